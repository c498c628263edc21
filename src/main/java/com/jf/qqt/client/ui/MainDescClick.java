/*
 * Click handler for the last-location text view: the view's current text is read back and passed
 * to MainActivity.showLocateResult as the location to show.
 */
package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Tapping the last-location text shows that location again.
 */
class MainDescClick implements View.OnClickListener {
    final MainActivity activity;

    MainDescClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The cast requires this listener to be attached to a TextView; any other view would throw
        // ClassCastException.
        activity.showLocateResult(((TextView) v).getText().toString());
    }
}
