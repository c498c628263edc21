/*
 * Runnable that MemberActivity.postInstallApk queues on the UI thread after MemberDownloadThread
 * has saved the file; it carries the saved path so the progress and install steps run on that
 * thread.
 */
package com.jf.qqt.client.ui;

/**
 * Closes the progress dialog, then forwards the downloaded file's path to
 * {@link MemberActivity#installApk(String)}.
 */
class MemberInstallApkRunnable implements Runnable {
    /** Parent member activity hosting progress indicators. */
    final MemberActivity activity;
    /**
     * The download thread posts this runnable only for a non-null path; a null download result
     * takes the open-URL route instead.
     */
    private final String path;

    MemberInstallApkRunnable(final MemberActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Progress is cancelled before installApk runs, so the dialog is gone whatever installApk
        // does next.
        activity.cancelProgress();
        activity.installApk(path);
    }

}
