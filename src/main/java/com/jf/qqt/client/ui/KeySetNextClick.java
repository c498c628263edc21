/*
 * Next button of the key settings: each tap starts CallinListActivity from KeySetActivity with a
 * plain intent.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the call settings paired with the keys: {@link CallinListActivity}.
 */
class KeySetNextClick implements View.OnClickListener {
    final KeySetActivity activity;

    KeySetNextClick(final KeySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity, CallinListActivity.class));
    }
}
