/*
 * Edits a timed-location schedule. onCreate ticks the weekday checkboxes from a compact code in
 * the "weekday" extra and shows the trigger time from the "tigger" extra. Saving turns the
 * checkboxes back into the same code, builds a comma-separated message with the time and its hour
 * and minute, and queues it as request 9. On success, onResult marks TimerLocateActivity for
 * reload and closes. Dialog id 1 is a 24-hour time picker seeded from the shown time.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.NetworkUtil;

import java.util.HashMap;

/**
 * 编辑定时定位
 */
public class ModifyTimerLocateActivity extends BaseActivity implements ResultCallback {

    void closeActivity(){
        this.finish();
    }

    /**
     * 设置定时日期选择checkbox
     */
    private void selectWeekdays(String weekdays) {
        // Decodes the weekday code. "0", or any code starting with "0", ticks all seven days; "8"
        // ticks day1-day5; "9" ticks day6 and day7. Anything else is read digit by digit, so "135"
        // ticks day1, day3 and day5. Boxes are only set, never cleared.
        int[] ids = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};
        if ("0".equals(weekdays) || weekdays.startsWith("0")) {
            for (int i = 0; i < ids.length; i++) {
                setCheckBoxChecked(ids[i], true);
            }
        } else if ("8".equals(weekdays)) {
            for (int i = 0; i < 5; i++) {
                setCheckBoxChecked(ids[i], true);
            }
        } else if ("9".equals(weekdays)) {
            for (int j = 5; j < 7; j++) {
                setCheckBoxChecked(ids[j], true);
            }
        } else {
            for (int i = 0; i < weekdays.length(); i++) {
                // Characters other than 1-7 are skipped, so each digit d maps to ids[d - 1]
                // without going out of range.
                if ("1234567".indexOf(weekdays.charAt(i)) >= 0) {
                    String curr = "" + weekdays.charAt(i);
                    setCheckBoxChecked(ids[Integer.parseInt(curr) - 1], true);
                }
            }
        }
    }

    /**
     * Zero-pads both parts: formatTime(9, 5) builds "09", then "09:0", and returns "09:05";
     * formatTime(14, 30) returns "14:30".
     */
    String formatTime(int hour, int minute) {
        String h = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String m = minute < 10 ? h + ":" + "0" : h + ":";
        return m + minute;
    }

    /**
     * 取消按钮绑定事件。
     */
    private void bindCancelClick() {
        Button btn = (Button) findViewById(R.id.cancelbtn);
        btn.setOnClickListener(new ModifyTimerLocateCancelListener(this));
    }

    /**
     * Inverse of selectWeekdays, treating "1" as checked and "0" as unchecked. All seven ticked
     * gives "0", exactly day1-day5 gives "8", and exactly day6 and day7 gives "9". Otherwise it
     * gives the ticked day numbers in order, so day1, day3 and day5 give "135"; nothing ticked
     * gives "".
     */
    private String collectWeekdays() {
        int[] ids = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};
        String[] selected = new String[ids.length];
        boolean flag = true;
        for (int i = 0; i < selected.length; i++) {
            selected[i] = getCheckBoxValue(ids[i]);
            if ("0".equals(selected[i])) {
                flag = false;
            }
        }
        // 全选0号文件
        if (flag) {
            return "0";
        }
        // 选周一到周五8号文件
        flag = true;
        for (int i = 0; i < 5; i++) {
            if ("0".equals(selected[i])) {
                flag = false;
            }
        }
        if (flag && "0".equals(selected[5]) && "0".equals(selected[6])) {
            return "8";
        }
        // 选周六、周日 9号文件
        if ("1".equals(selected[5]) && "1".equals(selected[6])) {
            // Here flag is reused to mean that some weekday is also ticked, which rules out code
            // "9".
            flag = false;
            for (int i = 0; i < 5; i++) {
                if ("1".equals(selected[i])) {
                    flag = true;
                }
            }
            if (!flag) {
                return "9";
            }
        }
        String result = "";
        for (int i = 0; i < selected.length; i++) {
            if ("1".equals(selected[i])) {
                // i + 1 is appended as a number, so index 0 becomes "1".
                result += i + 1;
            }
        }
        return result;
    }

    private int parseHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    final void saveTimer() {
        String selected = collectWeekdays();//获取checkbox选择项
        // An empty code means no day is ticked, which is refused before anything is sent.
        if ("".equals(selected)) {
            showShortToast("请设置定时的日期");
        } else {
            String time = getTextViewValue(R.id.triggertime);
            String[] data = time.split(":");
            // With time "07:30" and days "135" the message is
            // "3,<currentMobile>,2,07:30,135,07,30"; the hour and minute are the split text and
            // keep their zero padding.
            String msg = "3," + MainService.currentMobile + ",2,"
                    + time + "," + selected + "," + data[0] + "," + data[1];
            if (NetworkUtil.isNetworkAvailable(this)) {
                showProgress(this, "正在保存修改的数据... ");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("content", msg);
                MainService.addTask(new ServiceRequest(9, map, this));
            } else {
                MainService.showNetworkDialog(this);
            }
        }
    }

    private int parseMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }

    private void bindAddClick() {
        Button btn = (Button) findViewById(R.id.timeraddbtn);
        btn.setOnClickListener(new ModifyTimerLocateSaveListener(this));
    }

    @Override
    public void onResult(Object... msg) {
		int msgid = (Integer) msg[0];
		switch (msgid) {
            case -100:
                cancelProgress();
                Toast.makeText(this, "保存定时定位设置操作失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                cancelProgress();
                // Marks TimerLocateActivity.reloadPending before finishing. The activity
                // MainService finds under this class name is finished too, then this one.
                TimerLocateActivity.reloadPending = true;
                showShortToast("修改操作成功");
                Activity activity = MainService.findActivity("ModifyTimerLocateActivity");
                if (activity != null) {
                    activity.finish();
                }
                this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifytimer);
        MainService.registerActivity(this);
        setCaption("修改定时设置");
        Intent intent = this.getIntent();
        String weekday = intent.getStringExtra("weekday");
        // The trigger time comes from the extra spelled "tigger" and is expected as "HH:mm" by
        // both the picker and the save.
        String reminderTime = intent.getStringExtra("tigger");
        setTextViewValue(R.id.triggertime, reminderTime);
        bindAddClick();
        bindCancelClick();
        selectWeekdays(weekday);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1: {
                String time = getTextViewValue(R.id.triggertime);
                // Seeds the picker from the shown "HH:mm" text in 24-hour mode, so "07:30" opens
                // at hour 7, minute 30.
                dialog = new TimePickerDialog(this, new ModifyTimerLocateTimeSetListener(this), parseHour(time), parseMinute(time), true);
                break;
            }
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveToBackground(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
