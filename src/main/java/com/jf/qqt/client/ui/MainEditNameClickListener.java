package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

import com.jf.qqt.client.logic.MainService;

/**
 * Opens the nickname editor for the selected member.
 * Uses the same intent wiring as {@link MainEditNameButtonListener}.
 */
class MainEditNameClickListener implements View.OnClickListener {
    /** Parent activity supplying context. */
    final MainActivity activity;

    MainEditNameClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity, ModifyNameActivity.class);

        // A missing or new student opens the editor with source "main"; any other student opens it
        // with source "setting".
        if (MainService.currentStudent == null || MainService.currentStudent.isNew()) {
            intent.putExtra("source", "main");
        } else {
            intent.putExtra("source", "setting");
        }
        // The editor gets the current mobile and the student's name under the keys selmobile and
        // selname; with no student selected the name is left out.
        intent.putExtra("selmobile", MainService.currentMobile);
        intent.putExtra("selname", MainService.currentStudent == null ? null
                : MainService.currentStudent.getLabel());
        activity.startActivity(intent);
    }

}
