/*
 * Collects device and app details into report objects, saves each one as a JSON file in the app's
 * private files directory, and later sends every saved file to a server as GET query parameters.
 * login, logout and reportEvent each start a SendTask. That task calls collectTermInfo and
 * saveTermInfoToFile in the background, then calls sendAllTermInfoToServer on a new thread. A file
 * is deleted only after its request gets a non-null response, so unsent reports wait for the next
 * attempt. The preferences live in a static field that the constructor sets, so a reporter must be
 * built before any task runs.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TermInfoReporter {

	private static final String TAG = TermInfoReporter.class.getSimpleName();

	/**
	 * Turns on logging. If it is true at construction time, it also switches to a fixed debug
	 * server address.
	 */
	public static boolean DEBUG = false;

	/**
	 * Static, so a meta-data value read by any instance replaces the address for all instances.
	 */
	private static String serverUrl = "http://203.0.113.10:8092/analyticsApi/dailyLog.do?method=save";

	private static String PREFS_NAME = "Analytics";

	Context context;
	/**
	 * Static and reassigned by every constructor. SendTask reads the first-login flag from it.
	 */
	static SharedPreferences prefs;

	private ConnectivityManager connectivityManager;

	public TermInfoReporter(Context context) {
		this.context = context;
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		prefs =  context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The manifest meta-data "analytics_server" names the report address; serverUrl is kept
		// when it is absent.
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.getString("analytics_server") != null) {
				serverUrl = metaData.getString("analytics_server");
			}
		} catch (PackageManager.NameNotFoundException e) {
			if(DEBUG)Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		}
		// Checked after the meta-data, so the debug address wins over both the default and the
		// manifest value.
		if (DEBUG) {
			serverUrl = "http://192.168.1.132:8080/analyticsApi/dailyLog.do?method=save";
		}
	}
	/**
	 * The setters run only at the end. If the package lookup fails or the meta-data bundle is
	 * absent (NullPointerException), every field stays null, including the date, and that empty
	 * object is still returned.
	 */
	TermInfo collectTermInfo(Context mContext) {
		if(DEBUG)Log.d(TAG, "collectTermInfo()");
		TermInfo result = new TermInfo();
		try {
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			String appKey = appInfo.metaData.getString("app_key");
			if(DEBUG) Log.d(TAG, "appKey:" + appKey);
			PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			String version = pInfo.versionName;
			if(DEBUG)Log
					.d(TAG, "version name:" + version + ", version code:" + pInfo.versionCode);
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// Null identifiers become empty strings so that they are stored in the JSON. With
			// org.json, putting a null value leaves the key out.
			if (imei == null) {
				imei = "";
			}
			if(DEBUG) Log.d(TAG, "imei:" + imei);
			String imsi = tm.getSubscriberId();
			if (imsi == null) {
				imsi = "";
			}
			if(DEBUG)Log.d(TAG, "imsi:" + imsi);
			String model = Build.MODEL;
			if(DEBUG)Log.d(TAG, "model:" + model);
			String release = Build.VERSION.RELEASE;
			if(DEBUG)Log.d(TAG, "release:" + release);

			result.setAppKey(appKey);
			result.setVersion(version);
			result.setImei(imei);
			result.setImsi(imsi);
			result.setModel(model);
			result.setRelease(release);
			// Formats the current time in the device's default time zone as a 14-digit stamp.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date time = new Date();
		
			result.setDate(sdf.format(time));
		} catch (PackageManager.NameNotFoundException e) {
			if(DEBUG)Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			if(DEBUG)Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the generated file name, or null if building the JSON or writing the file fails.
	 */
	String saveTermInfoToFile(TermInfo mTermInfo) {
		if(DEBUG)Log.d(TAG, "saveTermInfoToFile()");
		String fileName = null;
		try {
			JSONObject termInfo = new JSONObject();
			termInfo.put("appKey", mTermInfo.getAppKey());
			termInfo.put("version", mTermInfo.getVersion());
			termInfo.put("imei", mTermInfo.getImei());
			termInfo.put("imsi", mTermInfo.getImsi());
			termInfo.put("model", mTermInfo.getModel());
			termInfo.put("release", mTermInfo.getRelease());
			termInfo.put("logType", mTermInfo.getLogType());
			termInfo.put("date", mTermInfo.getDate());
			termInfo.put("event_id", mTermInfo.getEventId());

			// The ".log" ending is what lets LogFileFilter pick the file up when sending.
			fileName = "terminfo_" + System.currentTimeMillis()
					+ ".log";
			if(DEBUG)Log.d(TAG, "save log file, name is " + fileName);

			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			// Uses the platform default charset, which is the same one postLogData reads back
			// with.
			fos.write(termInfo.toString().getBytes());
			if(DEBUG)Log.d(TAG, "content of file:" + termInfo.toString());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			if(DEBUG)Log.e(TAG, "an error occured while writing report file...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * Rebuilds the report from the file and deletes the file only when the send succeeds. If a key
	 * is missing, the field copy stops there and prints the error, the remaining fields stay null,
	 * and the send is still tried.
	 */
	private void postLogData(File logFile) {
		if(DEBUG)Log.d(TAG, "postLogData()");
		try {
			InputStreamReader isr = new InputStreamReader(new FileInputStream(
					logFile));
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String line = null;
			// Lines are joined without separators. The saved JSON is written as the single line
			// from toString, so nothing is lost.
			while ((line = reader.readLine()) != null) {
				if(DEBUG)Log.d(TAG, "line:" + line);
				sb.append(line);
			}
			reader.close();
			if(DEBUG)Log.d(TAG, "Get json :" + sb.toString());
			JSONObject json = new JSONObject(sb.toString());
			TermInfo termInfo = new TermInfo();
			try {
				termInfo.setAppKey(json.getString("appKey"));
				termInfo.setVersion(json.getString("version"));
				termInfo.setImei(json.getString("imei"));
				termInfo.setModel(json.getString("model"));
				termInfo.setRelease(json.getString("release"));
				termInfo.setLogType(json.getInt("logType"));
				termInfo.setDate(json.getString("date"));
				termInfo.setImsi(json.getString("imsi"));
				termInfo.setEventId(json.getString("event_id"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (sendTermInfoToServer(termInfo)) {
				if(DEBUG)Log.d(TAG, "send request successful, delete file " + logFile.getName());
				logFile.delete();
			}
		} catch (Exception e) {
			if(DEBUG)Log.e(TAG, "an error occured while posting log file...", e);
		}
	}

	/**
	 * Appends parameters to the configured address, which must already contain a query, since
	 * every parameter starts with "&". Only model, release and event id are URL-encoded.
	 */
	private boolean sendTermInfoToServer(TermInfo info) {
		if(DEBUG)Log.d(TAG, "sendTermInfoToServer()");
		StringBuffer url = new StringBuffer(serverUrl);
		url.append("&app_key=").append(info.getAppKey());
		url.append("&imei=").append(info.getImei());
		url.append("&imsi=").append(info.getImsi());
		url.append("&term_version=").append(info.getVersion());
		url.append("&term_model=").append(URLEncoder.encode(info.getModel()));
		url.append("&term_sdk=").append(URLEncoder.encode(info.getRelease()));
		url.append("&log_type=").append(info.getLogType());
		url.append("&log_date=").append(info.getDate());
		url.append("&event_id=").append(URLEncoder.encode(info.getEventId()));
		if(DEBUG)Log.d(TAG, "url:" + url);

		// Only the mobile network is checked. isCMWAP is true when that network is connected and
		// its extra info contains the marker string, and it is passed on to HttpUtils.get.
		NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isCMWAP = networkinfo != null && networkinfo.isConnected()
				&& networkinfo.getExtraInfo() != null && networkinfo.getExtraInfo().contains("cmwap");

		if (networkinfo != null)
			Log.d(TAG, "network connected:" + networkinfo.isConnected() + ", network name:" + networkinfo.getExtraInfo() + ", cmwap:" + isCMWAP);

		String result = HttpUtils.get(url.toString(), isCMWAP);
		if(DEBUG)Log.d(TAG, "get value from api:" + result);
		// A report counts as sent when the server answered
		return result != null;
	}

	/**
	 * Synchronized on the reporter, so send threads from several tasks run one at a time. A later
	 * pass lists the directory again and skips files that an earlier pass deleted.
	 */
	synchronized void sendAllTermInfoToServer(Context mContext) {
		if(DEBUG)Log.d(TAG, "sendAllTermInfoToServer()");
		// With no network, nothing is listed and all files wait for the next task.
		boolean isNetWorkActive = HttpUtils.isNetworkAvailable(mContext);
		
		if (isNetWorkActive) {
			// list returns null if the directory cannot be read, hence the null check.
			String[] logFileList = mContext.getFilesDir().list(new LogFileFilter(this));
			File logFile = null;
			if (logFileList != null && logFileList.length > 0) {
				for (String file : logFileList) {
					logFile = new File(mContext.getFilesDir(), file);
					if(DEBUG)Log.d(TAG, "sending file:" + logFile.getName());
					postLogData(logFile);
				}
			}
		}
	}

	public void login() {
		if(DEBUG)Log.d(TAG, "login()");
		new SendTask(this, 0).execute();
	}

	/**
	 * The id travels as the task's single parameter and becomes the event_id of a log type 3
	 * report.
	 */
	public void reportEvent(String id) {
		new SendTask(this, 2).execute(id);

	}

	public void logout() {
		if(DEBUG)Log.d(TAG, "logout()");
		new SendTask(this, 1).execute();
	}

}
