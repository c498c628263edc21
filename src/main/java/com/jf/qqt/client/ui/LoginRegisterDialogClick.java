/*
 * Positive button of the register prompt. It dismisses the dialog first, then starts
 * RegisterActivity from LoginActivity, which stays on the back stack.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "确 认" of the register prompt: closes the dialog and opens the registration screen.
 */
class LoginRegisterDialogClick implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginRegisterDialogClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
