/*
 * On every tap, shows a fixed Chinese text about the location history through
 * DemoActivity.showMessageDialog.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Shows the short introduction of the location history.
 */
class HistoryIntroClick implements View.OnClickListener {
    final DemoActivity activity;

    HistoryIntroClick(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog("　历史记录：按日期查看副卡手机以往的位置记录，并可在地图上查看。");
    }
}
