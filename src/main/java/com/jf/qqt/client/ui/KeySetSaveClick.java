/*
 * Hands the save tap to KeySetActivity.saveKeySettings, which reads the entered key numbers and
 * stores them.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Saves the key numbers through {@link KeySetActivity#saveKeySettings()}.
 */
class KeySetSaveClick implements View.OnClickListener {
    final KeySetActivity activity;

    KeySetSaveClick(final KeySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.saveKeySettings();
    }
}
