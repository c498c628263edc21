/*
 * Positive button of the add-number dialog: it asks CallinListActivity.saveNewCallin to store the
 * entry and dismisses the dialog only when that returns true.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Saves the new call-in number; the dialog stays open while the input is rejected.
 */
class ConfirmAddListener implements DialogInterface.OnClickListener {
    final CallinListActivity activity;

    ConfirmAddListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.saveNewCallin()) {
            dialog.dismiss();
        }
    }
}
