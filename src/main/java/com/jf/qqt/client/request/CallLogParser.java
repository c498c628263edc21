/*
 * Splits a call-in reply into records and each record into three fields, giving one map per
 * record. The phone goes under "callid" and the name under "mobilename", the keys the call-in list
 * reads.
 */
package com.jf.qqt.client.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the call-in list reply into the rows CallinListActivity shows.
 */
public class CallLogParser {

    // Reply format: records separated by ';', each record "id,phone,name" (fields by ','); "" is an empty list.
    public static List parseCallLogs(String reply) {
        List rows = new ArrayList();
        for (String record : reply.split(";")) {
            // Empty records are skipped, so "" gives an empty list and a trailing ';' adds
            // nothing. Example: "5,123,A;" gives one row.
            if (record.length() == 0) {
                continue;
            }
            String[] fields = record.split(",");
            HashMap row = new HashMap();
            row.put("id", fields[0]);
            row.put("callid", fields[1]);
            row.put("mobilename", fields[2]);
            rows.add(row);
        }
        return rows;
    }
}
