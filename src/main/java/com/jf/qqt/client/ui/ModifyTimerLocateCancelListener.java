/*
 * Click handler for the cancel button of ModifyTimerLocateActivity; each tap closes the screen
 * through closeActivity without calling saveTimer, so this button saves nothing.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes {@link ModifyTimerLocateActivity} through {@code closeActivity()}.
 */
class ModifyTimerLocateCancelListener implements View.OnClickListener {
    /** Parent activity whose {@code closeActivity()} method is invoked. */
    final ModifyTimerLocateActivity activity;

    ModifyTimerLocateCancelListener(
            final ModifyTimerLocateActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // Only closeActivity() runs here. saveTimer() is wired to a separate listener.
        activity.closeActivity();
    }

}
