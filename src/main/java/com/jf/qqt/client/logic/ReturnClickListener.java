/*
 * Negative-button listener for the exit confirmation. It dismisses the dialog and leaves the user
 * in the app.
 */
package com.jf.qqt.client.logic;

import android.content.DialogInterface;

class ReturnClickListener implements DialogInterface.OnClickListener {
    final SettingsActionHandler handler;

    ReturnClickListener(SettingsActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
