/*
 * Reads the key count from the key settings reply fields, turning any count that is not positive
 * into -1.
 */
package com.jf.qqt.client.request;

/**
 * Reads the key settings reply of request 10.
 */
public final class CommandQuery {

    private CommandQuery() {
    }

    /**
     * The number of configurable keys, field 1 of the reply, or -1 when there is none.
     */
    public static int parseKeyCount(String[] fields) {
        // A field that is not a number throws NumberFormatException. Example: "3" gives 3; "0" or
        // "-2" gives -1.
        int count = Integer.parseInt(fields[1]);
        return count > 0 ? count : -1;
    }
}
