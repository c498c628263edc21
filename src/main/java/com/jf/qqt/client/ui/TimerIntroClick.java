/*
 * Click handler that hands a fixed Chinese text to DemoActivity.showMessageDialog; like
 * SleepIntroClick's, the text begins with a full-width space.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the short introduction of timed locating.
 */
class TimerIntroClick implements View.OnClickListener {
    final DemoActivity activity;

    TimerIntroClick(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog("　定时定位：设定每周的日期和时间，到时自动查询副卡手机的位置。");
    }
}
