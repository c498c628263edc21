/*
 * Click handler for the locate control: each tap checks MainActivity.canProceed and, if it passes,
 * calls requestLocation; the listener keeps no state beyond the activity.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Requests a location, guarded by {@link MainActivity#canProceed()}.
 */
class MainLocateClickListener implements View.OnClickListener {
    /** Parent activity hosting the main controls. */
    final MainActivity activity;

    MainLocateClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // When canProceed() returns false the tap is ignored and no location is requested.
        if (activity.canProceed()) {
            activity.requestLocation();
        }
    }

}
