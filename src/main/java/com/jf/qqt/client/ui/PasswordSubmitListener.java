/*
 * Validates the change-password form and hands it to SetPasswordActivity.savePassword. Each failed
 * check shows a toast and returns, so savePassword runs only after the new and confirm values both
 * pass the pattern and match. The old password is read last and is not validated here.
 */
package com.jf.qqt.client.ui;

import android.view.View;

import java.util.regex.Pattern;

/**
 * 密码提交监听器：校验新密码和确认密码，通过后发送修改请求
 */
class PasswordSubmitListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    PasswordSubmitListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    private boolean isValidPassword(String password) {
        // Letters and digits only, at least six of them: "abc123" passes, while "abc12" and
        // "abc_12" fail.
        return Pattern.compile("^[A-Za-z0-9]{6,}+$").matcher(password).matches();
    }

    @Override
    public void onClick(View v) {
        String newPassword = activity.getTextViewValue(R.id.password);
        if (!isValidPassword(newPassword)) {
            activity.showShortToast("新密码有误，应为长度至少6位的字母、数字或其组合");
            return;
        }
        String confirmPassword = activity.getTextViewValue(R.id.okpassword);
        if (!isValidPassword(confirmPassword)) {
            activity.showShortToast("确认密码有误，应为长度至少6位的字母、数字或其组合");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            activity.showShortToast("新密码与确认密码不一致");
            return;
        }
        String oldPassword = activity.getTextViewValue(R.id.oldpassword);
        activity.savePassword(oldPassword, newPassword);
    }
}
