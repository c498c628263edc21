package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes message dialogs when the user presses the button.
 */
class ModifyNameDismissListener implements DialogInterface.OnClickListener {
    /** Parent modify name activity. */
    final ModifyNameActivity activity;

    ModifyNameDismissListener(final ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // This only closes the dialog; nothing in the activity changes.
        dialog.dismiss();
    }

}
