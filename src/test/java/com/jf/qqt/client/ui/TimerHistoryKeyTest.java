package com.jf.qqt.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.request.CommandQuery;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TimerHistoryKeyTest {

    @Before
    public void server() throws Exception {
        StandIn.startServer(); // a fresh stand-in for each test
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stopServer();
    }

    /** Logs in as LoginTest does and taps 小明 (custom phone) on the member list. */
    private MainActivity main() throws Exception {
        // Starts the services the logo screen asked for before the login screen sends its request.
        Robolectric.buildActivity(LogoActivity.class).setup();
        StandIn.startRequestedServices();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.loginButton).performClick();
        MemberActivity members = open(login, MemberActivity.class).get();
        shadowOf((ListView) members.findViewById(R.id.memberlistview)).performItemClick(0);
        // The item click stores the chosen member in the static MainService.currentMobile, which
        // later requests use; timerSaveFailuresKeepTheScreen swaps it to make the server refuse.
        assertEquals("13900000001", MainService.currentMobile);
        return open(members, MainActivity.class).get();
    }

    /**
     * Peeks while waiting so the await does not consume the intent, then takes it, checks it
     * targets type, and builds that screen from the same intent so its extras arrive.
     */
    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
        StandIn.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Object cell(ListView list, int row, String key) {
        // Rows of these adapters are maps from column key to value; any other adapter item fails
        // the cast with ClassCastException.
        return ((Map) list.getAdapter().getItem(row)).get(key);
    }

    private ActivityController<TimerLocateActivity> timers() throws Exception {
        // reloadPending is static, so it is cleared before the screen is built rather than left as
        // an earlier screen set it.
        TimerLocateActivity.reloadPending = false;
        MainActivity main = main();
        main.findViewById(R.id.timerlocatemenu).performClick();
        ActivityController<TimerLocateActivity> timers = open(main, TimerLocateActivity.class);
        // The list has no adapter until the screen has loaded, so waiting for one keeps the
        // isEmpty check below from reading null.
        StandIn.await(() -> ((ListView) timers.get().findViewById(R.id.timerlist)).getAdapter() != null);
        return timers;
    }

    @Test
    public void timerIsAddedListedModifiedAndDeleted() throws Exception {
        ActivityController<TimerLocateActivity> timers = timers();
        ListView list = timers.get().findViewById(R.id.timerlist);
        // Holds because the server is fresh for each test, so this member has no timers yet.
        assertTrue(list.getAdapter().isEmpty());

        timers.get().findViewById(R.id.addclockbtn).performClick();
        AddTimerLocateActivity add = open(timers.get(), AddTimerLocateActivity.class).get();
        // Days 1 and 3 plus the picker set to 7:05 should come back as the row's weekday text and
        // the zero-padded time 07:05.
        add.findViewById(R.id.day1).performClick();
        add.findViewById(R.id.day3).performClick();
        add.findViewById(R.id.btntriggertime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.timeraddbtn).performClick();
        StandIn.await(add::isFinishing);
        assertEquals("添加成功", toast());
        // Pausing and resuming makes the list screen request the timers again; the new row appears
        // only after that reply, hence the await on the count.
        timers.pause().resume();
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("周一、周三", cell(list, 0, "weekdays"));
        assertEquals("07:05", cell(list, 0, "tigger"));

        shadowOf(list).performItemClick(0);
        ModifyTimerLocateActivity modify = open(timers.get(), ModifyTimerLocateActivity.class).get();
        assertTrue(((CheckBox) modify.findViewById(R.id.day3)).isChecked());
        assertFalse(((CheckBox) modify.findViewById(R.id.day2)).isChecked());
        assertEquals("07:05", ((TextView) modify.findViewById(R.id.triggertime)).getText().toString());
        modify.findViewById(R.id.day3).performClick();
        modify.findViewById(R.id.timeraddbtn).performClick();
        StandIn.await(modify::isFinishing);
        timers.pause().resume();
        StandIn.await(() -> "周一".equals(cell(list, 0, "weekdays")));
        assertEquals(1, list.getAdapter().getCount());

        timers.get().findViewById(R.id.delclockbtn).performClick();
        DelTimerLocateActivity del = open(timers.get(), DelTimerLocateActivity.class).get();
        ListView rows = del.findViewById(R.id.timerlist);
        // The delete screen's rows are child views, so one must be laid out before it can be
        // clicked and read.
        StandIn.await(() -> rows.getChildCount() == 1);
        shadowOf(rows).performItemClick(0);
        // Clicking a row toggles its check box, which marks that timer for the delete request.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.timercheck)).isChecked());
        del.findViewById(R.id.delbtn).performClick();
        StandIn.await(del::isFinishing);
        assertEquals("删除操作成功", toast());
        timers.pause().resume();
        StandIn.await(() -> list.getAdapter().isEmpty());
        // With no rows, the screen shows the hint view instead.
        assertEquals(View.VISIBLE, timers.get().findViewById(R.id.rowshint).getVisibility());
    }

    @Test
    public void timerSaveFailuresKeepTheScreen() throws Exception {
        ActivityController<TimerLocateActivity> timers = timers();
        timers.get().findViewById(R.id.addclockbtn).performClick();
        AddTimerLocateActivity add = open(timers.get(), AddTimerLocateActivity.class).get();
        // The toast is checked without waiting, so this empty-days refusal happens on the click
        // itself, before any reply.
        add.findViewById(R.id.timeraddbtn).performClick();
        assertEquals("请设置定时的日期", toast());

        add.findViewById(R.id.day5).performClick();
        MainService.currentMobile = "13900000009"; // no longer a member on the server: "-8001"
        add.findViewById(R.id.timeraddbtn).performClick();
        StandIn.await(() -> "保存数据失败".equals(toast()));
        timers.pause().resume(); // the refused list shows the hint instead of crashing
        StandIn.await(() -> timers.get().findViewById(R.id.rowshint).getVisibility() == View.VISIBLE);

        // With the server down the request itself fails, which gives a different toast than the
        // refusal above, and the add screen still does not finish.
        StandIn.stopServer();
        add.findViewById(R.id.timeraddbtn).performClick();
        StandIn.await(() -> "保存定时定位设置的操作失败".equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void locatedPositionIsInTodaysHistory() throws Exception {
        MainActivity main = main();
        TextView when = main.findViewById(R.id.desctime);
        // day starts as today; it is moved back one day and forward again to choose dates in the
        // picker. Calendar months and the picker's months are both zero-based, so they are passed
        // through unchanged.
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        main.findViewById(R.id.locatemenu).performClick();
        // The locate click shows a position whose time begins with today's date, which the history
        // query for today then finds.
        StandIn.await(() -> when.getText().toString().startsWith(today));
        String place = ((TextView) main.findViewById(R.id.desc)).getText().toString();

        main.findViewById(R.id.historymenu).performClick();
        TrackListActivity track = open(main, TrackListActivity.class).get();
        ListView list = track.findViewById(R.id.tracklist);
        StandIn.await(() -> list.getAdapter() != null);
        // Only one position exists, because the server is fresh and locate ran once.
        assertEquals(1, list.getAdapter().getCount());

        track.findViewById(R.id.calenderbtn).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Yesterday has no positions, so the list empties and the hint shows; moving forward a day
        // brings today's single row back.
        day.add(Calendar.DAY_OF_MONTH, -1);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> list.getAdapter().isEmpty());
        assertEquals(View.VISIBLE, track.findViewById(R.id.rowshint).getVisibility());
        track.findViewById(R.id.calenderbtn).performClick();
        day.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 1);

        shadowOf(list).performItemClick(0);
        // The row click starts the map screen with the row's place, time and xy as extras, which
        // must match what the locate step showed on the main screen.
        Intent map = shadowOf(track).getNextStartedActivity();
        assertEquals(ShowmapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(place, map.getStringExtra("location"));
        assertEquals(when.getText().toString(), map.getStringExtra("time"));
        assertEquals(cell(list, 0, "xy"), map.getStringExtra("xy"));
        ShowmapActivity shown = Robolectric.buildActivity(ShowmapActivity.class, map).setup().get();
        assertEquals(place, ((TextView) shown.findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void keyNumbersAreSavedAndReloaded() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.keyset).performClick();
        KeySetActivity keys = open(main, KeySetActivity.class).get();
        StandIn.await(() -> keys.findViewById(R.id.keysetpanel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, keys.findViewById(R.id.keylayout9).getVisibility());
        EditText key1 = keys.findViewById(R.id.key1);
        assertEquals("", key1.getText().toString());

        // A number containing a letter is refused on the click, with a toast naming key 1 and no
        // server request.
        key1.setText("12a");
        keys.findViewById(R.id.keybtn).performClick();
        assertEquals("1键的呼出号码输入有误！", toast());
        key1.setText("13700000001");
        keys.findViewById(R.id.keybtn).performClick();
        StandIn.await(keys::isFinishing);
        assertEquals("保存数据成功", toast());

        // Reopening the screen loads the keys from the server again, so the number showing there
        // proves it was stored.
        main.findViewById(R.id.keyset).performClick();
        KeySetActivity again = open(main, KeySetActivity.class).get();
        StandIn.await(() -> "13700000001".equals(((EditText) again.findViewById(R.id.key1)).getText().toString()));
        again.findViewById(R.id.keysetButton).performClick();
        assertEquals(CallinListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // parseKeyCount reads the count from the second field: 9 gives 9, and 0 gives a negative
        // result.
        assertEquals(9, CommandQuery.parseKeyCount(new String[]{"13900000001", "9"}));
        assertTrue(CommandQuery.parseKeyCount(new String[]{"13900000001", "0"}) < 0);
    }
}
