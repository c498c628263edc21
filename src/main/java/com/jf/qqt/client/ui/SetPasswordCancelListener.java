/*
 * Cancel button of SetPasswordActivity: a click only calls finishActivity and sends nothing to the
 * server.
 */
package com.jf.qqt.client.ui;

import android.view.View;

class SetPasswordCancelListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    SetPasswordCancelListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishActivity();
    }
}
