package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Confirmation for removing members. Passes every name to
 * {@link MemberActivity#removeTempMobile(String)}, then refreshes the UI.
 */
class MemberDeleteSelectedListener implements DialogInterface.OnClickListener {

    /** Parent member activity that owns the delete lifecycle. */
    final MemberActivity activity;
    private final String[] names;

    MemberDeleteSelectedListener(final MemberActivity activity,
                                 final String[] names) {
        this.activity = activity;
        this.names = names;
    }

    public void onClick(final DialogInterface arg0, final int arg1) {
        // Names are removed one by one. An empty array removes nothing, but the refresh below
        // still runs.
        for (int i = 0; i < names.length; i++) {
            activity.removeTempMobile(names[i]);
        }

        // The list and the single-member view are refreshed after all removals; the dialog closes
        // last.
        activity.refreshMemberList();
        activity.showSingleMemberInfo();
        arg0.dismiss();
    }

}
