/*
 * Opens the track history's date dialog when the calendar button is tapped, by calling
 * showDateDialog on the owning TrackListActivity with dialog id 0 on every tap.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the date dialog of {@link TrackListActivity}.
 */
class CalendarButtonClickListener implements View.OnClickListener {
    final TrackListActivity activity;

    CalendarButtonClickListener(final TrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showDateDialog(0);
    }
}
