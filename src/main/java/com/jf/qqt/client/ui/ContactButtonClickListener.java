/*
 * Starts the system contact picker on ContactsContract.Contacts.CONTENT_URI for AddMemberActivity.
 * The picked contact arrives in that activity's onActivityResult with request code 0.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Picks a contact; its number comes back to onActivityResult as request 0.
 */
class ContactButtonClickListener implements View.OnClickListener {
    final AddMemberActivity activity;

    ContactButtonClickListener(final AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }
}
