/*
 * Main screen for one member, filled from MainService.currentStudent and currentMobile. onCreate
 * fills the labels, binds click listeners that each get this activity, loads the member photo and
 * registers with MainService. requestLocation, sendWakeup, sendSleep and sendCommand show a
 * progress and queue a ServiceRequest. onResult cancels that progress and answers with a toast, a
 * dialog or the next screen. The static pendingAction and needsRefresh let other code ask for work
 * on the next onResume, which also takes the wake lock that onPause gives back.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jf.qqt.client.info.LocationInfo;
import com.jf.qqt.client.info.MobileInfo;
import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Main screen for the current member. Each request passes an op code to MainService, and onResult
 * receives the answer code in result[0].
 */
public class MainActivity extends BaseActivity implements ResultCallback {

    /**
     * Read and then reset to ACTION_NONE in every onResume. Only the value 6 triggers anything
     * there.
     */
    public static int pendingAction = 0;
    /**
     * When true, the next onResume redraws the member text and photo and clears the flag, so each
     * request causes one redraw.
     */
    public static boolean needsRefresh = false;
    /**
     * Values for pendingAction. Only ACTION_NONE is used in this class.
     */
    public final int ACTION_NONE = 0;
    public final int ACTION_LOCATE = 1;
    public final int ACTION_SLEEP = 2;
    public final int ACTION_WAKEUP = 3;
    public final int ACTION_KEYSET = 4;
    public final int ACTION_TRACK = 5;

    /**
     * Set only in onResult case 1 from result[1].
     */
    private LocationInfo lastLocation;
    private Handler handler = new Handler();
    private PowerManager powerManager = null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen stays fully
     * on while this activity is in front.
     */
    private PowerManager.WakeLock wakeLock = null;

    // False only when the current member exists but has not confirmed yet
    final boolean canProceed() {
        boolean result = false;

        // With no current member this returns true, so callers go ahead even with no member
        // selected.
        if (MainService.currentStudent != null && !MainService.currentStudent.isAllowed()) {
            showToast("副卡" + MainService.currentStudent.getMobile()
                    + "尚未进行确认哦,请稍后再进行刷新", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }

        return result;
    }

    private void openKeySet() {
        Intent intent = new Intent(this, KeySetActivity.class);
        startActivity(intent);
    }

    /**
     * op is the request code. Its answer, which cancels the progress shown here, comes back as
     * onResult case 18 for op 25 and as case 17 for op 26. When offline, no request or progress is
     * started.
     */
    void sendCommand(int op) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgress(this, "正在适配... ");
            MainService.addTask(new ServiceRequest(op, null, this));
        } else {
            MainService.showNetworkDialog(this);
        }
    }

    /**
     * The answer cancels the progress either in case 1, with a LocationInfo, or in case -100, with
     * a network-failure toast. Offline, only the network dialog appears.
     */
    public void requestLocation() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgress(this, "正在接收位置中... ");
            MainService.addTask(new ServiceRequest(
                    1, null, this));
        } else {
            MainService.showNetworkDialog(this);
        }
    }

    /**
     * operation is the feature name placed in the notice. It is shown for answer "2" in cases 15
     * to 18 and for pendingAction 6 in onResume.
     */
    private void showNonCustomPhoneDialog(String operation) {
        ExMessageDialogBuilder builder = new ExMessageDialogBuilder(this);
        builder.setTitle("中国移动温馨提示")
                .setMessage(
                        "　当前副卡的手机非定制机，无法使用" + operation
                                + "功能哦！ \n"
                                + "#定制机可在中国移动沟通100营业厅购买哦!\n"
                                + "#详询中国移动10086")

                .setPositiveButton("我知道了", new MainNoticeCloseClick(this));

        builder.create().show();
    }

    private void bindKeySetClick() {
        // Each bind method gives its listener this activity, so the listener can call back into
        // the package-visible methods here.
        RelativeLayout rmenu = (RelativeLayout) findViewById(R.id.keyset);
        rmenu.setOnClickListener(new MainKeySetClickListener(this));
    }

    private void bindHistoryClick() {
        RelativeLayout rmenu = (RelativeLayout) findViewById(R.id.historymenu);
        rmenu.setOnClickListener(new MainHistoryClickListener(this));
    }

    void showLocateResult(String result) {
        // The result text is padded with a leading full-width space and a trailing space to match
        // the other dialogs.
        ExMessageDialogBuilder builder = new ExMessageDialogBuilder(this);
        builder.setTitle("查询位置结果")
                .setMessage("　" + result + " ")
                .setPositiveButton("我知道了", new MainDismissDialogClick(this));

        builder.create().show();

    }

    private void bindDescClick() {
        ((TextView) findViewById(R.id.desc))
                .setOnClickListener(new MainDescClick(this));
    }

    /**
     * The location text is stored as the member's location and the time as its locate time.
     * refreshMemberInfo reads them back from there. A null argument keeps the old value.
     * currentStudent must be non-null.
     */
    private void updateLastLocation(String location, String time) {
        if (location != null) {
            MainService.currentStudent.setLocation(location);
        }

        if (time != null) {
            MainService.currentStudent.setLocateTime(time);
        }

    }

    /**
     * The map screen receives the coordinates as "x" and "y" and the message as the location text.
     */
    void showOnMap(LocationInfo info) {
        Intent intent = new Intent(this, LocateActivity.class);
        intent.putExtra("x", info.getX());
        intent.putExtra("y", info.getY());
        // The timestamp goes along as "time", next to the extras named in the comment above.
        intent.putExtra("time", info.getTimestamp());
        intent.putExtra("location", info.getMessage());
        startActivity(intent);
    }

    final void openTrackList() {
        Intent intent = new Intent(this, TrackListActivity.class);
        startActivity(intent);
    }

    private void bindTimerLocateClick() {
        RelativeLayout rmenu = (RelativeLayout) findViewById(R.id.timerlocatemenu);
        rmenu.setOnClickListener(new MainTimerLocateClickListener(this));
    }

    private void bindLocateClick() {
        RelativeLayout rmenu = (RelativeLayout) findViewById(R.id.locatemenu);
        rmenu.setOnClickListener(new MainLocateClickListener(this));
    }

    private void bindHelpClick() {
        ((ImageView) findViewById(R.id.helpbtn))
                .setOnClickListener(new MainHideHelpListener(this));
    }

    private void bindHeadAndSettingClicks() {
        ((ImageView) findViewById(R.id.memberhead))
                .setOnClickListener(new MainEditNameClickListener(this));
        ((Button) findViewById(R.id.settingbtn))
                .setOnClickListener(new MainEditNameButtonListener(this));
    }

    final void markPersonHintShown() {
        // onCreate hides the help button only when the person hint reads "0", so this stored flag
        // decides whether help shows on the next start.
        AppPrefs.setPersonHintShown(this);
    }

    private void bindSleepClick() {
        RelativeLayout rmenu = (RelativeLayout) findViewById(R.id.sleepwakeup);
        rmenu.setOnClickListener(new MainSleepWakeClickListener(this));
    }

    final void showWakeupConfirm() {
        // onCreateDialog is called directly instead of through showDialog, so each call builds a
        // new dialog with the current mobile in its text.
        Dialog dialog = this.onCreateDialog(5);
        dialog.show();
    }

    final void sendWakeup() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgress(this, "正在发送唤醒请求中... ");
            // Queues op 15. Its answer cancels the progress in onResult case 15: "1" confirms the
            // wakeup, "2" shows the non-custom phone notice, anything else a failure toast.
            MainService.addTask(new ServiceRequest(
                    15, null, this));
        } else {
            MainService.showNetworkDialog(this);
        }
    }

    final void showSleepConfirm() {
        Dialog dialog = this.onCreateDialog(4);
        dialog.show();
    }

    final void sendSleep() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgress(this, "正在发送休眠请求中... ");
            // Queues op 16, whose answer onResult case 16 reads with the same "1", "2" and other
            // pattern as the wakeup answer.
            MainService.addTask(new ServiceRequest(
                    16, null, this));
        } else {
            MainService.showNetworkDialog(this);
        }
    }

    final void openTimerLocate() {
        Intent intent = new Intent(this, TimerLocateActivity.class);
        startActivity(intent);
    }

    public void loadMemberHead() {
        String filename;
        File file = null;
        FileInputStream stream = null;
        Bitmap bm;

        // With no current member, the photo and the ImageView are left as they are.
        if (MainService.currentStudent != null) {
            // Photo path is photoDir + "/" + mobile + ".jpg". With LogoActivity's setting, that
            // is the external storage root + "/qqt/<mobile>.jpg".
            filename = AppState.photoDir + "/" + MainService.currentMobile
                    + ".jpg";

            file = new File(filename);

            // A missing file leaves the image already in the view.
            if (file.exists()) {
                ImageView img = (ImageView) findViewById(R.id.memberhead);

                try {
                    stream = new FileInputStream(file);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                bm = BitmapFactory.decodeStream(stream);
                try {
                    if (stream != null)
                        stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img.setImageBitmap(bm);
            }
        }

    }

    private void refreshMemberInfo() {
        MobileInfo member = MainService.currentStudent;
        String locationstr;
        if (member != null) {
            // Works only from the MobileInfo, so callers must first save new values into
            // currentStudent (as updateLastLocation does) for them to show here.
            setTextViewValue(R.id.stuname, member.getLabel());
            setTextViewValue(R.id.mobile, member.getMobile());
            // A null location or time is shown as "无".
            if (member.getLocation() == null){
                locationstr = "无";
            } else {
                locationstr = member.getLocation();
            }
            String newlocationstr = "最后定位：" + locationstr;
            setTextViewValue(R.id.desc, newlocationstr);

            if (member.getLocateTime() == null){
                locationstr = "无";
            } else {
                locationstr = member.getLocateTime();
            }
            // The time is shown after a dash rule, using the same "无" fallback.
            setTextViewValue(R.id.desctime, "——————" + locationstr);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.main);

        String personhint = AppPrefs.getPersonHint(this);

        // Only "0" hides the help button. Null or any other value leaves it visible.
        if ("0".equals(personhint)) {
            ((ImageView) findViewById(R.id.helpbtn)).setVisibility(View.INVISIBLE);
        }
        // The labels are filled before the listeners are bound, so the screen is complete before
        // any click can be handled.
        refreshMemberInfo();
        bindLocateClick();
        bindHistoryClick();
        bindTimerLocateClick();
        bindKeySetClick();
        bindSleepClick();
        bindHelpClick();
        bindHeadAndSettingClicks();
        loadMemberHead();
        bindDescClick();
        MainService.registerActivity(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. onResume, which runs after onCreate, takes it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    @Override
    public Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        // 4 is the sleep confirm and 5 the wakeup confirm, each naming currentMobile. 3 is the
        // sleep-or-wakeup choice shown after a "1" answer in case 17. Any other id returns null.
        switch (id) {
            case 4:
                ConfirmDialogBuilder sleepBuilder = new ConfirmDialogBuilder(this);
                sleepBuilder.setTitle("中国移动温馨提示")
                        .setMessage(
                                "　确认将副卡" + MainService.currentMobile + "进入休眠状态？")
                        .setNegativeButton("取消", new MainSleepCancelClick(this))
                        .setPositiveButton("确认", new MainSleepConfirmClick(this));

                dialog = sleepBuilder.create();
                break;
            case 5:
                ConfirmDialogBuilder wakeupBuilder = new ConfirmDialogBuilder(this);
                wakeupBuilder.setTitle("中国移动温馨提示")
                        .setMessage(
                                "　确认要唤醒" + MainService.currentMobile + "么？")
                        .setNegativeButton("取消", new MainWakeupCancelClick(this))
                        .setPositiveButton("确认", new MainWakeupConfirmListener(this));

                dialog = wakeupBuilder.create();
                break;
            case 3:
                ConfirmDialogBuilder choiceBuilder = new ConfirmDialogBuilder(this);
                choiceBuilder.setTitle("中国移动温馨提示")
                        .setMessage(
                                "　进入休眠状态后不能呼叫/接听电话\n　进入唤醒状态后可以呼叫/接听电话")
                        .setNegativeButton("休眠", new MainSleepChoiceClick(this))
                        .setPositiveButton("唤醒", new MainWakeupChoiceClick(this));

                dialog = choiceBuilder.create();

        }

        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;

        // BACK finishes only on the first press. Repeats, like HOME, are still consumed because
        // result stays true.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            super.moveToBackground(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void showLocationResult(LocationInfo info) {
        ConfirmDialogBuilder cb;

        // A null info or null message shows nothing at all.
        if (info != null && info.getMessage() != null) {
            // The map button is offered only when both coordinates exist and indexOf finds no "失败"
            // past the first character. indexOf > 0 ignores a match at index 0.
            if (info.getX() == null || info.getY() == null
                    || info.getMessage().indexOf("失败") > 0) {
                showMessageDialog(this, "中国移动温馨提示", info.getMessage());
            } else {
                cb = new ConfirmDialogBuilder(this);
                cb.setTitle("中国移动温馨提示")
                        .setMessage("　" + info.getMessage())
                        .setNegativeButton("我知道了", new MainCancelDialogClick(this))
                        .setPositiveButton("查看地图", new MainShowMapClick(this, info));

                cb.create().show();
            }
        }
    }

    @Override
    public void onResult(Object... result) {
        String message;

        Log.d("qqt", "main refresh id:" + result[0]);
        // result[0] must be an Integer op code. Codes with no case here are ignored.
        switch ((Integer) result[0]) {
            case -100:
                cancelProgress();
                showShortToast("因网络问题，定位不成功，请重试");
                break;

            case 1:
                cancelProgress();
                // result[1] must be a LocationInfo. Both text views are updated at once, and the
                // values are also saved into currentStudent so a later refreshMemberInfo shows
                // them.
                lastLocation = (LocationInfo) result[1];
                setTextViewValue(R.id.desc, lastLocation.getMessage());
                setTextViewValue(R.id.desctime, lastLocation.getTimestamp());
                updateLastLocation(lastLocation.getMessage(),
                        lastLocation.getTimestamp());
                showLocationResult(lastLocation);
                break;

            case 16:
                cancelProgress();
                // result[1] is a String. "1" means success, "2" means the member's phone is not a
                // custom model, and anything else, null included, means failure. Cases 15, 17 and
                // 18 read it the same way.
                message = (String) result[1];

                if ("1".equals(message)) {
                    message = "请求发送成功，副卡" + MainService.currentMobile
                            + "进入休眠状态";
                    showShortToast(message);
                } else if ("2".equals(message)) {
                    showNonCustomPhoneDialog("休眠／唤醒");
                } else {
                    showShortToast("休眠操作失败");
                }

                break;
            case 15:
                cancelProgress();
                message = (String) result[1];
                if ("1".equals(message)) {
                    showShortToast("请求发送成功，副卡" + MainService.currentMobile
                            + "取消休眠状态");
                } else if ("2".equals(message)) {
                    showNonCustomPhoneDialog("休眠／唤醒");
                } else {
                    showShortToast("唤醒操作失败");
                }
                break;
            case 17:
                cancelProgress();
                message = (String) result[1];
                if ("1".equals(message)) {
                    // A "1" answer here does not finish the action. It opens the choice dialog 3,
                    // where the user picks sleep or wakeup.
                    Dialog dialog = this.onCreateDialog(3);
                    dialog.show();
                } else if ("2".equals(message)) {
                    showNonCustomPhoneDialog("休眠／唤醒");
                } else {
                    showShortToast("检查副卡手机状态失败");
                }
                break;
            case 18:
                cancelProgress();
                message = (String) result[1];
                if ("1".equals(message)) {
                    // A "1" answer opens the key settings screen.
                    openKeySet();
                } else if ("2".equals(message)) {
                    showNonCustomPhoneDialog("按键、呼叫设置");
                } else {
                    showShortToast("检查副卡手机状态失败");
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire at the end of onResume, so the lock is held only while this
        // activity is in front.
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Key setting was refused for a non-custom phone while away
        if (pendingAction == 6) {
            showNonCustomPhoneDialog("按键、呼叫设置");
        }
        // Reset on every resume, so a request set in pendingAction is acted on at most once.
        pendingAction = ACTION_NONE;
        if (needsRefresh) {
            needsRefresh = false;
            refreshMemberInfo();
            loadMemberHead();
        }
        // Acquired last, after any dialog or redraw started above.
        wakeLock.acquire();
    }

}
