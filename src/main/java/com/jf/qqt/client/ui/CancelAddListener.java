/*
 * Negative button of the add-number dialog: it only dismisses the dialog and leaves the call-in
 * list and its data unchanged.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the add dialog without saving.
 */
class CancelAddListener implements DialogInterface.OnClickListener {
    final CallinListActivity activity;

    CancelAddListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
