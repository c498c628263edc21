/*
 * Dialog button handler for SettingActivity whose click only dismisses the dialog and makes no
 * other change.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器：仅关闭对话框
 */
class SettingPromptCloseListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingPromptCloseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
