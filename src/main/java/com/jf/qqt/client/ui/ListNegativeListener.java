/*
 * Passes a left-button click to the builder's negative callback with BUTTON_NEGATIVE, read at
 * click time, without dismissing the dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class ListNegativeListener implements View.OnClickListener {
	final ListDialogBuilder builder;
	private final ListDialog dialog;

	ListNegativeListener(ListDialogBuilder builder, ListDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
