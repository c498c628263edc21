/*
 * Parses one comma-separated member record. The label and number come from the first two fields,
 * and the location and locate time are read only when there are exactly four fields. Setters let
 * callers change the label, location, time, timestamp and allowed flag. isNew and toString are
 * derived from the label, mobile and allowed values.
 */
package com.jf.qqt.client.info;

public class MobileInfo {

    private String label;
    private String mobile;
    private String location;
    private String locateTime;
    private long timestamp;

    /**
     * Starts true, and only setAllowed changes it.
     */
    private boolean allowed = true;

    public MobileInfo(String s) {
        // String.split drops trailing empty fields, so "a,b,," yields two fields and no location.
        // "x,123,here" sets the label and mobile but not the location, because three fields is not
        // four. With fewer than two fields, label and mobile stay null.
        String[] array = s.split(",");
        if (array.length >= 2) {
            this.label = array[0];
            this.mobile = array[1];
        }
        if (array.length == 4) {
            this.location = array[2];
            this.locateTime = array[3];
        }

    }

    public String getMobile() {
        return mobile;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAllowed(boolean allowed){
        this.allowed = allowed;
    }

    public String getLabel() {
        return label;
    }

    public void setLocation(String location){
        this.location = location;
    }

    public String getLocation(){
        return location;
    }

    public void setLocateTime(String locateTime){
        this.locateTime = locateTime;
    }

    public String getLocateTime(){
        return locateTime;
    }

    /** A member whose nickname has not been set yet. */
    public boolean isNew() {
        // Also true when the label equals the number, for example label "123" and mobile "123".
        return label == null || label.length() == 0 || label.equals(mobile);
    }

    public boolean isAllowed(){
        return allowed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "mobile=" + mobile + ",allowed=" + allowed;
    }
}
