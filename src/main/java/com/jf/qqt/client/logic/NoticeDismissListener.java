/*
 * Dismisses the dialog it is attached to, whatever button was pressed; MainService gives it to the
 * network notice's only button.
 */
package com.jf.qqt.client.logic;

import android.content.DialogInterface;

/** Closes MainService's network notice. */
class NoticeDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
