/*
 * Cancel button of the delete-timer screen: it calls DelTimerLocateActivity.closeScreen and
 * deletes nothing itself.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Any click on the bound view simply closes the screen through closeScreen.
 */
class DelTimerCancelClickListener implements View.OnClickListener {

    final DelTimerLocateActivity activity;

    DelTimerCancelClickListener(DelTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.closeScreen();
    }
}
