/*
 * Click handler for the show-password check box on SetPasswordActivity: each click reads the box's
 * checked state and applies one shared transformation method to all three password fields, so they
 * always switch together.
 */
package com.jf.qqt.client.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Shows the password fields' text while the box is checked, and hides it otherwise.
 */
class PasswordToggleListener implements View.OnClickListener {
    final SetPasswordActivity activity;
    private final CheckBox checkBox;

    PasswordToggleListener(SetPasswordActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // CompoundButton toggles its checked state before the click listener runs, so a check that
        // has just been set shows plain text and a cleared one masks the fields.
        TransformationMethod method = checkBox.isChecked()
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance();
        // All three fields are looked up on every click; each id must name an EditText in the
        // activity's layout, or the cast fails.
        int[] ids = { R.id.oldpassword, R.id.password, R.id.okpassword };
        for (int id : ids) {
            ((EditText) activity.findViewById(id)).setTransformationMethod(method);
        }
    }
}
