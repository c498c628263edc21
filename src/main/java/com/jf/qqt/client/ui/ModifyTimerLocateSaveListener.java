/*
 * Click handler for the save button of ModifyTimerLocateActivity; each tap forwards to saveTimer,
 * and repeated taps call it again, since nothing here blocks a second press.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Save button click handler; calls
 * {@link ModifyTimerLocateActivity#saveTimer()}.
 */
class ModifyTimerLocateSaveListener implements View.OnClickListener {
    /** Parent activity that saves the timer. */
    final ModifyTimerLocateActivity activity;

    ModifyTimerLocateSaveListener(
            final ModifyTimerLocateActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // This listener passes no values; saveTimer() reads whatever it needs itself.
        activity.saveTimer();
    }

}
