/*
 * On tap, reads the autologin check box through getCheckBoxValue and stores the result with
 * AppPrefs.setAutoLogin. This way the stored preference follows the box on each change.
 */
package com.jf.qqt.client.ui;

import android.view.View;

import com.jf.qqt.client.storage.AppPrefs;

/**
 * Stores the autologin box as the autologin preference ("1"/"0").
 */
class LoginAutoLoginClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginAutoLoginClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.setAutoLogin(activity, activity.getCheckBoxValue(R.id.autologin));
    }
}
