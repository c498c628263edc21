package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Handles taps on the register button. It launches {@link RegisterActivity}
 * and then calls {@link MobileActivity#goToMemberOrFinish()}.
 */
class MobileRegisterClickListener implements View.OnClickListener {
    /** Parent activity instance providing context and navigation helpers. */
    final MobileActivity activity;

    MobileRegisterClickListener(final MobileActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        // This is called after RegisterActivity has been requested, not before.
        activity.goToMemberOrFinish();
    }

}
