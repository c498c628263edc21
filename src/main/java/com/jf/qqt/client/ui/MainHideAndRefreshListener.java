package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Hides the clicked view and triggers the mobile settings workflow inside
 * {@link MainActivity}.
 */
class MainHideAndRefreshListener implements View.OnClickListener {
    /** Parent activity invoked when the view is tapped. */
    final MainActivity activity;

    MainHideAndRefreshListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View arg0) {
        // GONE rather than INVISIBLE, so the tapped view also stops taking up layout space.
        arg0.setVisibility(View.GONE);
        activity.openMobileSettings();
    }

}
