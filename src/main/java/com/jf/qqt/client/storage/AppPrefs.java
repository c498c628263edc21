/*
 * Thin String accessors over the private "qqt" preferences file. Each hint reads from its own key
 * and defaults to "1", and its setter writes "0". Every write is committed before returning, and
 * the login triple is saved in one edit.
 */
package com.jf.qqt.client.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client's preferences. A hint reads "1" until it has been shown, then "0".
 */
public class AppPrefs {
    private static final String NAME = "qqt";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never written.
     */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putValue(Context context, String key, String value) {
        // commit writes synchronously, so a following read in the same process already sees the
        // value.
        prefs(context).edit().putString(key, value).commit();
    }

    private static String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getAutoLogin(Context context) {
        // Defaults to "0" until a value is set.
        return get(context, "autologin", "0");
    }

    public static void setAutoLogin(Context context, String value) {
        putValue(context, "autologin", value);
    }

    public static String getAdHint(Context context) {
        return get(context, "adhint", "1");
    }

    public static void setAdHintShown(Context context) {
        putValue(context, "adhint", "0");
    }

    public static String getRegHint(Context context) {
        return get(context, "reghint", "1");
    }

    public static void setRegHintShown(Context context) {
        putValue(context, "reghint", "0");
    }

    public static String getPersonHint(Context context) {
        return get(context, "personhint", "1");
    }

    public static void setPersonHintShown(Context context) {
        putValue(context, "personhint", "0");
    }

    /** "0" lists the members, "1" shows them as pictures. */
    public static String getViewStyle(Context context) {
        return get(context, "viewstyle", "0");
    }

    public static void setViewStyle(Context context, String value) {
        putValue(context, "viewstyle", value);
    }

    /** {user, pass, savepassword}; user is null when no login was saved. */
    public static String[] getLogin(Context context) {
        // pass is null too when nothing was saved, and savepassword defaults to "0".
        return new String[] { getValue(context, "user"), getValue(context, "pass"),
                get(context, "savepassword", "0") };
    }

    public static void saveLogin(Context context, String user, String pass, String savePassword) {
        // All three keys are written in one commit, so they are never partly saved.
        prefs(context).edit().putString("user", user).putString("pass", pass)
                .putString("savepassword", savePassword).commit();
    }
}
