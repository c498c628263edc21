/*
 * Runs the membership polling on a background thread and reports the outcome once, on the UI
 * thread, to the RegisterActivity it was built with. That screen either gets the success status 4
 * or has its dialog closed.
 */
package com.jf.qqt.client.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;

/**
 * After the application SMS, asks the server every 10 seconds, at most 30 times, whether the
 * account of MainService.currentUser is a member, and tells the registration screen.
 */
class QueryMembersTask extends AsyncTask<Void, Void, Boolean> {
    final RegisterActivity activity;

    QueryMembersTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... unused) {
        // In the worst case there are 30 replies other than "1", each followed by a 10000 ms
        // sleep, so about 300 seconds plus request time pass before false is returned.
        for (int i = 0; i < 30; i++) {
            String reply = MainService.fetchReply(activity, "membership", null);
            Log.d("qqt", "membership " + MainService.currentUser + ": " + reply);
            // A null reply ends the polling at once, with no retry.
            if (reply == null) {
                return false;
            }
            if ("1".equals(reply)) {
                return true;
            }
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean member) {
        // AppState.memberApplied is set only on success; a null reply, a timeout or an
        // interruption all just close the dialog.
        if (member) {
            AppState.memberApplied = true;
            activity.setStatus("申请亲情通会员成功，请添加副卡后享受亲情通贴心功能吧", 4);
        } else {
            activity.dismissDialog();
        }
    }
}
