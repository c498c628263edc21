package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Launches {@link AddMemberActivity} with the {@code source} extra set to the
 * member screen, then calls {@link MemberActivity#exitActivity()}.
 */
class MemberAddMemberClickListener implements View.OnClickListener {
    /** Parent member activity. Provides both the next screen and exit handling. */
    final MemberActivity activity;

    MemberAddMemberClickListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(activity, AddMemberActivity.class);
        // source marks this screen as the caller, in the same way the name editor is given "main"
        // or "setting".
        intent.putExtra("source", "memberActivity");
        activity.startActivity(intent);
        // exitActivity() runs only after the next screen has been requested.
        activity.exitActivity();
    }

}
