/*
 * Dialog button handler for the location result dialog; its only effect is dismissing the dialog
 * passed in, so the map is not opened.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the location result dialog without opening the map.
 */
class MainCancelDialogClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelDialogClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog comes from the callback itself, so no reference to it needs to be stored.
        dialog.dismiss();
    }
}
