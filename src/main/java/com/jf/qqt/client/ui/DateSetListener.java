/*
 * Receives the day chosen in the track history's date picker and stores it formatted in
 * selectedDate. It then calls buildQuery and loadTracks, in that order, so the query is built
 * after the new date is in place.
 */
package com.jf.qqt.client.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Makes the picked day the history's selected date, then queries and loads it.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final TrackListActivity activity;

    DateSetListener(final TrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
        // The picker counts months from 0; formatDate writes the month as passed.
        activity.selectedDate = activity.formatDate(year, month + 1, day);
        activity.buildQuery();
        activity.loadTracks();
    }
}
