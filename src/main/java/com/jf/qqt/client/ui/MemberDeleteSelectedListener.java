package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Deletes the unconfirmed cards. Passes every mobile to
 * {@link MemberActivity#removeTempMobile(String)}, then refreshes the UI.
 */
class MemberDeleteSelectedListener implements DialogInterface.OnClickListener {

    /** Parent member activity that owns the delete lifecycle. */
    final MemberActivity activity;
    private final String[] mobiles;

    MemberDeleteSelectedListener(final MemberActivity activity,
                                 final String[] mobiles) {
        this.activity = activity;
        this.mobiles = mobiles;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Mobiles are removed one by one. An empty array removes nothing, but the refresh below
        // still runs.
        for (int i = 0; i < mobiles.length; i++) {
            activity.removeTempMobile(mobiles[i]);
        }

        // The list and the single-member view are refreshed after all removals; the dialog closes
        // last.
        activity.refreshMemberList();
        activity.showSingleMemberInfo();
        dialog.dismiss();
    }

}
