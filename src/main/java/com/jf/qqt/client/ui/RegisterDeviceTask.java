/*
 * Sends one "lookup" request, with the id as its only parameter, off the UI thread. Then, on the
 * UI thread, it saves a found number through AppPrefs and MainService.currentUser; a failed
 * look-up changes nothing. Subclasses extend onPostExecute to learn the result.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.storage.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up on the server the mobile number bound to a device or SIM id and stores it under that
 * id and as MainService.currentUser.
 */
class RegisterDeviceTask extends AsyncTask<Void, Void, String> {
    final Activity activity;
    private final Context context;
    private final String id;

    RegisterDeviceTask(Activity activity, Context context, String id) {
        this.activity = activity;
        this.context = context;
        this.id = id;
    }

    @Override
    protected String doInBackground(Void... unused) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        String reply = MainService.fetchReply(context, "lookup", params);
        Log.d("qqt", "lookup " + id + ": " + reply);
        // Reply "1" and the number on the next line, or a failure code alone
        if (reply == null || !reply.startsWith("1\n")) {
            return null;
        }
        // For example, the reply "1\n13800000001" passes the check, and substring(2) drops the two
        // characters "1\n", leaving "13800000001". A reply of just "1" fails the check.
        return reply.substring(2);
    }

    @Override
    protected void onPostExecute(String number) {
        // A null number means the look-up failed, so neither the preference nor currentUser is
        // touched.
        if (number != null) {
            AppPrefs.putValue(context, id, number);
            MainService.currentUser = number;
        }
    }
}
