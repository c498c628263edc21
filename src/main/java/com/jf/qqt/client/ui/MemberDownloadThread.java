/*
 * Worker thread that fetches the upgrade named by AppState.downloadUrl. AppState.networkType
 * decides between downloading the file and handing back the URL, and the outcome is reported
 * through MemberActivity's post methods, which queue the work on the activity's Handler.
 */
package com.jf.qqt.client.ui;

import android.util.Log;

import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;

/**
 * Background download of the newer version. Depending on the network type it
 * either hands the URL straight to the activity or first downloads the file
 * through {@link NetworkUtil}, falling back to the URL when nothing comes back.
 */
class MemberDownloadThread extends Thread {
    /** Parent activity used to post follow-up tasks back on the UI thread. */
    final MemberActivity activity;

    MemberDownloadThread(final MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Logged before either branch, so every run records the URL it used.
        Log.d("qqt", AppState.downloadUrl);
        // On a browser-only connection the download is skipped, and the URL itself goes to
        // postOpenUrl.
        if (AppState.networkType == NetworkUtil.CONNECTION_BROWSER_ONLY) {
            activity.postOpenUrl(AppState.downloadUrl);
        } else {
            // The download runs on this worker thread. Only the follow-up tasks are handed back
            // to the activity.
            final String path = NetworkUtil.downloadFile(AppState.downloadUrl);
            // A null result takes the same path as a browser-only connection: the URL itself is
            // passed on.
            if (path == null) {
                activity.postOpenUrl(AppState.downloadUrl);
            } else {
                // A non-null path is the local file, which postInstallApk passes on for
                // installation.
                activity.postInstallApk(path);
            }
        }
    }

}
