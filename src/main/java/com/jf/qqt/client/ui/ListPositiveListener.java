/*
 * Passes an OK-button click to the builder's positive callback with BUTTON_POSITIVE, read at click
 * time, without dismissing the dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class ListPositiveListener implements View.OnClickListener {
	final ListDialogBuilder builder;
	private final ListDialog dialog;

	ListPositiveListener(ListDialogBuilder builder, ListDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
