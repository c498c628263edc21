/*
 * Passes a left-button click to the builder's negative callback with BUTTON_NEGATIVE, read at
 * click time, without dismissing the dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class MessageNegativeListener implements View.OnClickListener {
	final MessageDialogBuilder builder;
	private final MessageDialog dialog;

	MessageNegativeListener(MessageDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
