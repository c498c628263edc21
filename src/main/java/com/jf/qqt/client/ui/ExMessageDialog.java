/*
 * Plain themed Dialog whose content ExMessageDialogBuilder fills in.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

public class ExMessageDialog extends Dialog {

	public ExMessageDialog(Context context, int theme) {
		super(context, theme);
	}
	
}
