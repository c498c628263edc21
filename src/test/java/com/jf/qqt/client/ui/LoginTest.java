/*
 * Robolectric tests of LoginActivity against the server that StandIn starts. They check that a
 * right password leads to MemberActivity and a wrong one leads nowhere. They also check that the
 * password is filled in again only when remembered, and that logout clears the session. login()
 * walks the real start path (LogoActivity, then its requested services, then the login screen) and
 * only clicks, so each test does its own waiting.
 */
package com.jf.qqt.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stopServer();
    }

    private LoginActivity login(String user, String pass) throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        StandIn.startRequestedServices();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(pass);
        screen.findViewById(R.id.loginButton).performClick();
        return screen;
    }

    @Test
    public void rightPasswordListsTheMembers() throws Exception {
        LoginActivity screen = login("13800000001", "123456");
        // The login answer arrives on another thread, so the test waits until the screen has
        // started its next activity.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), next.getComponent().getClassName());
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class, next).setup().get();
        // Account 13800000001 lists two members.
        assertEquals(2, ((ListView) members.findViewById(R.id.memberlistview)).getAdapter().getCount());
    }

    @Test
    public void passwordIsFilledInNextTimeOnlyWhenRemembered() throws Exception {
        LoginActivity screen = login("13800000001", "123456");
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", next.getEditTextValue(R.id.user));
        // The first login left the remember box unchecked, so the user number comes back but the
        // password field stays empty.
        assertEquals("", next.getEditTextValue(R.id.password));
        next.setEditTextValue(R.id.password, "123456");
        // Logging in again with the box checked makes the third screen fill in the password.
        next.setCheckBoxChecked(R.id.savepassword, true);
        next.findViewById(R.id.loginButton).performClick();
        StandIn.await(() -> shadowOf(next).peekNextStartedActivity() != null);
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", third.getEditTextValue(R.id.password));
    }

    @Test
    public void logoutOnTheAutoLoginNetworkClearsTheUserAndStaysOut() throws Exception {
        LoginActivity screen = login("13800000001", "123456");
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network's extra info is set to "cmwap" before logout. The last assert checks
        // that the new LoginActivity, built from the intent logout started, does not move on by
        // itself.
        shadowOf(cm.getActiveNetworkInfo()).setExtraInfo("cmwap");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.logout();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(members.isFinishing());
        // Logout must finish the member screen and set MainService.userId and MainService.students
        // to null.
        assertNull(MainService.userId);
        assertNull(MainService.students);
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // AppState is static, so a "0" left by an earlier test would let the await below pass
        // before this login is answered; it is cleared first.
        AppState.loginResultCode = null;
        LoginActivity screen = login("13800000001", "000000");
        StandIn.await(() -> "0".equals(AppState.loginResultCode));
        // A refused login starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
