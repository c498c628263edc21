/*
 * Click handler for the no-member hint on MemberActivity: it starts AddMemberActivity with a
 * source extra naming the member screen, then finishes the member screen so it is no longer on the
 * back stack.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Launcher for {@link AddMemberActivity} on the no-member hint. It duplicates the
 * intent-building logic from {@link MemberAddMemberClickListener}.
 */
class MemberNoMemberClickListener implements View.OnClickListener {
    /** Parent member activity exposing navigation helpers. */
    final MemberActivity activity;

    MemberNoMemberClickListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // The intent is explicit, aimed only at AddMemberActivity.
        final Intent intent = new Intent(activity, AddMemberActivity.class);
        // source marks this screen as the caller, matching MemberAddMemberClickListener.
        intent.putExtra("source", "memberActivity");
        activity.startActivity(intent);
        // exitActivity() runs only after the next screen has been requested.
        activity.exitActivity();
    }

}
