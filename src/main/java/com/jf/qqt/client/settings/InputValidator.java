/*
 * Regex checks of typed values. The emptyFails variants treat null or whitespace-only input as
 * empty, and matches checks the whole value.
 */
package com.jf.qqt.client.settings;

import java.util.regex.Pattern;

/**
 * Checks of what the user types. Where a method takes emptyFails, an empty
 * value fails only when it is true.
 */
public class InputValidator {
    /**
     * Eleven digits with a leading 1.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /**
     * Between 3 and 20 digits, nothing else.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d{3,20}");
    /** Names travel inside comma-separated request contents. */
    private static final Pattern NAME = Pattern.compile("[^,;&=\\s]{1,10}");

    public static boolean isMobileNumber(String value) {
        // Unlike isValidMobile, empty input is never accepted here: null and "" both give false.
        return value != null && MOBILE.matcher(value).matches();
    }

    public static boolean isValidNumber(String value, boolean emptyFails) {
        return matches(NUMBER, value, emptyFails);
    }

    public static boolean isValidMobile(String value, boolean emptyFails) {
        return matches(MOBILE, value, emptyFails);
    }

    public static boolean isValidName(String value, boolean emptyFails) {
        return matches(NAME, value, emptyFails);
    }

    private static boolean matches(Pattern pattern, String value, boolean emptyFails) {
        // Only the emptiness test trims; a non-empty value is matched as typed, so " 123" fails
        // the number check.
        if (value == null || value.trim().length() == 0) {
            return !emptyFails;
        }
        return pattern.matcher(value).matches();
    }
}
