package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

class HttpUtils {

	private static final String TAG = HttpUtils.class.getSimpleName();

	static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The reply to a GET of url, through the operator's WAP proxy when cmwap, or null when the
	 * server can't be reached.
	 */
	static String get(String url, boolean cmwap) {
		try {
			HttpURLConnection conn = (HttpURLConnection) (cmwap ? new URL(url)
					.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
							"10.0.0.172", 80))) : new URL(url).openConnection());
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "get " + url, e);
			return null;
		}
	}
}
