package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Saves the reminder settings.
 */
class ProfileButtonListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileButtonListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
    }
}
