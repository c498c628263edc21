/*
 * Each tap on the bound view calls LoginActivity.autoLogin again with the stored credentials.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * A tap on the screen tries autoLogin again.
 */
class LoginRetryClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginRetryClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoLogin();
    }
}
