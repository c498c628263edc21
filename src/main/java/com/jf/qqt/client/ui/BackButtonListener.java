/*
 * Click handler that calls closeActivity on the CallinListActivity it was built with, whichever
 * view it is attached to.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * The title's back button closes the call-in screen.
 */
class BackButtonListener implements View.OnClickListener {
    final CallinListActivity activity;

    BackButtonListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
