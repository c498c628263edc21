/*
 * Hands the forgotten-password tap to LoginActivity.requestNewPassword, which sends the request
 * for a new password.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * "忘记密码了": asks for a new password by SMS through requestNewPassword.
 */
class LoginForgotClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestNewPassword();
    }
}
