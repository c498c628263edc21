/*
 * Chooser dialog button that starts the system image pick from external storage under request code
 * 2, leaving the cropping to ModifyNameActivity.onActivityResult.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture (request 2, cropped in onActivityResult) and closes the chooser.
 */
class ModifyNamePhotoPickListener implements View.OnClickListener {
    final ModifyNameActivity activity;
    private final Dialog dialog;

    ModifyNamePhotoPickListener(final ModifyNameActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The result is matched by request code 2 in the activity, so a change here needs the same
        // change there.
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        // The chooser closes right after the pick starts.
        dialog.dismiss();
    }
}
