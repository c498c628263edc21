/*
 * Negative button of the register prompt on the login screen: it only dismisses, and no
 * registration screen opens.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * "取 消" of the register prompt: closes the dialog.
 */
class LoginCancelDialogClick implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginCancelDialogClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
