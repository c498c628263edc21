package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

import com.jf.qqt.client.logic.MainService;

/**
 * Opens the nickname editor from the main screen. The intent includes the
 * selected mobile number and name.
 */
class MainEditNameButtonListener implements View.OnClickListener {
    /** Parent activity providing context information. */
    final MainActivity activity;

    MainEditNameButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        // enter edit name activity
        final Intent intent = new Intent(activity, ModifyNameActivity.class);

        // A missing or new student opens the editor with source "main"; otherwise source is
        // "setting". The same rule is used by MainEditNameClickListener.
        if (MainService.currentStudent == null
                || MainService.currentStudent.isNew()) {
            intent.putExtra("source", "main");
        } else {
            intent.putExtra("source", "setting");
        }
        // Both extras come from the static selection in MainService, so they describe whichever
        // member is currently active; with none selected the name is left out.
        intent.putExtra("selmobile", MainService.currentMobile);
        intent.putExtra("selname", MainService.currentStudent == null ? null
                : MainService.currentStudent.getLabel());
        activity.startActivity(intent);
    }
}
