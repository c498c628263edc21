/*
 * Bridges a plain View click on the dialog's left button to the DialogInterface listener kept in
 * the builder. It passes the MessageDialog so that the handler can dismiss it.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on the left button as BUTTON_NEGATIVE and leaves dismissing to the handler.
 */
class ConfirmNegativeListener implements View.OnClickListener {
	final ConfirmDialogBuilder builder;
	private final MessageDialog dialog;

	ConfirmNegativeListener(ConfirmDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// ConfirmDialogBuilder installs this wrapper only when negativeListener was non-null at
		// create().
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
