package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Confirms a software update. The dialog is dismissed, a progress message is
 * shown, and {@link MemberActivity#startDownload()} is called.
 */
class MemberUpdateSoftwareListener implements DialogInterface.OnClickListener {
    /** Parent member activity that manages progress and download. */
    final MemberActivity activity;

    MemberUpdateSoftwareListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // The confirm dialog closes before the progress message appears, so the two are never on
        // screen together.
        dialog.dismiss();
        activity.showProgress(activity, "正在更新软件，请稍等...");
        // The download starts only after the progress message is up, so it runs with progress
        // showing.
        activity.startDownload();
    }
}
