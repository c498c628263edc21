package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jf.qqt.client.logic.MainService;

/**
 * Handles taps on rows inside the member ListView. It updates the static
 * {@link MainService} state so the rest of the application knows which mobile
 * is active, then delegates to {@link MemberActivity#goMain()}.
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    /** Parent member activity containing the {@code members} array. */
    final MemberActivity activity;

    MemberItemClickListener(final MemberActivity activity) {
        this.activity = activity;
    }

    /**
     * The row position indexes members directly, so the list rows must stay in the
     * same order as that array.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {

        // save the mobile to use
        MainService.currentMobile = activity.members[position].getMobile();
        MainService.currentStudent = activity.members[position];
        // Both static fields are set before goMain(), so the next screen sees the new selection.
        activity.goMain();
    }

}
