/*
 * On click, deletes the timers that DelTimerLocateActivity reports as checked, or asks the user to
 * pick some first.
 */
package com.jf.qqt.client.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final DelTimerLocateActivity activity;

    DeleteClickListener(DelTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	String times = activity.getCheckedTimes();
    	// Only the exact empty string counts as no selection.
    	if("".equals(times)) {
    		activity.showMessage("请选择要删除的数据。");
    	} else {
    		activity.deleteTimer(times);
    	}
    }
}
