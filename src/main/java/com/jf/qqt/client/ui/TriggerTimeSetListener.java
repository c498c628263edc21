/*
 * Callback for the time picker of AddTimerLocateActivity. The chosen hour (0 to 23) and minute go
 * through the activity's formatTime, and setTextViewValue writes the result into the
 * R.id.triggertime view.
 */
package com.jf.qqt.client.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Writes the picked time, as "HH:mm", into the add screen's trigger time.
 */
class TriggerTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AddTimerLocateActivity activity;

    TriggerTimeSetListener(final AddTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        activity.setTextViewValue(R.id.triggertime, activity.formatTime(hourOfDay, minute));
    }
}
