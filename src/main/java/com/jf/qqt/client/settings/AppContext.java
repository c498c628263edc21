/*
 * Eager singleton that holds the one Context passed to init. Until init is called the held context
 * is null.
 */
package com.jf.qqt.client.settings;

import android.content.Context;

/**
 * The application context, for code that has no screen at hand.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
