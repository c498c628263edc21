/*
 * Starts IntroduceActivity and finishes the login screen in the same tap.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the business introduction, which leads back to a new login screen, so this one finishes.
 */
class LoginIntroduceClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginIntroduceClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
        // Finishing means pressing back in the introduction does not return to this login screen.
        activity.finish();
    }
}
