/*
 * Parses a comma-separated location string into coordinates, message and timestamp. If the string
 * is missing, shorter than two characters or does not split into exactly five fields, a fixed
 * failure message is kept instead.
 */
package com.jf.qqt.client.info;

public class LocationInfo {
	private String y;
	private String x;
	private String message;
	private String timestamp;
	private String rawLocation;
	
	public LocationInfo(){}
	
	public LocationInfo(String rawLocation){
		/* 当有位置信息时，数据由逗号分隔的5个字段组成 */
		if(rawLocation==null || rawLocation.length()<2){
			this.message = "获取位置信息失败";
		}else{
			// Field 0 is skipped. For example, "a,1,2,ok,9" gives x "1", y "2", message "ok" and
			// timestamp "9".
			String[] loc = rawLocation.split(",");
            if (loc.length != 5) {
                this.message = "获取位置信息失败";
                // The raw text is kept only when the field count is wrong.
                this.rawLocation = rawLocation;
            } else {
                this.x = loc[1];
                this.y = loc[2];
                this.message = loc[3];
                this.timestamp = loc[4];
            }
		}
	}
	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public String getMessage() {
		return message;
	}

	public String getTimestamp() {
		return timestamp;
	}

}
