package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.DateUtil;

import java.io.File;

/**
 * Launches the camera application through an {@code ACTION_IMAGE_CAPTURE}
 * intent and stores the target file name in
 * {@link ModifyNameActivity#tempPhotoName}. The listener also dismisses the
 * chooser dialog it was attached to.
 */
class ModifyNamePhotoCaptureListener implements View.OnClickListener {
    /** Parent activity so we can launch the camera and manage activity results. */
    final ModifyNameActivity activity;
    private final Dialog dialog;

    ModifyNamePhotoCaptureListener(final ModifyNameActivity activity,
                                   final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // tempPhotoName is kept on the activity, so it outlives this listener. The name is the
        // mobile, then a timestamp, then ".jpg".
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera writes the photo to this file in the photo directory
        activity.tempPhotoName = activity.mobile + DateUtil.timestamp()
                + ".jpg";
        // With EXTRA_OUTPUT set, the camera writes the full-size image to this file instead of
        // returning a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(AppState.photoDir,
                        activity.tempPhotoName)));
        // Request code 1 identifies this capture when the result comes back.
        activity.startActivityForResult(intent, 1);
        // The chooser closes only after the camera has been requested.
        dialog.dismiss();
    }

}
