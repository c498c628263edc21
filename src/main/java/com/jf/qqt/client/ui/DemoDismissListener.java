/*
 * Closes a feature introduction dialog on DemoActivity when its acknowledgement button is pressed,
 * without any other effect.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

/**
 * "我知道了" of a function introduction: closes the dialog.
 */
class DemoDismissListener implements DialogInterface.OnClickListener {
    final DemoActivity activity;

    DemoDismissListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
