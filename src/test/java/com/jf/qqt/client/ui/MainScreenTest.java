/*
 * Robolectric tests of the screens after login, run against the server that StandIn starts. They
 * cover locating, sleep and wake, the custom-phone-only functions, renaming, the added-card wait
 * list and StudentDb ordering. The helpers log in through the real screens and open a member's
 * MainActivity from the member list. Because answers arrive on other threads, they then wait on
 * the latest dialog or toast. AppState and MainService are static, so each test sets up what it
 * reads.
 */
package com.jf.qqt.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.storage.StudentDb;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stopServer();
    }

    /** Logs in to 13800000001 (小明 custom phone, 奶奶 not) as LoginTest does. */
    private static MemberActivity login() throws Exception {
        // This flag is cleared because AppState is static and AccountSettingsTest's update test
        // leaves it true. An update offer would put its own dialog on the member screen in front
        // of the dialogs these tests read.
        AppState.hasNewVersion = false;
        Robolectric.buildActivity(LogoActivity.class).setup();
        StandIn.startRequestedServices();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.password)).setText("123456");
        screen.findViewById(R.id.loginButton).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MemberActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Taps the member's row and opens the main screen it asks for. */
    private static MainActivity open(MemberActivity members, int row) {
        ListView list = members.findViewById(R.id.memberlistview);
        // Clicks the row with its own view. The intent the member screen started is then used to
        // build MainActivity, so a click must have started one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
    }

    /** Waits for the answer's dialog (after the progress dialog) and returns its message. */
    private static String awaitDialog() throws Exception {
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.popcontent) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popcontent)).getText().toString();
    }

    private static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static void awaitToast(String text) throws Exception {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locateNowShowsThePlaceTheServerRecords() throws Exception {
        MainActivity main = open(login(), 0);
        main.findViewById(R.id.locatemenu).performClick();
        String message = awaitDialog();
        String place = ((TextView) main.findViewById(R.id.desc)).getText().toString();
        // The shown place starts with "东经", and the dialog's text is the same place after one
        // full-width space.
        assertTrue(place, place.startsWith("东经"));
        assertEquals("　" + place, message);
        assertEquals(place, MainService.currentStudent.getLocation());
        tap(R.id.dialog_rightbtn); // 查看地图
        assertEquals(place, shadowOf(main).getNextStartedActivity().getStringExtra("location"));
        // login() replaces MainService.students, so index 0 now holds the location as the server
        // lists it.
        login(); // a new login lists the recorded place as the last location
        assertEquals(place, MainService.students[0].getLocation());
    }

    @Test
    public void locateWithTheServerDownSaysTheNetworkFailed() throws Exception {
        MainActivity main = open(login(), 0);
        // The server is stopped inside the try, so the finally block restarts it even if the wait
        // throws.
        StandIn.stopServer();
        try {
            main.findViewById(R.id.locatemenu).performClick();
            awaitToast("因网络问题，定位不成功，请重试");
        } finally {
            StandIn.startServer();
        }
    }

    @Test
    public void sleepThenWakeACustomPhone() throws Exception {
        MainActivity main = open(login(), 0);
        // The first sleep/wake dialog is a choice: its left button asks for sleep and its right
        // button for wake. Each choice opens a confirm dialog whose right button sends the
        // request, and the result is shown in a toast.
        main.findViewById(R.id.sleepwakeup).performClick();
        awaitDialog();
        tap(R.id.dialog_leftbtn); // 休眠
        assertTrue(awaitDialog().contains("13900000001进入休眠状态"));
        tap(R.id.dialog_rightbtn);
        awaitToast("请求发送成功，副卡13900000001进入休眠状态");
        main.findViewById(R.id.sleepwakeup).performClick();
        awaitDialog();
        tap(R.id.dialog_rightbtn); // 唤醒
        assertTrue(awaitDialog().contains("唤醒13900000001"));
        tap(R.id.dialog_rightbtn);
        awaitToast("请求发送成功，副卡13900000001取消休眠状态");
    }

    @Test
    public void onlyACustomPhoneGetsKeySettingsAndSleep() throws Exception {
        MemberActivity members = login();
        MainActivity custom = open(members, 0);
        custom.findViewById(R.id.keyset).performClick();
        // On the custom phone, keyset opens KeySetActivity. On the plain phone, keyset and
        // sleepwakeup only show a refusal dialog and start nothing.
        StandIn.await(() -> shadowOf(custom).peekNextStartedActivity() != null);
        assertEquals(KeySetActivity.class.getName(),
                shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
        MainActivity plain = open(members, 1);
        plain.findViewById(R.id.keyset).performClick();
        assertTrue(awaitDialog().contains("非定制机，无法使用按键、呼叫设置"));
        plain.findViewById(R.id.sleepwakeup).performClick();
        assertTrue(awaitDialog().contains("非定制机，无法使用休眠／唤醒"));
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void nameEditorOpensWhenTheShownMemberWasRemoved() throws Exception {
        MainActivity main = open(login(), 0);
        // The shown member is removed while its screen stays open. Both the settings button and
        // the member head then open ModifyNameActivity with source "main", which gives the two
        // started intents the loop reads.
        MainService.removeStudent(MainService.currentMobile);
        main.findViewById(R.id.settingbtn).performClick();
        main.findViewById(R.id.memberhead).performClick();
        for (int i = 0; i < 2; i++) {
            Intent editor = shadowOf(main).getNextStartedActivity();
            assertEquals(ModifyNameActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals("main", editor.getStringExtra("source"));
        }
    }

    @Test
    public void renameIsKeptByTheServerAndACommaRefused() throws Exception {
        login();
        // Opens the name editor directly, with the source, selmobile and selname extras for member
        // 13900000002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity.class)
                .putExtra("source", "main").putExtra("selmobile", "13900000002")
                .putExtra("selname", "奶奶");
        ModifyNameActivity screen = Robolectric.buildActivity(ModifyNameActivity.class, intent)
                .setup().get();
        EditText name = screen.findViewById(R.id.nickname);
        name.setText("外,婆");
        screen.findViewById(R.id.savebtn).performClick();
        // A comma is refused by toast at once, with no wait for a request.
        assertEquals("昵称中含有无效字符，请重新输入", ShadowToast.getTextOfLatestToast());
        name.setText("外婆");
        screen.findViewById(R.id.savebtn).performClick();
        awaitToast("昵称保存成功");
        assertTrue(screen.isFinishing());
        // The new label is in MainService.students[1] at once, and again after a fresh login,
        // which shows the server kept it.
        assertEquals("外婆", MainService.students[1].getLabel());
        login();
        assertEquals("外婆", MainService.students[1].getLabel());
    }

    @Test
    public void addedCardWaitsOnTheMemberScreenToBeSentAgainOrDropped() throws Exception {
        // Starts with no students and no update offer, so the member screens built here show only
        // what this test adds.
        MainService.students = null;
        AppState.hasNewVersion = false;
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class).setup().get();
        members.findViewById(R.id.addmemberbtn).performClick();
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        EditText mobile = add.findViewById(R.id.calledid);
        // Remembers the last sent SMS, so assertSame can show that the ten-digit number sent
        // nothing.
        Object sentBefore = sms.getLastSentTextMessageParams();
        mobile.setText("1390000000");
        add.findViewById(R.id.addmemberbtn).performClick();
        assertEquals("副卡的手机号码格式不正确，操作失败。", ShadowToast.getTextOfLatestToast());
        assertSame(sentBefore, sms.getLastSentTextMessageParams());
        mobile.setText("13900000009");
        add.findViewById(R.id.addmemberbtn).performClick();
        // A valid number sends "BLFK" followed by the number to 10086. The params are then
        // cleared, so the resend below shows up as a new message.
        assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("BLFK13900000009", sms.getLastSentTextMessageParams().getText());
        sms.clearLastSentTextMessageParams();
        tap(R.id.dialog_okbtn); // 我知道了: back to the member screen
        // The intent from AddMemberActivity builds a member screen that lists the waiting number
        // in tempmobiles and shows a dialog offering to resend or delete it.
        members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        TextView temp = members.findViewById(R.id.tempmobiles);
        assertEquals(View.VISIBLE, temp.getVisibility());
        assertTrue(temp.getText().toString().contains("13900000009"));
        tap(R.id.dialog_rightbtn); // 重新发送
        assertEquals("BLFK13900000009", sms.getLastSentTextMessageParams().getText());
        // A new member screen shows the dialog again. Choosing delete hides tempmobiles and
        // removes the number from StudentDb.
        members = Robolectric.buildActivity(MemberActivity.class).setup().get();
        tap(R.id.dialog_leftbtn); // 删除
        assertEquals(View.GONE, members.findViewById(R.id.tempmobiles).getVisibility());
        StudentDb db = new StudentDb(members);
        assertFalse(db.exists("13900000009"));
        db.close();
    }

    @Test
    public void studentDbListsTheOldestRequestFirst() throws Exception {
        StudentDb db = new StudentDb(RuntimeEnvironment.getApplication());
        db.addStudent("13900000011");
        // The 5 ms sleeps keep the stored create times apart, since unconfirmed numbers are listed
        // oldest first.
        Thread.sleep(5);
        db.addStudent("13900000012");
        assertTrue(db.exists("13900000011"));
        assertFalse(db.exists("13900000013"));
        assertEquals(Arrays.asList("13900000011", "13900000012"), db.getUnconfirmedMobiles());
        Thread.sleep(5);
        // refreshCreateTime makes 13900000011 the newest, so it moves behind 13900000012.
        db.refreshCreateTime("13900000011");
        assertEquals(Arrays.asList("13900000012", "13900000011"), db.getUnconfirmedMobiles());
        // A removed number leaves the list, and the remaining order is unchanged.
        db.removeStudent("13900000012");
        assertEquals(Arrays.asList("13900000011"), db.getUnconfirmedMobiles());
        db.close();
    }
}
