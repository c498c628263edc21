/*
 * Delete button of the timer list: each tap starts DelTimerLocateActivity from TimerLocateActivity
 * with a plain intent that carries no extras.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

/**
 * Opens {@link DelTimerLocateActivity}, which loads the timers itself.
 */
class DeleteTimerClickListener implements View.OnClickListener {
    final TimerLocateActivity activity;

    DeleteTimerClickListener(final TimerLocateActivity activity, final List timers) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, DelTimerLocateActivity.class));
    }
}
