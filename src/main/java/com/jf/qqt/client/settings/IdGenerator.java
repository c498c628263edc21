/*
 * Counts up a number stored in a private preferences file, so ids keep rising across restarts.
 */
package com.jf.qqt.client.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out a new id at each start, one more than the last one given.
 */
public class IdGenerator {
    public static int generateId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("qqt_id", Context.MODE_PRIVATE);
        // With nothing stored the default 0 makes the first id 1. commit writes synchronously
        // before the id is returned.
        int id = prefs.getInt("maxId", 0) + 1;
        prefs.edit().putInt("maxId", id).commit();
        return id;
    }
}
