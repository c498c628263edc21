/*
 * Checks three rules the screens rely on, with no server involved. It covers which sender and body
 * pairs the SMS parser claims, the input validator's accept and reject cases, and the AppPrefs
 * defaults on first run and the values it keeps once saved. Robolectric gives each test a fresh
 * application, so the prefs test starts from empty storage.
 */
package com.jf.qqt.client.ui;

import static com.jf.qqt.client.settings.InputValidator.isMobileNumber;
import static com.jf.qqt.client.settings.InputValidator.isValidMobile;
import static com.jf.qqt.client.settings.InputValidator.isValidName;
import static com.jf.qqt.client.settings.InputValidator.isValidNumber;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jf.qqt.client.storage.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The boolean is whether the parser took the message; RegistrationTest shows a taken SMS never
     * reaches a later receiver.
     */
    private boolean handled(String from, String body) {
        return SmsMessageParser.handleSms(app, new SmsMessageInfo(from, body));
    }

    @Test
    public void parserHandlesTheOperatorsRepliesOnly() {
        // Both the short operator number and its longer form are accepted, here with bodies "11"
        // and "13".
        assertTrue(handled("10086", "11"));
        assertTrue(handled("1008611", "13"));
        assertTrue(handled("10086", "X\u5c06\u4e3a\u60a8\u514d\u8d39\u8d60\u9001\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1\u3002\u56de\u590dY\u786e\u8ba4\u8ba2\u5236"));
        // From 10086 an unrecognised body is not taken.
        assertFalse(handled("10086", "hello"));
        // From 10658616 only the three-digit replies count here; "11" from that sender, or any
        // body from 10010, is left alone.
        assertTrue(handled("10658616", "111"));
        assertTrue(handled("10658616", "222"));
        assertFalse(handled("10658616", "11"));
        assertFalse(handled("10010", "11"));
    }

    @Test
    public void validatorRules() {
        // A mobile number must have 11 digits starting with 1, and null returns false rather than
        // throwing.
        assertTrue(isMobileNumber("13800000001"));
        assertFalse(isMobileNumber("1380000000"));
        assertFalse(isMobileNumber("23800000001"));
        assertFalse(isMobileNumber(null));
        // The flag decides whether empty passes: with false it passes, with true it fails; a
        // non-empty value must still be all digits.
        assertTrue(isValidNumber("", false));
        assertFalse(isValidNumber("", true));
        assertTrue(isValidNumber("120", true));
        assertFalse(isValidNumber("12a", false));
        // A blank counts as empty when the flag is false, and a number with a dash fails as a
        // mobile.
        assertTrue(isValidMobile(" ", false));
        assertFalse(isValidMobile("", true));
        assertFalse(isValidMobile("010-1234567", true));
        assertTrue(isValidName("小明", true));
        assertFalse(isValidName("", true));
        assertTrue(isValidName("", false));
        // A comma in a name is rejected.
        assertFalse(isValidName("小,明", true));
    }

    @Test
    public void prefsGiveAFirstRunItsHintsAndKeepWhatIsSaved() {
        // With nothing stored, the three hints read "1" and auto-login and view style read "0".
        assertEquals("1", AppPrefs.getAdHint(app));
        assertEquals("1", AppPrefs.getRegHint(app));
        assertEquals("1", AppPrefs.getPersonHint(app));
        assertEquals("0", AppPrefs.getAutoLogin(app));
        assertEquals("0", AppPrefs.getViewStyle(app));
        // With no saved login, user and password come back null and the flag comes back "0".
        assertArrayEquals(new String[] {null, null, "0"}, AppPrefs.getLogin(app));

        AppPrefs.setAdHintShown(app);
        AppPrefs.setRegHintShown(app);
        AppPrefs.setPersonHintShown(app);
        AppPrefs.setAutoLogin(app, "1");
        AppPrefs.setViewStyle(app, "1");
        AppPrefs.saveLogin(app, "13800000001", "123456", "1");
        // putValue takes any key, here a SIM serial, as the registration look-up stores it.
        AppPrefs.putValue(app, "89860000000000000001", "13800000001");
        assertEquals("0", AppPrefs.getAdHint(app));
        assertEquals("0", AppPrefs.getRegHint(app));
        assertEquals("0", AppPrefs.getPersonHint(app));
        assertEquals("1", AppPrefs.getAutoLogin(app));
        assertEquals("1", AppPrefs.getViewStyle(app));
        assertArrayEquals(new String[] {"13800000001", "123456", "1"}, AppPrefs.getLogin(app));
        assertEquals("13800000001", AppPrefs.getValue(app, "89860000000000000001"));
    }
}
