/*
 * Main-thread task that closes the shared progress dialog and opens a URL in whatever app handles
 * a VIEW intent. It is the fallback the update flow uses when no APK file is available to install.
 */
package com.jf.qqt.client.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class OpenUrlTask implements Runnable {
	final SettingsActionHandler handler;
	private final Context context;
	private final String url;
	
	OpenUrlTask(SettingsActionHandler actionhandler,
			String uri,
			Context context) {
		handler = actionhandler;
		this.context=context;
		this.url=uri;
	}

	/**
	 * The action string is the value of Intent.ACTION_VIEW. The URL is parsed as given, with no
	 * validation.
	 */
	private void startViewIntent() {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		context.startActivity(intent);
	}

	@Override
	public void run() {
		if (handler.progressDialog != null)
			handler.progressDialog.cancel();
		startViewIntent();
	}
}
