/*
 * Click handler that asks AddTimerLocateActivity to show its managed dialog with id 1; the
 * activity builds that dialog, not this class.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the time dialog (id 1) of {@link AddTimerLocateActivity}.
 */
class TriggerTimeClickListener implements View.OnClickListener {
    final AddTimerLocateActivity activity;

    TriggerTimeClickListener(final AddTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showDialog(1);
    }
}
