package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Navigates back to {@link DemoActivity} from the member list screen and
 * finishes the member activity.
 */
class MemberBackToDemoListener implements View.OnClickListener {
    /** Parent member activity that launches the demo screen. */
    final MemberActivity activity;

    MemberBackToDemoListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(activity, DemoActivity.class);
        // CLEAR_TOP closes any activities above an existing DemoActivity in the task instead of
        // stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // This screen is finished as well, so Back does not return to it.
        activity.finish();
    }
}
