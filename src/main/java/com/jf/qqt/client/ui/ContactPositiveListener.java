/*
 * Relays a click on the dialog's right button to the builder's positive callback with
 * BUTTON_POSITIVE. The callback is read at click time, and the dialog is not dismissed here.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class ContactPositiveListener implements View.OnClickListener {
	final ContactDialogBuilder builder;
	private final ContactDialog dialog;

	ContactPositiveListener(ContactDialogBuilder builder, ContactDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
