/*
 * Dialog button listener that cancels its dialog, so any cancel listener on that dialog also runs.
 */
package com.jf.qqt.client.logic;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final SettingsActionHandler handler;
	CancelDialogListener(SettingsActionHandler actionhandler) {
		handler = actionhandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
	}
}
