/*
 * One instance per key. On tap it stores its index in KeySetActivity.selectedKey, then opens the
 * contact picker with request code 0.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;

/**
 * Remembers which key asks, then picks a contact (request 0) whose number fills that key.
 */
class KeySetContactClick implements View.OnClickListener {
    final KeySetActivity activity;
    private final int index;

    KeySetContactClick(final KeySetActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(final View view) {
        // Set before the picker starts, because the result comes back later under request code 0
        // alone, which does not say which key asked.
        activity.selectedKey = index;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/contact");
        activity.startActivityForResult(intent, 0);
    }
}
