/*
 * Click handler for the help view: a tap removes the view from the layout and then records on
 * MainActivity that the person hint has been shown.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Hides the clicked help button and marks the person hint of
 * {@link MainActivity} as shown.
 */
class MainHideHelpListener implements View.OnClickListener {
    /** Parent activity invoked when the view is tapped. */
    final MainActivity activity;

    MainHideHelpListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // GONE rather than INVISIBLE, so the tapped view also stops taking up layout space.
        view.setVisibility(View.GONE);
        // Once the view is gone it no longer receives taps, so this mark is normally made once per
        // showing.
        activity.markPersonHintShown();
    }

}
