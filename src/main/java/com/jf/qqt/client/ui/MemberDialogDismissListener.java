package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Dismisses member-related dialogs when the user presses the button.
 */
class MemberDialogDismissListener implements DialogInterface.OnClickListener {
    /** Parent member activity. */
    final MemberActivity activity;

    MemberDialogDismissListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // This uses dismiss(), not cancel(), so any cancel listener on the dialog is not
        // triggered.
        dialog.dismiss();
    }

}
