/*
 * Dialog button handler that sends an SMS through NetworkUtil, then closes the dialog and tells
 * the settings screen to show its cancel-success state.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.NetworkUtil;

/**
 * 确认发送短信监听器：向10086发送QXFK短信，关闭对话框后通知设置页
 */
class ConfirmSmsSendListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ConfirmSmsSendListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The body is QXFK followed by MainService.currentMobile as it is at click time; a null
        // value would be appended as the text "null".
        NetworkUtil.sendSms(activity, "10086", "QXFK" + MainService.currentMobile);
        dialog.dismiss();
        activity.showCancelSuccess();
    }
}
