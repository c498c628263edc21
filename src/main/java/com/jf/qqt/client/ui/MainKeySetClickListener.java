/*
 * Click handler that sends command code 25 through MainActivity.sendCommand, gated by canProceed
 * so the activity can refuse it; the code is a literal, and its meaning lives in sendCommand.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Trigger for command 25. The listener delegates to
 * {@link MainActivity#sendCommand(int)} when the activity allows it.
 */
class MainKeySetClickListener implements View.OnClickListener {
    /** Parent activity that delivers the command. */
    final MainActivity activity;

    MainKeySetClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // When canProceed() returns false the tap is ignored and command 25 is not sent.
        if (activity.canProceed()) {
            activity.sendCommand(25);
        }
    }

}
