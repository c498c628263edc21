/*
 * Dialog button handler for SettingActivity; clicking just closes the dialog without touching the
 * activity.
 */
package com.jf.qqt.client.ui;

/**
 * 对话框按钮监听器：仅关闭对话框
 */
class SettingInfoCloseListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingInfoCloseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
