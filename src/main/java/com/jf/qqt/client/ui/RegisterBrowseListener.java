/*
 * Handles the dialog's button in a fixed order: it dismisses the dialog first, and only then calls
 * RegisterActivity.advanceAfterDialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * The registration dialog's button: closes the dialog, then advanceAfterDialog.
 */
class RegisterBrowseListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterBrowseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.advanceAfterDialog();
    }
}
