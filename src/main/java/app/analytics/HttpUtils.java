/*
 * Passes the analytics package's network calls straight to NetworkUtil. The availability check
 * therefore also updates AppState.networkType, and a GET returns NetworkUtil.fetch's reply text or
 * null.
 */
package app.analytics;

import android.content.Context;

import com.jf.qqt.client.settings.NetworkUtil;

class HttpUtils {

	static boolean isNetworkAvailable(Context context) {
		// Besides answering, this records the connection type in AppState.networkType, which
		// MainService reads to choose the login form.
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * The reply to a GET of url, or null when the server can't be reached. On cmwap the
	 * operator's gateway is the system proxy, which the connection takes by itself.
	 */
	static String get(String url, boolean cmwap) {
		return NetworkUtil.fetch(url);
	}
}
