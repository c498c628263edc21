/*
 * Passes every checked-state change straight to RegisterActivity.setOpenQqtEnabled, so unchecking
 * the box disables the button again; this listener keeps no state.
 */
package com.jf.qqt.client.ui;

import android.widget.CompoundButton;

/**
 * The "known" box enables the apply button while it is checked.
 */
class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setOpenQqtEnabled(isChecked);
    }
}
