/*
 * List item handler for picking a student mobile: it reads the number shown in the tapped row,
 * records it through MainService.selectStudent, then opens the follow-up dialog.
 */
package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;

/**
 * 手机号码选择监听器：记录选中的手机号并显示下一个对话框
 */
class MobileSelectListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    MobileSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The number is read from the row's R.id.mobile TextView rather than from position or id,
        // so every row layout must contain that view.
        TextView textView = (TextView) view.findViewById(R.id.mobile);
        String mobile = textView.getText().toString();
        MainService.selectStudent(mobile);
        // The next dialog is shown first, then any dialog held in activity.dialog is dismissed;
        // the null check covers the case where none is stored.
        activity.onCreateDialog(activity.actionCancelSecondary).show();
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
