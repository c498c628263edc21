/*
 * On every tap, shows a fixed Chinese text about the key and call settings through
 * DemoActivity.showMessageDialog.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the short introduction of the key and call settings.
 */
class CallIntroClick implements View.OnClickListener {
    final DemoActivity activity;

    CallIntroClick(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog("　按键、呼叫设置：设置副卡手机按键拨打的号码和允许呼入的号码。");
    }
}
