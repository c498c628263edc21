/*
 * Forwards each click on the view it is registered on to ProfileActivity.saveSettings, and holds
 * no state of its own.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Saves the reminder settings.
 */
class ProfileSaveListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileSaveListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
    }
}
