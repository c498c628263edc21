/*
 * Handles the call-in delete button by collecting the checked ids from getCheckedIds. It shows a
 * toast when there are none, and otherwise passes them to confirmDelete.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Asks to delete the checked call-in numbers, or asks the user to check some first.
 */
class CallinDeleteClickListener implements View.OnClickListener {
    final CallinListActivity activity;

    CallinDeleteClickListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String ids = activity.getCheckedIds();
        // An empty string means no row is checked, so confirmDelete is only reached with at least
        // one id.
        if ("".equals(ids)) {
            activity.showShortToast("请选择要删除的数据。");
        } else {
            activity.confirmDelete(ids);
        }
    }
}
