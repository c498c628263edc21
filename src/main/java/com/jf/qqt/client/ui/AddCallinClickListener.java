/*
 * Click handler holding a call-in screen; any click on its view calls that screen's showAddDialog.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Opens the dialog for a new call-in number.
 */
class AddCallinClickListener implements View.OnClickListener {
    final CallinListActivity activity;

    AddCallinClickListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddDialog();
    }
}
