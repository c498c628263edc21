/*
 * Hands the tap to LoginActivity.hideRegNavButtons, which removes the register hint buttons.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Hides the register hint buttons.
 */
class LoginHideHintClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginHideHintClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideRegNavButtons();
    }
}
