/*
 * First of two steps for wakeup: this handler closes the choice dialog and asks
 * MainActivity.showWakeupConfirm for a confirmation, so choosing alone sends nothing.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * The "唤醒" choice: closes the dialog and asks to confirm the wakeup.
 */
class MainWakeupChoiceClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainWakeupChoiceClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The choice dialog is dismissed first, so only the confirmation remains open.
        activity.showWakeupConfirm();
    }
}
