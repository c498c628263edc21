package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens {@link SettingActivity} from the member management screen.
 */
class MemberOpenSettingListener implements View.OnClickListener {
    /** Parent member activity. */
    final MemberActivity activity;

    MemberOpenSettingListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(activity, SettingActivity.class);
        // No extras are passed and this screen is not finished, so it stays in the back stack
        // beneath the settings screen.
        activity.startActivity(intent);
    }
}
