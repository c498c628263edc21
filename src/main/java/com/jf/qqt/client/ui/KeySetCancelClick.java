/*
 * Cancel button of the key settings: it hands the tap to KeySetActivity.exit without saving.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes {@link KeySetActivity} through {@code exit()}.
 */
class KeySetCancelClick implements View.OnClickListener {
    final KeySetActivity activity;

    KeySetCancelClick(final KeySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.exit();
    }
}
