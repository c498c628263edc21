/*
 * Network, telephony and HTTP helpers built on the Android system services and HttpURLConnection.
 * isNetworkAvailable also classifies the connection into AppState.networkType, which decides how
 * MainService logs in. fetch and downloadFile share one private GET that streams the body into a
 * given OutputStream and reports success as a boolean. Any failure comes back as null, never as an
 * exception.
 */
package com.jf.qqt.client.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network, SMS and SIM helpers.
 */
public class NetworkUtil {
    /** No network is connected. */
    public static final int NET_TYPE_NONE = 0;
    /** A network that reaches the internet directly. */
    public static final int NET_TYPE_NET = 1;
    /** The operator's WAP gateway: downloads go through the browser. */
    public static final int CONNECTION_BROWSER_ONLY = 2;
    /** The gateway tells the server who the user is, so a login needs no password. */
    public static final int AUTO_LOGIN_NETWORK = CONNECTION_BROWSER_ONLY;

    /** Whether a network is connected; records its type in AppState.networkType. */
    public static boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager is treated the same as having no network.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            AppState.networkType = NET_TYPE_NONE;
            return false;
        }
        String extra = info.getExtraInfo();
        // An extra info containing "wap" in any case, e.g. "cmwap", gives CONNECTION_BROWSER_ONLY,
        // which equals AUTO_LOGIN_NETWORK. Anything else connected, or no extra info, gives
        // NET_TYPE_NET.
        AppState.networkType = extra != null && extra.toLowerCase().contains("wap")
                ? CONNECTION_BROWSER_ONLY : NET_TYPE_NET;
        return true;
    }

    public static void sendSms(Context context, String number, String text) {
        // No sent or delivery intents are passed, so the caller learns nothing about the outcome.
        SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
    }

    public static String getImei(Context context) {
        try {
            // Without permission to read phone state this throws SecurityException, and null is
            // returned.
            return telephony(context).getDeviceId();
        } catch (SecurityException e) {
            Log.e("qqt", "imei", e);
            return null;
        }
    }

    /** The SIM's serial number, null without a SIM. */
    public static String getSimId(Context context) {
        TelephonyManager tm = telephony(context);
        // An absent, locked or not-yet-ready SIM gives null without reading the serial.
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        try {
            return tm.getSimSerialNumber();
        } catch (SecurityException e) {
            Log.e("qqt", "sim", e);
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The reply body of a GET of url, read as UTF-8; null when the server can't be reached. */
    public static String fetch(String url) {
        // The whole body is held in memory before decoding.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return get(url, out) ? new String(out.toByteArray(), StandardCharsets.UTF_8) : null;
    }

    /** Saves the file at url on the external storage; its path, or null on failure. */
    public static String downloadFile(String url) {
        // The file is named after the url's last path segment, e.g. ".../b.apk" gives "b.apk", and
        // an existing file of that name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(),
                url.substring(url.lastIndexOf('/') + 1));
        try {
            OutputStream out = new FileOutputStream(file);
            boolean saved = get(url, out);
            // The stream is closed either way, and the path is returned only when get succeeded.
            out.close();
            return saved ? file.getPath() : null;
        } catch (IOException e) {
            Log.e("qqt", "download " + url, e);
            return null;
        }
    }

    /** Copies the reply body of a GET of url to out; false when it could not be had. */
    private static boolean get(String url, OutputStream out) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and thirty for each read; running past either raises an
            // IOException and gives false.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200, e.g. 404 or 500, is reported as false, the same as a
            // network failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the body, which ends the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return true;
        } catch (IOException e) {
            Log.e("qqt", "get " + url, e);
            return false;
        }
    }
}
