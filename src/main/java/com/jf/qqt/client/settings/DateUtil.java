/*
 * Formats the current moment with a caller's pattern, using a fresh SimpleDateFormat each call
 * with the default locale and time zone.
 */
package com.jf.qqt.client.settings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The current time as yyyyMMddHHmmss, for file names. */
    public static String timestamp() {
        return formatNow("yyyyMMddHHmmss");
    }
}
