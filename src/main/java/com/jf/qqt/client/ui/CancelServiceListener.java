/*
 * Handles the confirmation to cancel the service. It sends the cancel SMS through
 * NetworkUtil.sendSms, dismisses the dialog and then opens a new message dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

import com.jf.qqt.client.settings.NetworkUtil;

/**
 * 取消请求监听器：发送短信QXQQT取消亲情通，关闭对话框并显示发送成功提示
 */
class CancelServiceListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelServiceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtil.sendSms(activity, "10086", "QXQQT");
        dialog.dismiss();
        // The success text appears as soon as sendSms returns, without waiting for any delivery
        // result.
        activity.showMessageDialog(activity, "中国移动温馨提示", "　取消亲情通的请求已发送成功");
    }
}
