/*
 * Initialises the shared AppContext with the application context once, when the process starts and
 * before any activity is created.
 */
package com.jf.qqt.client.ui;

import android.app.Application;

import com.jf.qqt.client.settings.AppContext;

/**
 * 应用
 */
public class QqtApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.getInstance().init(getApplicationContext());
	}

}
