/*
 * Dialog button handler for the location query result dialog; a press only dismisses the dialog
 * that the framework passes to onClick.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the location query result dialog.
 */
class MainDismissDialogClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDismissDialogClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
