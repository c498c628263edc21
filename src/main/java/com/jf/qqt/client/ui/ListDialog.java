/*
 * Plain themed Dialog whose content ListDialogBuilder fills in.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

public class ListDialog extends Dialog {

	public ListDialog(Context context, int theme) {
		super(context, theme);
	}
	
}
