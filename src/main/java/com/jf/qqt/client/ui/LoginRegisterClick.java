/*
 * Register hint button on the login screen: each tap starts RegisterActivity, and the login screen
 * stays open underneath.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * The register hint button: opens the registration screen.
 */
class LoginRegisterClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
