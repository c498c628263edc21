/*
 * Resend button of the unconfirmed-card dialog in MemberActivity.showTempMobiles; it holds every
 * listed number rather than a user choice. Each retryAddTempMobile call sends its own SMS and
 * shows its own toast, so three cards mean three messages.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Passes every selected entry to
 * {@link MemberActivity#retryAddTempMobile(String)}, then dismisses the dialog.
 */
class MemberResendSelectedListener implements DialogInterface.OnClickListener {
    /** Parent member activity. */
    final MemberActivity activity;
    private final String[] mobiles;

    MemberResendSelectedListener(final MemberActivity activity,
                                 final String[] mobiles) {
        this.activity = activity;
        this.mobiles = mobiles;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Each entry goes to retryAddTempMobile in order. Unlike the delete listener, this one
        // does not refresh the member list.
        for (int i = 0; i < mobiles.length; i++) {
            activity.retryAddTempMobile(mobiles[i]);
        }

        // The dialog closes only after every resend has run.
        dialog.dismiss();
    }

}
