/*
 * Click handler that hands a fixed Chinese text, starting with a full-width space, to
 * DemoActivity.showMessageDialog; nothing else changes.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the short introduction of sleep and wake-up.
 */
class SleepIntroClick implements View.OnClickListener {
    final DemoActivity activity;

    SleepIntroClick(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog("　休眠／唤醒：进入休眠状态后副卡手机不能呼叫/接听电话，唤醒后可以呼叫/接听电话。");
    }
}
