package com.jf.qqt.client.info;

public class LocationInfo {
	private String cellId;
	private String lac;
	private String errorMessage;
	private String timestamp;
	private String rawLocation;
	
	public LocationInfo(){}
	
	public LocationInfo(String rawLocation){
		/* 当有位置信息时，数据由逗号分隔的5个字段组成 */
		if(rawLocation==null || rawLocation.length()<2){
			this.errorMessage = "获取位置信息失败";
		}else{
			String[] loc = rawLocation.split(",");
            if (loc.length != 5) {
                this.errorMessage = "获取位置信息失败";
                this.rawLocation = rawLocation;
            } else {
                this.lac = loc[1];
                this.cellId = loc[2];
                this.errorMessage = loc[3];
                this.timestamp = loc[4];
            }
		}
	}
	public String getLac() {
		return lac;
	}

	public String getCellId() {
		return cellId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getTimestamp() {
		return timestamp;
	}

}
