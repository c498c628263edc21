package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Handles the negative button on dialogs by cancelling the dialog.
 */
class MemberDialogCancelListener implements DialogInterface.OnClickListener {
    /** Parent activity instance. */
    final MemberActivity activity;

    MemberDialogCancelListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Unlike dismiss(), cancel() also fires any cancel listener that is set on the dialog.
        dialog.cancel();
    }
}
