/*
 * Click handler for the timed-location control: MainActivity.canProceed is checked on each tap,
 * and only a true result leads to openTimerLocate, which opens that screen.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Opens the timed location screen, guarded by
 * {@link MainActivity#canProceed()}.
 */
class MainTimerLocateClickListener implements View.OnClickListener {
    /** Parent activity that can launch secondary screens. */
    final MainActivity activity;

    MainTimerLocateClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // When canProceed() returns false nothing happens and the timer screen stays closed.
        if (activity.canProceed()) {
            activity.openTimerLocate();
        }
    }

}
