/*
 * Robolectric tests of the account screens against the server that StandIn starts: call-in
 * numbers, reminder flags, password change, feedback, exit, the Home key and the update download.
 * Each test logs in through the real LoginActivity and drives views by id. It then uses answered()
 * to wait until the screen's progress dialog closes before reading the latest toast. The login
 * screen is kept in a field, so later logins in one test reuse it. AppState and MainService are
 * static, so they carry the logged-in state between screens and between tests.
 */
package com.jf.qqt.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.request.CallLogParser;
import com.jf.qqt.client.settings.AppState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stopServer();
    }

    private LoginActivity login;

    /** Logs in on the real login screen; the server's login code. */
    private String login(String user, String pass) throws Exception {
        // Only the first login in a test builds LogoActivity and starts the services it requested;
        // later calls reuse the same LoginActivity and just refill its fields.
        if (login == null) {
            Robolectric.buildActivity(LogoActivity.class).setup();
            StandIn.startRequestedServices();
            login = open(LoginActivity.class);
        }
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        login.findViewById(R.id.loginButton).performClick();
        answered(login);
        // Returns the code the login stored in AppState, for example "1" for loginXiaoming's
        // account and "0" for a wrong password.
        return AppState.loginResultCode;
    }

    private void loginXiaoming() throws Exception {
        assertEquals("1", login("13800000001", "123456"));
        // Selects member 13900000001, so the screens opened afterwards act on it.
        MainService.selectStudent("13900000001");
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the screen's request is answered: its progress is closed. */
    private static void answered(BaseActivity screen) throws InterruptedException {
        // Precondition: the screen must already have created progressDialog, or this check throws
        // NullPointerException.
        StandIn.await(() -> !screen.progressDialog.isShowing());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the add dialog's number and nickname fields and presses its right button; if
     * validation fails, the dialog stays open.
     */
    private static void addCallin(Dialog dialog, String phone, String name) {
        ((EditText) dialog.findViewById(R.id.mobile)).setText(phone);
        ((EditText) dialog.findViewById(R.id.mobilename)).setText(name);
        dialog.findViewById(R.id.dialog_rightbtn).performClick();
    }

    @Test
    public void callInNumbersAreAddedListedAndDeleted() throws Exception {
        loginXiaoming();
        CallinListActivity screen = open(CallinListActivity.class);
        answered(screen);
        ListView list = screen.findViewById(R.id.whilelist);
        assertEquals(0, list.getAdapter().getCount());
        // Each number is first tried with a seven-digit number and then with a comma in the
        // nickname. Both are refused by toast while the dialog stays open, so the same dialog
        // takes the valid entry.
        String[][] numbers = {{"13700000001", "爷爷"}, {"13700000002", "外公"}};
        for (String[] number : numbers) {
            screen.findViewById(R.id.addcallinbtn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            addCallin(dialog, "1370000", number[1]);
            assertEquals("来电号码输入有误！", toast());
            addCallin(dialog, number[0], "爷,爷");
            assertEquals("来电号码昵称输入有误！", toast());
            assertTrue(dialog.isShowing());
            addCallin(dialog, number[0], number[1]);
            answered(screen);
            assertEquals("添加操作成功", toast());
        }
        // Rows follow the order of adding, so row 1 holds the second number and its nickname.
        assertEquals(2, list.getAdapter().getCount());
        Map second = (Map) list.getAdapter().getItem(1);
        assertEquals("13700000002", second.get("callid"));
        assertEquals("外公", second.get("mobilename"));

        // Taps both rows, then savebtn opens a confirmation whose right button sends the delete;
        // both rows are gone afterwards.
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        screen.findViewById(R.id.savebtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        answered(screen);
        assertEquals("删除操作成功", toast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void callInRepliesBecomeRows() {
        // These cases trace the reply format: rows are split on ';' and fields on ',' as id,
        // callid and mobilename. An empty string gives no rows, and a reply without ';' gives one
        // row.
        assertTrue(CallLogParser.parseCallLogs("").isEmpty());
        assertEquals(1, CallLogParser.parseCallLogs("3,13700000001,爷爷").size());
        List rows = CallLogParser.parseCallLogs("3,13700000001,爷爷;5,13700000002,外公");
        assertEquals(2, rows.size());
        Map row = (Map) rows.get(1);
        assertEquals("5", row.get("id"));
        assertEquals("13700000002", row.get("callid"));
        assertEquals("外公", row.get("mobilename"));
    }

    @Test
    public void reminderFlagsAreSavedAndLoadedAgain() throws Exception {
        loginXiaoming();
        int[] ids = {R.id.indgj, R.id.inddtx, R.id.indgux, R.id.indkjs, R.id.indsos, R.id.inddds, R.id.indddl};
        // There is one character per box in ids, and '1' means click that box. So boxes 0, 2 and 4
        // flip, and the rest keep their loaded state.
        String toggled = "1010100";
        ProfileActivity screen = open(ProfileActivity.class);
        answered(screen);
        boolean[] was = new boolean[7];
        for (int i = 0; i < 7; i++) {
            CheckBox box = screen.findViewById(ids[i]);
            was[i] = box.isChecked();
            if (toggled.charAt(i) == '1') {
                box.performClick();
            }
        }
        screen.findViewById(R.id.indok).performClick();
        answered(screen);
        assertEquals("保存设置数据成功", toast());
        // A successful save closes the screen.
        assertTrue(screen.isFinishing());

        ProfileActivity again = open(ProfileActivity.class);
        answered(again);
        for (int i = 0; i < 7; i++) {
            // Each reloaded box must equal its first state XOR its toggle. For example, if box 0
            // loaded unchecked, it must come back checked, while box 1 must come back unchanged.
            assertEquals(was[i] ^ toggled.charAt(i) == '1', ((CheckBox) again.findViewById(ids[i])).isChecked());
        }
    }

    private static void changePassword(SetPasswordActivity screen, String old, String pass) throws Exception {
        ((EditText) screen.findViewById(R.id.oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.password)).setText(pass);
        ((EditText) screen.findViewById(R.id.okpassword)).setText(pass);
        screen.findViewById(R.id.submitbtn).performClick();
        answered(screen);
    }

    @Test
    public void passwordChangeNeedsTheCurrentOne() throws Exception {
        // This account's right password gives the code "999". After the change, the old password
        // gets "0" and the new one "999".
        assertEquals("999", login("13800000002", "654321"));
        SetPasswordActivity screen = open(SetPasswordActivity.class);
        // A wrong current password is refused by toast, and the screen stays open for another try.
        changePassword(screen, "000000", "abc123");
        assertEquals("当前密码有误，修改失败", toast());
        assertFalse(screen.isFinishing());
        changePassword(screen, "654321", "abc123");
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("0", login("13800000002", "654321"));
        assertEquals("999", login("13800000002", "abc123"));
    }

    @Test
    public void feedbackNeedsTextAndIsSent() throws Exception {
        loginXiaoming();
        FeedbackActivity screen = open(FeedbackActivity.class);
        screen.findViewById(R.id.submitbtn).performClick();
        assertEquals("请输入您的意见和建议", toast());
        // Empty text is refused before any request is made, so no progress dialog has been created
        // yet.
        assertNull(screen.progressDialog);
        ((EditText) screen.findViewById(R.id.feecontent)).setText("定位很准");
        screen.findViewById(R.id.submitbtn).performClick();
        answered(screen);
        assertEquals("感谢您对我们的产品提出宝贵意见，您的满意是我们不断前进的动力", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitFromTheSettingsMenuLogsOut() {
        FeedbackActivity other = open(FeedbackActivity.class);
        SettingActivity screen = open(SettingActivity.class);
        ListView menu = screen.findViewById(R.id.freelook_listview);
        // Row 10 of the settings menu is the exit entry. Confirming it finishes this screen and
        // the other open FeedbackActivity, and stops MainService.
        menu.performItemClick(menu.getAdapter().getView(10, null, menu), 10, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(other.isFinishing());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void homeMovesTheTaskBackAndPostsTheNotification() {
        FeedbackActivity screen = open(FeedbackActivity.class);
        // onKeyDown returns true for Home, so the key is consumed. The task moves back, and one
        // notification is posted whose content intent reopens FeedbackActivity.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Intent back = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(FeedbackActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // A copy of stubs/accounts.txt with "version 1.0" replaced by "version 9.9" makes the
        // server offer a newer version. The finally block restarts the server with the default
        // accounts for later tests.
        Path accounts = Path.of("target/accounts-newer.txt");
        Files.writeString(accounts, Files.readString(Path.of("stubs/accounts.txt")).replace("version 1.0", "version 9.9"));
        StandIn.startServer(accounts.toString());
        try {
            loginXiaoming();
            assertTrue(AppState.hasNewVersion);
            assertTrue(AppState.downloadUrl.endsWith("/qqt/download/qqt.apk"));
            Intent next = shadowOf(login).getNextStartedActivity();
            // The member screen opened after login shows the update dialog. Its right button
            // downloads the file and then starts an ACTION_VIEW intent with the package-archive
            // type for the saved file, whose content is compared with what the server serves.
            MemberActivity members = Robolectric.buildActivity(MemberActivity.class, next).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
            StandIn.await(() -> shadowOf(members).peekNextStartedActivity() != null);
            Intent install = shadowOf(members).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("QQT stand-in update 9.9", Files.readString(Path.of(install.getData().getPath())));
        } finally {
            StandIn.startServer();
        }
    }
}
