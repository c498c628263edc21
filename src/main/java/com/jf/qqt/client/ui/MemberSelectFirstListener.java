package com.jf.qqt.client.ui;

import android.view.View;

import com.jf.qqt.client.logic.MainService;

/**
 * Selects the first member of the list and returns to the main screen. This
 * mirrors the behaviour of {@link MemberSelectFirstClickListener} but is
 * attached to a different UI control.
 */
class MemberSelectFirstListener implements View.OnClickListener {
    /** Parent member activity maintaining the list of members. */
    final MemberActivity activity;

    MemberSelectFirstListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // A null or empty member list leaves the current selection unchanged, and the screen stays
        // open.
        if (activity.members == null || activity.members.length == 0) {
            // no members found
        } else {
            MainService.currentStudent = activity.members[0];
            // The mobile is read from the newly chosen student, which keeps the two static fields
            // in step.
            MainService.currentMobile = MainService.currentStudent.getMobile();
            activity.goMain();
        }
    }

}
