/*
 * First of two steps for sleep: this handler closes the choice dialog and asks
 * MainActivity.showSleepConfirm for a confirmation, so choosing alone sends nothing.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * The "休眠" choice: closes the dialog and asks to confirm the sleep.
 */
class MainSleepChoiceClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainSleepChoiceClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The choice dialog is dismissed first, so only the confirmation remains open.
        activity.showSleepConfirm();
    }
}
