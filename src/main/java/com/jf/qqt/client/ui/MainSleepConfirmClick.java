/*
 * Last step of the sleep flow: the confirmation dialog is closed and MainActivity.sendSleep is
 * called, so this button is where the request goes out after the user confirms.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Confirms the sleep: closes the dialog and sends the sleep request.
 */
class MainSleepConfirmClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainSleepConfirmClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.sendSleep();
    }
}
