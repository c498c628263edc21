/*
 * Positive-button listener of the upgrade prompt. It shows the progress dialog first and then
 * starts the update check, so the task posted later finds a dialog to cancel.
 */
package com.jf.qqt.client.logic;

import android.content.Context;
import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final SettingsActionHandler handler;
	private final Context context;
	UpdateConfirmListener(SettingsActionHandler actionhandler,Context context) {
		handler = actionhandler;
		this.context=context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		handler.showProgress(context,"正在更新软件，请稍等...");
		handler.checkForUpdate(context);
	}
}
