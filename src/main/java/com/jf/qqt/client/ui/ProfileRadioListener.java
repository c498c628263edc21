/*
 * Radio group listener on ProfileActivity that writes viewStyle as a string code each time the
 * checked button changes.
 */
package com.jf.qqt.client.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps the chosen page style in viewStyle: "0" for the list style, "1" otherwise.
 */
class ProfileRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileActivity activity;
    private final RadioButton listButton;

    ProfileRadioListener(ProfileActivity activity, RadioButton listButton) {
        this.activity = activity;
        this.listButton = listButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the list button's, including -1 when the group is cleared, gives "1".
        activity.viewStyle = checkedId == listButton.getId() ? "0" : "1";
    }
}
