/*
 * On every tap, shows a fixed Chinese text about looking up the current location through
 * DemoActivity.showMessageDialog.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the short introduction of looking up the location now.
 */
class LocateIntroClick implements View.OnClickListener {
    final DemoActivity activity;

    LocateIntroClick(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog("　位置查询：随时查询副卡手机当前所在的位置，并可在地图上查看。");
    }
}
