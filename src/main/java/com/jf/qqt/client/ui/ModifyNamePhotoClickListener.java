/*
 * Click handler on the ModifyNameActivity photo control; a tap only asks the activity to open its
 * photo chooser dialog, and nothing is kept here beyond the activity.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Opens the photo chooser through
 * {@link ModifyNameActivity#showPhotoChooser()}.
 */
class ModifyNamePhotoClickListener implements View.OnClickListener {
    /** Parent activity that displays the photo chooser dialog. */
    final ModifyNameActivity activity;

    ModifyNamePhotoClickListener(final ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // This only opens the chooser. The capture itself is started by
        // ModifyNamePhotoCaptureListener from that dialog.
        activity.showPhotoChooser();
    }

}
