/*
 * Passes a right-button click to the builder's positive callback with BUTTON_POSITIVE, read at
 * click time, without dismissing the dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.view.View;

class MemberListPositiveListener implements View.OnClickListener {
	final MemberListDialogBuilder builder;
	private final MemberListDialog dialog;

	MemberListPositiveListener(MemberListDialogBuilder builder, MemberListDialog dialog) {
		this.builder = builder;
    	this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
