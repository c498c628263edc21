/*
 * Confirm-button handler for SettingActivity: it dismisses the dialog first and then calls logout,
 * so the dialog is already closed when logout runs.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * 确认监听器：关闭对话框并执行注销
 */
class SettingDialogConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDialogConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.logout();
    }
}
