/*
 * Bridges a plain View click on the dialog's right button to the DialogInterface listener kept in
 * the builder. It passes the MessageDialog so that the handler can dismiss it.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on the right button as BUTTON_POSITIVE and leaves dismissing to the handler.
 */
class ConfirmPositiveListener implements View.OnClickListener {
	final ConfirmDialogBuilder builder;
	private final MessageDialog dialog;

	ConfirmPositiveListener(ConfirmDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// ConfirmDialogBuilder installs this wrapper only when positiveListener was non-null at
		// create().
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
