/*
 * Acknowledgement button of the new-password notice on the login screen: it only dismisses the
 * dialog.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * "我知道了" of the new-password notice: closes the dialog.
 */
class LoginDismissDialogClick implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissDialogClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
