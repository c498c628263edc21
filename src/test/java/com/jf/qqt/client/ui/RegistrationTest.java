package com.jf.qqt.client.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.storage.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * A SIM serial for the tests that go on to apply by SMS rather than end with a stored look-up
     * result.
     */
    private static final String UNBOUND_SIM = "89860000000000000099";
    /**
     * The fixed text of an account reply is built as ACCOUNT_SMS + account + PASSWORD + password +
     * CLOSE, and the app must pick the account and password out of that shape.
     */
    private static final String ACCOUNT_SMS = "\u5c0a\u656c\u7684\u5ba2\u6237\uff0c\u60a8\u767b\u5f55\u4eb2\u60c5\u901a\u5ba2\u6237\u7aef\u8f6f\u4ef6\u548c\u7f51\u7ad9\u7684\u8d26\u53f7\u4e3a";
    private static final String PASSWORD = "\uff0c\u5bc6\u7801\u4e3a";
    private static final String CLOSE = "\uff0c\u8bf7\u59a5\u5584\u4fdd\u7ba1\u597d\u5bc6\u7801\uff0c\u4e0d\u8981\u5c06\u5bc6\u7801\u544a\u8bc9\u4ed6\u4eba\u3002";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        StandIn.startServer();
    }

    /** Stops the stand-in, so a member query still asking ends, and waits until it has. */
    @After
    public void stop() throws Exception {
        StandIn.stopServer();
        // execute() runs AsyncTasks one at a time in order, so this empty task finishes only after
        // every task the app queued before it.
        AsyncTask<Void, Void, Void> probe = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                return null;
            }
        }.execute();
        StandIn.await(() -> probe.getStatus() == AsyncTask.Status.FINISHED);
    }

    private ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    private RegisterActivity register(String simId) {
        // The SIM state and serial are set before the activity is built, so its setup already sees
        // a ready card with this serial.
        phone().setSimState(TelephonyManager.SIM_STATE_READY);
        phone().setSimSerialNumber(simId);
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Ticks 'known' and taps apply; the progress dialog's button. */
    private Button apply(RegisterActivity screen) {
        screen.findViewById(R.id.known).performClick();
        screen.findViewById(R.id.openqqtbtn).performClick();
        // The shadow keeps the last text SMS sent, and the tap must have sent "BLQQT" to 55501.
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault())
                .getLastSentTextMessageParams();
        assertEquals("55501 BLQQT", sms.getDestinationAddress() + " " + sms.getText());
        // This is the right button of the progress dialog opened by the tap; the tests wait for
        // its text to change once the application completes.
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn);
    }

    /** One SMS-DELIVER PDU (UCS2) a part from the sender, in one intent, as the radio hands it on. */
    private void deliver(String from, String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int p = 0; p < parts.length; p++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            // Digits are packed two to an octet, low nibble first, with an F pad for an odd count:
            // "10086" becomes "10086F", then bytes 0x01, 0x80, 0xF6.
            String digits = from.length() % 2 == 0 ? from : from + "F";
            // 0 says no service-centre address follows; 4 is the SMS-DELIVER first octet.
            pdu.write(0);
            pdu.write(4);
            // The address length counts digits, not octets, so it is the unpadded length; 0x81 is
            // the type-of-address byte.
            pdu.write(from.length());
            pdu.write(0x81);
            for (int i = 0; i < digits.length(); i += 2) {
                pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
            }
            // These are protocol identifier 0, data coding scheme 8 (UCS2) and a seven-byte
            // timestamp.
            pdu.writeBytes(new byte[] {0, 8, 0x42, 0x21, 0x51, 0x21, 0x43, 0x65, 0});
            byte[] text = parts[p].getBytes(StandardCharsets.UTF_16BE);
            // For UCS2 the user-data length is in octets, so it is the UTF-16BE byte count, two
            // per character.
            pdu.write(text.length);
            pdu.writeBytes(text);
            pdus[p] = pdu.toByteArray();
        }
        // The broadcast is ordered, so a receiver can abort it; "format" tells
        // getMessagesFromIntent to parse the PDUs as 3GPP.
        app.sendOrderedBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", pdus).putExtra("format", "3gpp"), null);
        // Receivers run on the main looper, which Robolectric works only when told to.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void simLookUpStoresTheBoundNumber() throws Exception {
        MainService.currentUser = null;
        RegisterActivity screen = register("89860000000000000001");
        // The look-up answers in the background and stores the bound number with the SIM serial as
        // the key.
        StandIn.await(() -> AppPrefs.getValue(screen, "89860000000000000001") != null);
        assertEquals("13800000001", AppPrefs.getValue(screen, "89860000000000000001"));
        assertEquals("13800000001", MainService.currentUser);
    }

    @Test
    public void deviceLookUpAtStartStoresTheBoundNumber() throws Exception {
        MainService.currentUser = null;
        // Here the device id, not a SIM serial, is the key, and the look-up starts from the splash
        // screen.
        phone().setDeviceId("860000000000001");
        Robolectric.buildActivity(LogoActivity.class).setup();
        StandIn.await(() -> MainService.currentUser != null);
        assertEquals("13800000001", MainService.currentUser);
        assertEquals("13800000001", AppPrefs.getValue(app, "860000000000001"));
    }

    @Test
    public void accountSmsCompletesTheApplicationAndSavesTheLogin() throws Exception {
        AppState.memberApplied = false;
        MainService.currentUser = null;
        Button button = apply(register(UNBOUND_SIM));
        // The reply comes from 10658616, the sender RulesTest shows the parser takes replies from.
        deliver("10658616", ACCOUNT_SMS + "13800000003" + PASSWORD + "135790" + CLOSE);
        assertEquals("申请副卡", button.getText().toString());
        assertTrue(AppState.memberApplied);
        assertArrayEquals(new String[] {"13800000003", "135790", "1"}, AppPrefs.getLogin(app));
        assertEquals("13800000003", MainService.currentUser);
    }

    @Test
    public void longAccountSmsIsReadAsOneText() {
        // Two PDUs in one intent are split mid-message with no header linking them, so the app
        // must join their bodies in order before it can find the password.
        deliver("10658616", ACCOUNT_SMS + "13512349002" + PASSWORD, "Ab3dEf6hJk9m" + CLOSE);
        assertArrayEquals(new String[] {"13512349002", "Ab3dEf6hJk9m", "1"}, AppPrefs.getLogin(app));
    }

    @Test
    public void memberQueryAsksUntilTheAccountIsAdded() throws Exception {
        MainService.currentUser = "13800000004";
        Button button = apply(register(UNBOUND_SIM));
        // Reading the log fails until the file exists, and the lambda counts that as not yet.
        Path log = Path.of("target/stand-in.log");
        StandIn.await(() -> {
            try {
                return Files.readString(log).contains("code=membership, user=13800000004");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("1", MainService.fetchReply(app, "apply", Map.of("pass", "246810")));
        StandIn.await(() -> "申请副卡".equals(button.getText().toString()));
        assertTrue(AppState.memberApplied);
    }

    @Test
    public void handledSmsIsNotPassedOn() {
        List<String> passedOn = new ArrayList<>();
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Priority 0 places this receiver after any higher-priority one in the ordered broadcast,
        // so it sees only what was not aborted.
        filter.setPriority(0);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn.add(Telephony.Sms.Intents.getMessagesFromIntent(intent)[0].getMessageBody());
            }
        }, filter, Context.RECEIVER_EXPORTED);
        // RulesTest shows the parser handles "11" from 10086 but not "hello", so only "hello"
        // should arrive here.
        deliver("10086", "11");
        deliver("10086", "hello");
        assertEquals(List.of("hello"), passedOn);
    }
}
