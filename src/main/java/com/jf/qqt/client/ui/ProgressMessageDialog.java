/*
 * A Dialog subclass that adds only a constructor, which passes the given theme resource straight
 * through to Dialog.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain Dialog that ProgressDialogBuilder creates with the qqt_Dialog style.
 */
public class ProgressMessageDialog extends Dialog {

    public ProgressMessageDialog(Context context, int theme) {
        super(context, theme);
    }
}
