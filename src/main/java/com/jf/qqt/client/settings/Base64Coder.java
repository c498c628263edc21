/*
 * Encodes bytes as standard Base64 on a single line, since NO_WRAP leaves out the line breaks
 * Android's encoder otherwise inserts.
 */
package com.jf.qqt.client.settings;

import android.util.Base64;

public class Base64Coder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
