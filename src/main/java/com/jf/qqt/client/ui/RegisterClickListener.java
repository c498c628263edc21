/*
 * Holds only its RegisterActivity and calls startRegistration each time the view it is registered
 * on is clicked.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * The apply button: starts the registration.
 */
class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startRegistration();
    }
}
