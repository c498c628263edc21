/*
 * Click handler for the save button of ModifyNameActivity; it holds only the activity and forwards
 * every tap, so repeated taps call saveNickname repeatedly.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Saves the nickname by calling {@link ModifyNameActivity#saveNickname()}.
 */
class ModifyNameSaveClickListener implements View.OnClickListener {
    /** Parent activity requiring nickname updates to be saved. */
    final ModifyNameActivity activity;

    ModifyNameSaveClickListener(final ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // All work happens inside saveNickname(); this listener only forwards the tap.
        activity.saveNickname();
    }

}
