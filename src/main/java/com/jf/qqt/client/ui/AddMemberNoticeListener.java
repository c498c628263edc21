/*
 * Button handler for the add-member notice: it dismisses the dialog first, then calls
 * returnToMemberList, whichever button was pressed.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the request-sent notice and goes back to the member list.
 */
class AddMemberNoticeListener implements DialogInterface.OnClickListener {
    final AddMemberActivity activity;

    AddMemberNoticeListener(final AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.returnToMemberList();
    }
}
