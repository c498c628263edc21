/*
 * Negative button of the call-in delete confirmation: it only dismisses, leaving pendingDeleteId
 * and the checked rows unchanged.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation; nothing is deleted.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final CallinListActivity activity;

    DeleteCancelListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
