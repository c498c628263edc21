/*
 * Click handler for the history control: each tap first asks MainActivity.canProceed and only then
 * opens the track list, so the activity decides when this navigation is allowed.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Opens the track list, guarded by {@link MainActivity#canProceed()}.
 */
class MainHistoryClickListener implements View.OnClickListener {
    /** Parent activity responsible for navigation. */
    final MainActivity activity;

    MainHistoryClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // When canProceed() returns false the tap is ignored and the track list is not opened.
        if (activity.canProceed()) {
            activity.openTrackList();
        }
    }

}
