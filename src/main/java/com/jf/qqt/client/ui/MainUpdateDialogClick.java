package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Confirms the sleep: closes the dialog and sends the sleep request.
 */
class MainUpdateDialogClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainUpdateDialogClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.sendSleep();
    }
}
