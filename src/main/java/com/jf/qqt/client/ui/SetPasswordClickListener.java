package com.jf.qqt.client.ui;

import android.view.View;

class SetPasswordClickListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    SetPasswordClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishActivity();
    }
}
