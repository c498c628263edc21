package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain Dialog that ProgressDialogBuilder creates with the qqt_Dialog style.
 */
public class ProgressDialog2 extends Dialog {

    public ProgressDialog2(Context context, int theme) {
        super(context, theme);
    }
}
