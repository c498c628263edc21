/*
 * Cancel button handler for ProfileActivity; it closes the screen through closeActivity and writes
 * neither viewStyle nor any other setting.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes the reminder settings without saving.
 */
class ProfileCancelListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileCancelListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
