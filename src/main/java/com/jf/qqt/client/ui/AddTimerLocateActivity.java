/*
 * Screen for creating a scheduled-location timer. The user picks a trigger time through a time
 * picker and ticks weekday boxes. saveTimer encodes both into a comma-separated content string and
 * queues a ServiceRequest with code 8 on MainService. onResult then closes the progress dialog,
 * flags TimerLocateActivity to reload, and closes this screen on success.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class AddTimerLocateActivity extends BaseActivity implements ResultCallback {
    /**
     * Package-visible so helpers in this package can close the screen.
     */
    void closeScreen()
    {
        this.finish();
    }

    private void bindTriggerTimeButton(final String triggerFrequency) {
        final RelativeLayout triggerTimeBtn = (RelativeLayout) findViewById(R.id.btntriggertime);


        triggerTimeBtn.setOnClickListener(new TriggerTimeClickListener(this));
    }

    /**
     * Zero-pads both parts to two digits, for example 9 and 5 give "09:05" and 14 and 30 give
     * "14:30".
     */
    String formatTime(int hour, int minute) {
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        String retStr = hourStr + ":";
        if (minute < 10) {
            retStr += "0";
        }
        retStr += minute;
        return retStr;
    }

    private void bindCancelButton() {
        Button cancelBtn = (Button) findViewById(R.id.cancelbtn);
        cancelBtn.setOnClickListener(new CancelTimerClickListener(this));

    }

    /**
     * Encodes the seven boxes, each read as "0" or "1". All ticked gives "0". Boxes one to five
     * ticked with six and seven clear gives "8". Only six and seven ticked gives "9". Any other
     * mix lists the ticked positions, for example boxes 1, 3 and 6 give "136". None ticked gives
     * "".
     */
    private String buildWeekdayCode() {
        int[] checkboxIds = new int[]{R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6,
                R.id.day7};
        String[] weekdaycb = new String[7];

        // Starts true and turns false on the first unticked box, so true means every box is
        // ticked.
        boolean checked = true;
        for (int i = 0; i < checkboxIds.length; i++) {
            weekdaycb[i] = getCheckBoxValue(checkboxIds[i]);
            if ("0".equals(weekdaycb[i]))
                checked = false;//判断选择项中是否有未选择的
        }
        if (checked)
            return "0";
        else {
            boolean workdayFlag = true;
            for (int i = 0; i < 5; i++) {
                if ("0".equals(weekdaycb[i]))
                    workdayFlag = false;//判断1-5项是否都选择了
            }
            if (workdayFlag && "0".equals(weekdaycb[5]) && "0".equals(weekdaycb[6]))
                return "8";
            else if ("1".equals(weekdaycb[5]) && "1".equals(weekdaycb[6])) {
                // Reused to mean "some of boxes one to five is ticked". If none is, the
                // weekend-only code "9" is returned.
                workdayFlag = false;
                for (int i = 0; i < 5; i++) {
                    if ("1".equals(weekdaycb[i]))
                        workdayFlag = true;//判断1-5项中是否有选择的项
                }
                if (!workdayFlag) {
                    return "9";
                }

            }
            // Mixes that match no special code fall through to here, including all of one to five
            // plus six or seven alone.
            String frequencyStr = "";
            for (int i = 0; i < weekdaycb.length; i++) {
                if ("1".equals(weekdaycb[i]))
                    frequencyStr = frequencyStr + (i + 1);
            }

            return frequencyStr;
        }
    }

    /**
     * Expects "HH:mm" text. Anything without a numeric part before the colon makes parseInt throw.
     */
    private int parseHour(String timeStr) {
        return Integer.parseInt(timeStr.split(":")[0]);
    }

    /**
     * The trigger time is read back from the displayed text, so it must contain a colon, or
     * timeArray[1] fails.
     */
    final void saveTimer() {

        String frequency = buildWeekdayCode();

        // An empty code means no day was chosen. It is rejected before any network check.
        if ("".equals(frequency)) {
            showShortToast("请设置定时的日期");
        } else {
            String time = getTextViewValue(R.id.triggertime);
            String[] timeArray = time.split(":");
            // The fields are joined with commas in a fixed order: the leading constant, the
            // current mobile, a constant, the day code, the hour, the minute and two trailing
            // constants.
            String dataString = "3," + MainService.currentMobile + ",1," + frequency + "," + timeArray[0] + "," + timeArray[1] + ",0,1";
            // The progress dialog is shown only when a request is actually queued, so onResult has
            // one to cancel.
            if (NetworkUtil.isNetworkAvailable(this)) {
                showProgress(this, "正在保存... ");
                Map<String, String> params = new HashMap<String, String>();
                params.put("content", dataString);
                MainService.addTask(new ServiceRequest(
                        8, params, this));
            } else MainService.showNetworkDialog(this);

        }
    }

    private int parseMinute(String timeStr) {
        return Integer.parseInt(timeStr.split(":")[1]);
    }

    private void bindAddButton() {
        Button addBtn = (Button) findViewById(R.id.timeraddbtn);
        addBtn.setOnClickListener(new AddTimerClickListener(this));

    }

    @Override
    public void onResult(Object... results) {
        // results[0] is the answer code. For code 1, results[1] carries the server response.
        int answerCode = (Integer) results[0];
        switch (answerCode) {
            case 1:
                cancelProgress();
                // Set whether or not the save succeeded, so the timer list always refreshes
                // afterwards.
                TimerLocateActivity.reloadPending = true;
                // A null response and "-8001" both count as failure. The screen stays open so the
                // user can retry.
                if (results[1] == null || "-8001".equals(results[1])) {
                    showShortToast("保存数据失败");
                } else if (results[1] != null) {
                    //数据保存到服务器成功
                    showShortToast("添加成功");
                    // Finishes the instance registered in MainService under this class name, and
                    // then this one too, so no copy is left on the stack.
                    Activity a = MainService.findActivity("AddTimerLocateActivity");
                    if (a != null)
                        a.finish();
                    finish();
                }
                break;
            // -100 reports that the request itself failed. Only a toast is shown.
            case -100:
                cancelProgress();
                showShortToast("保存定时定位设置的操作失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtimer);
        MainService.registerActivity(this);
        setCaption("定时选项设置");
        bindTriggerTimeButton("12:00");
        bindAddButton();
        bindCancelButton();
    }


    /**
     * Dialog id 1 is the trigger-time picker. It is seeded from the current displayed time in
     * 24-hour mode, and any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                String time = getTextViewValue(R.id.triggertime);
                dialog = new TimePickerDialog(this,
                        new TriggerTimeSetListener(this),
                        parseHour(time),
                        parseMinute(time),
                        true);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // HOME is consumed and moves the app to the background. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            this.moveToBackground(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }
}
