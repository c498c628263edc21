package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes the reminder settings without saving.
 */
class ProfileActionListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileActionListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
