/*
 * Plain themed Dialog; ContactDialogBuilder supplies all of its content.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

public class ContactDialog extends Dialog {


	public ContactDialog(Context context, int theme) {
		super(context, theme);
	}
	
}
