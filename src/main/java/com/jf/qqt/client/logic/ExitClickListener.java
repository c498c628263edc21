/*
 * Positive-button listener for the exit confirmation dialog. It closes the dialog and then logs
 * the user out through MainService, handing over the context and activity it was built with.
 */
package com.jf.qqt.client.logic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ExitClickListener
        implements
        android.content.DialogInterface.OnClickListener {

    final SettingsActionHandler handler;
    private final Context ctx;
    private final Activity activity;

    ExitClickListener(SettingsActionHandler settingsactionhandler,
                      Context ctx, Activity activity) {
        handler = settingsactionhandler;
        this.ctx = ctx;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismiss before logging out so the dialog is closed before the logout call runs.
        dialogInterface.dismiss();
        MainService.logout(ctx, activity);
    }
}
