/*
 * Handles the login button. It reads the user and password fields and stops with a toast when
 * either is empty. Otherwise it stores both with the save-password check through
 * AppPrefs.saveLogin, then calls login.
 */
package com.jf.qqt.client.ui;

import android.view.View;

import com.jf.qqt.client.storage.AppPrefs;

/**
 * The login button: checks user and password are filled, saves them with the
 * save-password choice, then logs in.
 */
class LoginSubmitClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String user = activity.getEditTextValue(R.id.user);
        String pass = activity.getEditTextValue(R.id.password);
        // Nothing is saved and login is not called when either field is empty.
        if (user.length() == 0 || pass.length() == 0) {
            activity.showShortToast("请输入用户名和密码");
            return;
        }
        // Credentials are stored before login() runs, whatever its outcome turns out to be.
        AppPrefs.saveLogin(activity, user, pass, activity.getCheckBoxValue(R.id.savepassword));
        activity.login();
    }
}
