/*
 * Click handler that sends command code 26 through MainActivity.sendCommand whenever canProceed
 * allows it; it follows the same pattern as the handler for code 25 and differs only in the code
 * sent.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Trigger for command 26. The listener delegates to
 * {@link MainActivity#sendCommand(int)} when the activity allows it.
 */
class MainSleepWakeClickListener implements View.OnClickListener {
    /** Parent activity used to issue requests. */
    final MainActivity activity;

    MainSleepWakeClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // When canProceed() returns false the tap is ignored and command 26 is not sent.
        if (activity.canProceed()) {
            activity.sendCommand(26);
        }
    }

}
