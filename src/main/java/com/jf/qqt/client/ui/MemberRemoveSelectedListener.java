package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Passes every selected entry to
 * {@link MemberActivity#retryAddTempMobile(String)}, then dismisses the dialog.
 */
class MemberRemoveSelectedListener implements DialogInterface.OnClickListener {
    /** Parent member activity. */
    final MemberActivity activity;
    private final String[] names;

    MemberRemoveSelectedListener(final MemberActivity activity,
                                 final String[] names) {
        this.activity = activity;
        this.names = names;
    }

    public void onClick(final DialogInterface arg0, final int arg1) {
        // Each entry goes to retryAddTempMobile in order. Unlike the delete listener, this one
        // does not refresh the member list.
        for (int i = 0; i < names.length; i++) {
            activity.retryAddTempMobile(names[i]);
        }

        arg0.dismiss();
    }

}
