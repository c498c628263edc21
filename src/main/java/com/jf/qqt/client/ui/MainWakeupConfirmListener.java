/*
 * Last step of the wakeup flow: the confirm button's handler closes its dialog and calls
 * MainActivity.sendWakeup, in the same way MainSleepConfirmClick handles sleep.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog and asks the main activity
 * to send a wakeup.
 */
class MainWakeupConfirmListener implements DialogInterface.OnClickListener {
    /** Parent activity managing the UI and logic. */
    final MainActivity activity;

    MainWakeupConfirmListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is closed first, so it is already gone whatever sendWakeup() does next.
        dialog.dismiss();
        activity.sendWakeup();
    }
}
