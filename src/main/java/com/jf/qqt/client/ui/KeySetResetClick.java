package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Closes {@link KeySetActivity} through {@code exit()}.
 */
class KeySetResetClick implements View.OnClickListener {
    final KeySetActivity activity;

    KeySetResetClick(final KeySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.exit();
    }
}
