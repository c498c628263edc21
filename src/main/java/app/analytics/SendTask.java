/*
 * Builds one report off the main thread, writes it to a file, and then starts a thread that sends
 * every saved report. The mode given at construction picks the log type. An optional event id
 * comes in as the first execute argument.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.os.AsyncTask;

class SendTask extends AsyncTask<String, Void, Void> {

	final TermInfoReporter reporter;

	/**
	 * 0 : login, 1 : logout, 2 : eventId
	 */
	private int mode = 0;

	public SendTask(final TermInfoReporter reporter, int mode) {
		this.reporter = reporter;
		this.mode = mode;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		return performAction(params);
	}

	protected void onPreExecute() {
	};

	protected void onPostExecute(Void result) {
		startSendThread(result);
		
	};

	/**
	 * Mode 0 gives log type 1 the first time the preference flag is seen and 0 on later logins.
	 * Mode 1 gives 2, and any other mode gives 3. The event id starts empty, so a report without
	 * one still carries a value.
	 */
	protected Void performAction(String... params) {
		TermInfo termInfo = reporter.collectTermInfo(reporter.context);
		 termInfo.setEventId("");
		if (mode == 0) {
			if (TermInfoReporter.prefs.getBoolean("first_time", true)) {
				termInfo.setLogType(1);
				SharedPreferences.Editor edit = TermInfoReporter.prefs.edit();
				edit.putBoolean("first_time", false);
				edit.commit();
			} else
				termInfo.setLogType(0);
		} else if (mode == 1) {
			termInfo.setLogType(2);
		} else {
			termInfo.setLogType(3);
			if (params.length == 1)
				termInfo.setEventId(params[0]);
		}
		reporter.saveTermInfoToFile(termInfo);
		return null;
	};

	/**
	 * Runs after the file has been written, so the new report is already on disk when sending
	 * begins.
	 */
	protected void startSendThread(Void result) {
		new Thread(new SendAllRunnable(SendTask.this)).start();
	}
 
}
