/*
 * Background worker for the update flow. It picks between opening the download URL in a browser
 * and downloading the APK, then hands the result back to SettingsActionHandler, which posts it to
 * the UI thread.
 */
package com.jf.qqt.client.logic;

import android.content.Context;

import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;

class UpdateCheckThread extends Thread {
	final SettingsActionHandler handler;
	private final Context context;
	UpdateCheckThread(SettingsActionHandler actionhandler,Context context) {
		handler = actionhandler;
		this.context=context;
	}

	@Override
	public void run() {
		// With a browser-only connection nothing is downloaded, and the URL is handed to the
		// browser.
		if (AppState.networkType == NetworkUtil.CONNECTION_BROWSER_ONLY) {
			handler.openUrlAsync(AppState.downloadUrl, context);
		} else {
			// Blocks this thread for the download. A null result falls back to opening the URL, so
			// the progress dialog is still closed by OpenUrlTask.
			String location = NetworkUtil.downloadFile(AppState.downloadUrl);
			if (location == null)
				handler.openUrlAsync(AppState.downloadUrl, context);
			else
				handler.postInstallApk(location, context);
		}
	}
}
