package com.jf.qqt.client.ui;

import android.view.View;

import com.jf.qqt.client.logic.MainService;

/**
 * Resets the active selection to the first member in the list and returns to
 * the main screen.
 */
class MemberSelectFirstClickListener implements View.OnClickListener {
    /** Parent member activity storing {@code members}. */
    final MemberActivity activity;

    MemberSelectFirstClickListener(final MemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // A null or empty member list leaves the current selection unchanged, and the screen stays
        // open.
        if (activity.members == null || activity.members.length == 0) {
            // no members found
        } else {
            MainService.currentStudent = activity.members[0];

            // The mobile comes from the student just assigned, so both static fields refer to the
            // same member.
            MainService.currentMobile = MainService.currentStudent.getMobile();
            activity.goMain();
        }
    }

}
