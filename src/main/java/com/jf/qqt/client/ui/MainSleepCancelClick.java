/*
 * Dialog button handler for the negative button of the sleep confirmation; dismissing the dialog
 * is its only effect, so it sends no sleep request.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Cancels the sleep confirm: closes it.
 */
class MainSleepCancelClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainSleepCancelClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
