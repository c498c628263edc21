/*
 * Main-thread task for the update flow. It closes the shared progress dialog and then asks
 * SettingsActionHandler to launch the installer for the downloaded APK path.
 */
package com.jf.qqt.client.logic;

import android.content.Context;

class InstallApkTask implements java.lang.Runnable
{
	final SettingsActionHandler handler;
	private final Context context;
	private final String path;
	
	InstallApkTask(SettingsActionHandler actionhandler,
			String path,
			Context context)
	{
		handler = actionhandler;
		this.path=path;
		this.context=context;
	}

	@Override
	public void run()
	{
		// The dialog exists only once showProgress has run, so guard against null.
		if(handler.progressDialog != null)
			handler.progressDialog.cancel();
		handler.installApk(path, context);
	}
}
