/*
 * Dialog button handler that dismisses the dialog and then finishes SetPasswordActivity, so
 * acknowledging the dialog also leaves the password screen.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器：关闭对话框并结束当前Activity
 */
class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final SetPasswordActivity activity;

    DismissAndFinishListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
