/*
 * Confirm handler for SettingActivity. MainService.currentMobile is read at click time, so
 * whichever member is current at that moment is the one removed before the screen finishes.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

import com.jf.qqt.client.logic.MainService;

/**
 * 关闭对话框，移除当前号码并关闭Activity
 */
class RemoveMemberAndExitListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    RemoveMemberAndExitListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainService.removeStudent(MainService.currentMobile);
        activity.finish();
    }
}
