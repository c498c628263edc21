package com.jf.qqt.client.ui;

import android.content.Intent;
import android.net.Uri;

/**
 * Closes the progress dialog and opens the given URL with a view intent.
 */
class MemberOpenUrlRunnable implements Runnable {
    /** Parent activity providing lifecycle access. */
    final MemberActivity activity;
    private final String url;

    MemberOpenUrlRunnable(final MemberActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    private void openUrl() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse accepts any string. The activity that handles ACTION_VIEW decides what to do
        // with it.
        intent.setData(Uri.parse(this.url));
        activity.startActivity(intent);
    }

    @Override
    public void run() {
        // The progress dialog closes first, then the URL goes to whichever app handles
        // ACTION_VIEW.
        activity.cancelProgress();
        openUrl();
    }

}
