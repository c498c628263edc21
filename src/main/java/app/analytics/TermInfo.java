/*
 * Holds one report's fields as strings plus an integer log type. The reporter fills it either from
 * the device or from a saved JSON file, and reads it back to build the request.
 */
package app.analytics;

public class TermInfo {
	private String appKey;
	private String version;
	private String imei;
	private String model;
	private String release;
	private String imsi;
	/**
	 * Fourteen digits in the pattern yyyyMMddHHmmss, set when the report is collected.
	 */
	private String date;
	private String eventId;

	/**
	 * 0 is a later login, 1 the first login, 2 a logout and 3 an event, as SendTask assigns them.
	 */
	private int logType;

	public String getAppKey() {
		return appKey;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public int getLogType() {
		return logType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImsi() {
		return imsi;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventId() {
		return eventId;
	}
}
