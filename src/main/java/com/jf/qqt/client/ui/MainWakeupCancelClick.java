/*
 * Dialog button handler for the negative button of the wakeup confirmation; dismissing the dialog
 * is its only effect, so it sends no wakeup.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Cancels the wakeup confirm: closes it.
 */
class MainWakeupCancelClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainWakeupCancelClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
