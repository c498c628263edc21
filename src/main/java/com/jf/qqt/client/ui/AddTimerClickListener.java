/*
 * One listener serving two screens: the constructor chosen sets one screen field and leaves the
 * other null. onClick branches on which is set. From the timer list it starts
 * AddTimerLocateActivity with an intent carrying no extras; on the add screen it calls saveTimer.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

/**
 * From {@link TimerLocateActivity} opens {@link AddTimerLocateActivity}; on that screen saves the timer.
 */
class AddTimerClickListener implements View.OnClickListener {
    final TimerLocateActivity activity;
    final AddTimerLocateActivity addActivity;

    /** The list is the one the timer screen shows; the add screen needs none of it. */
    AddTimerClickListener(final TimerLocateActivity activity, final List timers) {
        this.activity = activity;
        this.addActivity = null;
    }

    AddTimerClickListener(final AddTimerLocateActivity addActivity) {
        this.activity = null;
        this.addActivity = addActivity;
    }

    @Override
    public void onClick(final View view) {
        // The add screen is checked first; its constructor leaves activity null, so this order
        // avoids using an unset field.
        if (addActivity != null) {
            addActivity.saveTimer();
        } else {
            activity.startActivity(new Intent(activity, AddTimerLocateActivity.class));
        }
    }
}
