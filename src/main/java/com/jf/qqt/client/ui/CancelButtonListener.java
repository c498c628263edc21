/*
 * Closes the call-in list screen by passing the tap to CallinListActivity.closeActivity; it saves
 * nothing itself.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes the call-in screen.
 */
class CancelButtonListener implements View.OnClickListener {
    final CallinListActivity activity;

    CancelButtonListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
