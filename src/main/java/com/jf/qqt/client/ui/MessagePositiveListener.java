/*
 * Passes an OK-button click to the builder's positive callback with BUTTON_POSITIVE, read at click
 * time, without dismissing the dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class MessagePositiveListener implements View.OnClickListener {
	final MessageDialogBuilder builder;
	private final MessageDialog dialog;

	MessagePositiveListener(MessageDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
