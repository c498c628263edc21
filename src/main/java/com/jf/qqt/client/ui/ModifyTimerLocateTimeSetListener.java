package com.jf.qqt.client.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Handles the time picker dialog callback. When the user confirms a time we
 * update {@link R.id#triggertime} with the formatted string produced by
 * {@link ModifyTimerLocateActivity#formatTime(int, int)}.
 */
class ModifyTimerLocateTimeSetListener implements
        TimePickerDialog.OnTimeSetListener {
    /** Parent activity so we can update the displayed trigger time. */
    final ModifyTimerLocateActivity activity;

    ModifyTimerLocateTimeSetListener(
            final ModifyTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // TimePickerDialog supplies the hour of day (0 to 23) and the minute (0 to 59).
        activity.setTextViewValue(R.id.triggertime,
                activity.formatTime(hourOfDay, minute));
    }

}
