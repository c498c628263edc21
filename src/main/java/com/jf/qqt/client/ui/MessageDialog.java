/*
 * Plain themed Dialog whose content MessageDialogBuilder fills in.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

public class MessageDialog extends Dialog {

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}
	
}
