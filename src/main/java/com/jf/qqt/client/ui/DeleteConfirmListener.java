/*
 * Positive button of the call-in delete confirmation: it dismisses the dialog, then calls
 * deleteCallin with the ids held in pendingDeleteId.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the confirmation and deletes the call-in numbers it was asked for.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CallinListActivity activity;

    DeleteConfirmListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The ids come from the activity field rather than the dialog, so that field must be set
        // before the confirmation is shown.
        activity.deleteCallin(activity.pendingDeleteId);
    }
}
