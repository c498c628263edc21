/*
 * Contact button of the add-number dialog: it hands the tap to CallinListActivity.pickContact,
 * which does the picking.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Picks the new call-in number from the contacts.
 */
class ContactButtonListener implements View.OnClickListener {
    final CallinListActivity activity;

    ContactButtonListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickContact();
    }
}
