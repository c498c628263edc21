package com.jf.qqt.client.ui;

/**
 * Closes the progress dialog, then forwards the downloaded file's path to
 * {@link MemberActivity#installApk(String)}.
 */
class MemberShowTextRunnable implements Runnable {
    /** Parent member activity hosting progress indicators. */
    final MemberActivity activity;
    private final String text;

    MemberShowTextRunnable(final MemberActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Progress is cancelled before installApk runs, so the dialog is gone whatever installApk
        // does next.
        activity.cancelProgress();
        activity.installApk(text);
    }

}
