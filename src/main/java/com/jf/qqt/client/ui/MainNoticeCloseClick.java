/*
 * Dialog button handler for the notice dialog; dismissing the dialog given by the callback is its
 * only effect, with no call into MainActivity.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * Closes the non-custom phone notice.
 */
class MainNoticeCloseClick implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainNoticeCloseClick(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
