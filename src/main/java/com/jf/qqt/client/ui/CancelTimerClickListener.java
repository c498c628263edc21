/*
 * Cancel button of the add-timer screen: it calls AddTimerLocateActivity.closeScreen and saves
 * nothing itself.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes {@link AddTimerLocateActivity} without saving.
 */
class CancelTimerClickListener implements View.OnClickListener {
    final AddTimerLocateActivity activity;

    CancelTimerClickListener(final AddTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.closeScreen();
    }
}
