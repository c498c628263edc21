/*
 * Relays a click on the dialog's left button to the builder's negative callback with
 * BUTTON_NEGATIVE. The callback is read at click time, and the dialog is not dismissed here.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class ContactNegativeListener implements View.OnClickListener {
	final ContactDialogBuilder builder;
	private final ContactDialog dialog;

	ContactNegativeListener(ContactDialogBuilder builder, ContactDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
