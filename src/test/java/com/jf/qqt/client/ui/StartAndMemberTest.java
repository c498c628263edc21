package com.jf.qqt.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.storage.AppPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndMemberTest {

    /**
     * The server is started once for the class, so any test that stops it must start it again.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stopServer();
    }

    @Before
    public void clearSession() {
        // These static session fields carry over between tests, so they are cleared; screen size
        // is taken from the Robolectric display.
        MainService.students = null;
        AppState.loginResultCode = null;
        AppState.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** The short class names of the screens started since the last call. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // The loop drains the queue, so earlier starts are not seen by the next call; inserting at
        // the front reverses the order the shadow hands intents out.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent().getShortClassName());
        }
        return names;
    }

    /** Waits for the answer to start a screen, then names the screens started. */
    private static List<String> awaitStarted() throws Exception {
        // This only peeks, leaving the start in the queue for started() to take.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    private static void splash(String autologin, String user, String pass) throws Exception {
        // Both values are stored before the splash is built, so it reads them when it starts.
        AppPrefs.setAutoLogin(RuntimeEnvironment.getApplication(), autologin);
        AppPrefs.saveLogin(RuntimeEnvironment.getApplication(), user, pass, "1");
        Robolectric.buildActivity(LogoActivity.class).setup();
        // Server calls in these tests are answered only once the services the splash requested are
        // running.
        StandIn.startRequestedServices();
    }

    private static LoginActivity login(String user, String pass) throws Exception {
        // Auto-login is off, so the splash itself starts no login.
        splash("0", null, null);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(pass);
        // This discards the splash's own starts, so the caller sees only what the login button
        // brings.
        started();
        screen.findViewById(R.id.loginButton).performClick();
        return screen;
    }

    /** A swipe to the next slide: a drag, then the fling that QqtGallery turns into a key press. */
    private static void swipe(QqtGallery gallery) {
        long now = SystemClock.uptimeMillis();
        // Down at x 200 and up at x 100, 100 ms apart, makes a leftward drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0);
        gallery.onScroll(down, up, 100, 0);
        // A negative x velocity is a leftward fling, which moves to the next slide.
        gallery.onFling(down, up, -1000, 0);
        // The gallery's scroll posts itself until it settles, so the clock moves on between steps.
        for (int i = 0; i < 200; i++) {
            // Two hundred steps of 10 ms give the scroll two seconds of clock time to settle.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void firstRunGoesFromSplashThroughAdToIntroductionOnce() throws Exception {
        splash("0", null, null);
        assertEquals(List.of(), started());
        // The splash waits on the clock, and 3 seconds passes that wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(".AdActivity"), started());
        Robolectric.buildActivity(AdActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(".IntroduceActivity"), started());
        // A second pass through the ad now leads to login, so the introduction is shown on the
        // first run only.
        Robolectric.buildActivity(AdActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(".LoginActivity"), started());
    }

    @Test
    public void splashAutoLoginOpensMembersOnlyForARightLogin() throws Exception {
        // With the wrong password, auto-login fails and the splash falls back to the introduction.
        splash("1", "13800000001", "000000");
        assertEquals(List.of(".IntroduceActivity"), awaitStarted());

        // A correct login with no members still opens the member screen, which shows its empty
        // view.
        splash("1", "13800000002", "654321");
        assertEquals(List.of(".MemberActivity"), awaitStarted());
        MemberActivity none = Robolectric.buildActivity(MemberActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.nomember).getVisibility());

        splash("1", "13800000001", "123456");
        assertEquals(List.of(".MemberActivity"), awaitStarted());
        // This account is expected to have two members.
        assertEquals(2, MainService.students.length);
    }

    @Test
    public void serverDownFailsTheLoginAndTheAutoLogin() throws Exception {
        // Stopped before the splash, so its service cannot reach the server; the finally block
        // restarts the server for the rest of the class.
        StandIn.stopServer();
        try {
            login("13800000001", "123456");
            StandIn.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(List.of(), started());
            // A failed connection must leave no login result code.
            assertNull(AppState.loginResultCode);

            splash("1", "13800000001", "123456");
            assertEquals(List.of(".IntroduceActivity"), awaitStarted());
        } finally {
            StandIn.startServer();
        }
    }

    @Test
    public void memberRowsShowLastLocationOpenMainAndBackLogsOut() throws Exception {
        MainService.currentUser = "13800000001";
        MainService.currentMobile = "13900000001";
        Object[][] located = new Object[1][];
        splash("0", null, null);
        // Request type 1 goes out with no parameters and its callback stores the result; the wait
        // holds the test until the service has answered.
        MainService.addTask(new ServiceRequest(1, null, result -> located[0] = result));
        StandIn.await(() -> located[0] != null);

        login("13800000001", "123456");
        assertEquals(List.of(".MemberActivity"), awaitStarted());
        MemberActivity screen = Robolectric.buildActivity(MemberActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.memberlistview);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("小明", ((TextView) first.findViewById(R.id.ItemTitle)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.ItemText)).getText().toString()
                .matches("最后定位：东经[0-9.]+北纬[0-9.]+附近"));
        assertEquals("奶奶", ((TextView) second.findViewById(R.id.ItemTitle)).getText().toString());
        assertEquals("最后定位：无", ((TextView) second.findViewById(R.id.ItemText)).getText().toString());

        // Picking the second member makes its mobile the current one and opens the main screen.
        list.performItemClick(second, 1, 1);
        assertEquals(List.of(".MainActivity"), started());
        assertEquals("13900000002", MainService.currentMobile);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button of the logout prompt closes it and keeps the screen open.
        dialog.findViewById(R.id.dialog_leftbtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The right button logs out: the screen finishes and MainService is stopped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void introductionLeadsToLoginAfterItsLastSlide() throws Exception {
        // A null source leads to login after the last slide, while "setting" only closes the
        // screen.
        for (String source : new String[] {null, "setting"}) {
            IntroduceActivity screen = Robolectric.buildActivity(IntroduceActivity.class,
                    new Intent().putExtra("source", source)).setup().get();
            QqtGallery gallery = (QqtGallery) screen.findViewById(R.id.gallery);
            swipe(gallery);
            swipe(gallery);
            // Two swipes reach the last slide at index 2; only a swipe past it finishes the
            // screen.
            assertEquals(2, gallery.getSelectedItemPosition());
            assertFalse(screen.isFinishing());
            swipe(gallery);
            assertTrue(screen.isFinishing());
            assertEquals(source == null ? List.of(".LoginActivity") : List.of(), started());
        }
    }

    @Test
    public void previewShowsItsSlidesAndLeadsOn() throws Exception {
        for (boolean applied : new boolean[] {false, true}) {
            // Preview mode and applied are set opposite to each other, so both paths are covered.
            AppState.previewMode = !applied;
            AppState.memberApplied = applied;
            MobileActivity screen = Robolectric.buildActivity(MobileActivity.class).setup().get();
            QqtGallery gallery = (QqtGallery) screen.findViewById(R.id.gallery);
            // The first slide already shows its image when the screen opens.
            assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
            swipe(gallery);
            swipe(gallery);
            assertFalse(screen.isFinishing());
            // The registration button shows on the last slide only when a member has been applied
            // for.
            assertEquals(applied, screen.findViewById(R.id.regbtn).getVisibility() == View.VISIBLE);
            swipe(gallery);
            assertTrue(screen.isFinishing());
            // Swiping past the last slide opens the member screen only when applied.
            assertEquals(applied ? List.of(".MemberActivity") : List.of(), started());
        }
    }
}
