/*
 * Positive button of the exit dialog that MemberActivity.showExitConfirm builds, passing the same
 * activity for both arguments; a press closes the dialog and calls MainService.logout with both.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.jf.qqt.client.logic.MainService;

/**
 * Confirms the logout action. When the user taps the button the dialog closes
 * and {@link MainService#logout} runs.
 */
class MemberExitConfirmListener implements DialogInterface.OnClickListener {
    /** Parent member activity owning the dialog. */
    final MemberActivity activity;
    /**
     * Kept apart from activity so that any Activity can serve as logout's context.
     */
    private final Activity context;

    MemberExitConfirmListener(final MemberActivity activity,
                                 final Activity context) {
        this.activity = activity;
        this.context = context;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog closes before logout runs. Logout receives both the member activity and the
        // separate context activity.
        dialog.dismiss();
        MainService.logout(activity, context);
    }

}
