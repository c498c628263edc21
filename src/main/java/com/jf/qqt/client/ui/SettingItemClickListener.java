/*
 * Routes taps on the settings list. Four cases go straight to SettingActivity methods, and every
 * other row goes to a new SettingsActionHandler together with its position and the parent
 * activity.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jf.qqt.client.logic.SettingsActionHandler;

/**
 * 设置列表项点击监听器：根据点击位置或ID调用相应功能操作
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity settingActivity;
    private final Activity parentActivity;

    SettingItemClickListener(SettingActivity settingActivity, Activity parentActivity) {
        this.settingActivity = settingActivity;
        this.parentActivity = parentActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The checks run in order and mix position and id, so the first match wins; for example, a
        // row at position 5 shows the version dialog whatever its id is.
        if (position == 5) {
            settingActivity.onCreateDialog(settingActivity.actionShowVersion).show();
        } else if (id == 7) {
            settingActivity.cancelSubscription();
        } else if (id == 8) {
            settingActivity.showCancelSubscriptionConfirm();
        } else if (position == 9) {
            settingActivity.showLogoutConfirm();
        } else {
            new SettingsActionHandler().handleMenuItem(settingActivity, position, parentActivity);
        }
    }
}
