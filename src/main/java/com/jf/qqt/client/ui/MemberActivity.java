/*
 * Home screen after login that lists the account's members from MainService.students and switches
 * between a single-member panel, a list and an empty hint. onCreate binds the click handlers,
 * registers the screen in AppState.homeActivity and with MainService, then offers to resend or
 * drop unconfirmed cards kept in StudentDb and offers a pending upgrade. onResume rebuilds the
 * list and panel every time, so they reflect current data. The upgrade download runs on
 * MemberDownloadThread, and its results come back through the Handler to open a URL or install the
 * file. Back asks for confirmation before logout, and Home moves the app to the background.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.qqt.client.info.MobileInfo;
import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.SettingsActionHandler;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.StudentDb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 副卡列表界面，登录后的首页。
 */
public class MemberActivity extends BaseActivity {

    /** The logged-in account's members, in the order of the list rows. */
    MobileInfo[] members;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted from the
     * download thread run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Opens MainActivity without finishing this screen.
     */
    final void goMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Lets the listeners finish this screen, for example right after MemberNoMemberClickListener
     * starts AddMemberActivity.
     */
    final void exitActivity() {
        finish();
    }

    /** A null location is shown as "无", as on the main screen. */
    private String lastLocation(MobileInfo member) {
        return member.getLocation() == null ? "无" : member.getLocation();
    }

    /**
     * Rebuilds the list adapter from MainService.students and stores the array in members, which
     * showSingleMemberInfo reads afterwards. A null array gives an empty list rather than an
     * error. Each row map holds ItemTitle and ItemText for display, plus mobile, which is bound to
     * no view but stays in the row data; with two members the list gets two maps in the same order
     * as members.
     */
    final void refreshMemberList() {
        // Only the reference is assigned, so members and MainService.students point to the same
        // array.
        members = MainService.students;
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (members != null) {
            for (int i = 0; i < members.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ItemTitle", members[i].getLabel());
                map.put("ItemText", lastLocation(members[i]));
                map.put("mobile", members[i].getMobile());
                list.add(map);
            }
        }
        ListView lv = (ListView) findViewById(R.id.memberlistview);
        // A new adapter is set on every call, so each onResume redraws the list from scratch; only
        // the two display keys are mapped to views in the mainmenu row layout.
        lv.setAdapter(new MemberListAdapter(this, this, list, R.layout.mainmenu,
                new String[] { "ItemTitle", "ItemText" },
                new int[] { R.id.ItemTitle, R.id.ItemText }));
    }

    /**
     * One member is shown on its own panel, more in the list; no member shows the hint to add
     * one. The unconfirmed cards are named below.
     */
    final void showSingleMemberInfo() {
        boolean single = members != null && members.length == 1;
        setLayoutVisible(R.id.singlemember, single);
        setLayoutVisible(R.id.memberlistview, !single);
        // Null and zero length both count as no members; single is then false, so the list view is
        // also made visible, empty, next to the hint.
        setLayoutVisible(R.id.nomember, members == null || members.length == 0);
        // Index 0 is read only when the array has exactly one element.
        if (single) {
            setTextViewValue(R.id.stuname, members[0].getLabel());
            setTextViewValue(R.id.desc, "最后定位：" + lastLocation(members[0]));
            ImageView head = (ImageView) findViewById(R.id.memberhead);
            Bitmap bm = loadHeadPhoto(members[0].getMobile());
            // A missing or undecodable photo gives null, and the default small head image is used
            // instead.
            if (bm == null) {
                head.setImageResource(R.drawable.smallhead);
            } else {
                head.setImageBitmap(bm);
            }
        }

        // The unconfirmed-card notice is updated whatever the member count, because those cards
        // come from StudentDb and not from members.
        LinkedList<String> tempMobiles = loadTempMobiles();
        setLayoutVisible(R.id.tempmobiles, !tempMobiles.isEmpty());
        // The text is set even when the list is empty and the view is hidden; with two numbers A
        // and B the numbers appear joined by the 、 separator between the fixed prefix and suffix.
        setTextViewValue(R.id.tempmobiles, "副卡" + TextUtils.join("、", tempMobiles)
                + "尚未完成授权");
    }

    /** The member's photo under AppState.photoDir, or null when there is none. */
    final Bitmap loadHeadPhoto(String mobile) {
        // For mobile 123 the path is photoDir/123.jpg; no photo is looked up for any other
        // extension.
        File file = new File(AppState.photoDir + "/" + mobile + ".jpg");
        if (!file.exists()) {
            return null;
        }
        // decodeFile returns null when the file cannot be decoded, which showSingleMemberInfo
        // treats the same as a missing photo.
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * A StudentDb is opened and closed on every call, so each read reflects the current database.
     */
    private LinkedList<String> loadTempMobiles() {
        StudentDb db = new StudentDb(this);
        LinkedList<String> list = db.getUnconfirmedMobiles();
        db.close();
        return list;
    }

    /**
     * Removes the card's row from StudentDb only; it neither changes MainService.students nor
     * refreshes the screen.
     */
    final void removeTempMobile(String mobile) {
        StudentDb db = new StudentDb(this);
        db.removeStudent(mobile);
        db.close();
    }

    /** Sends the adding SMS of AddMemberActivity again. */
    final void retryAddTempMobile(String mobile) {
        // These are shared AppState fields; when several cards are resent in a row, each call
        // writes the same values again.
        AppState.operationType = 0;
        // The message body is the fixed prefix with the card number appended directly, with no
        // separator.
        NetworkUtil.sendSms(this, "10086", "BLFK" + mobile);
        AppState.tipSuffix = "，添加副卡成功后即可享受亲情通的贴心服务";

        StudentDb db = new StudentDb(this);
        // The card's create time is refreshed after the SMS call, so it records the latest send.
        db.refreshCreateTime(mobile);
        db.close();
        showShortToast("添加副卡" + mobile + "的请求已重新发送");
    }

    /** Lets the user drop the unconfirmed cards or send their requests again. */
    private void showTempMobiles() {
        // Read fresh from StudentDb rather than reusing what showSingleMemberInfo loaded; with
        // nothing pending, no dialog is built.
        LinkedList<String> tempMobiles = loadTempMobiles();
        if (tempMobiles.isEmpty()) {
            return;
        }
        // Both button listeners receive the whole array, so Delete and Resend act on every listed
        // card at once, not on one the user picks.
        String[] mobiles = tempMobiles.toArray(new String[tempMobiles.size()]);
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle("中国移动温馨提示")
                .setMessage("　副卡" + TextUtils.join("、", mobiles)
                        + "尚未完成授权，可重新发送添加副卡的请求，或删除该副卡。")
                .setNegativeButton("删除", new MemberDeleteSelectedListener(this, mobiles))
                .setPositiveButton("重新发送", new MemberResendSelectedListener(this, mobiles));
        builder.create().show();
    }

    private void showUpdateOffer() {
        // The flag is cleared before the dialog is shown, so onCreate offers the upgrade only once
        // each time the flag is set, even if this screen is recreated.
        AppState.hasNewVersion = false;
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle("中国移动温馨提示")
                .setMessage("　软件有新版本，现在升级吗？")
                .setNegativeButton("取消", new MemberDialogDismissListener(this))
                .setPositiveButton("确定", new MemberUpdateSoftwareListener(this));
        builder.create().show();
    }

    final void startDownload() {
        // The download runs off the UI thread; its result comes back through postOpenUrl or
        // postInstallApk.
        new MemberDownloadThread(this).start();
    }

    final void postOpenUrl(String url) {
        // Posting through handler moves the follow-up from the download thread onto the UI thread;
        // postInstallApk below does the same.
        handler.post(new MemberOpenUrlRunnable(this, url));
    }

    final void postInstallApk(String path) {
        handler.post(new MemberInstallApkRunnable(this, path));
    }

    /** Starts the package installer. */
    final void installApk(String path) {
        // A new SettingsActionHandler is created on each call, with this screen passed as the
        // context.
        new SettingsActionHandler().installApk(path, this);
    }

    /**
     * Shown on Back; the exit button gives this screen to MemberExitConfirmListener twice, once as
     * the member activity and once as the context.
     */
    private void showExitConfirm() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle("中国移动温馨提示")
                .setMessage("　是否退出亲情通客户端？")
                .setNegativeButton("返回", new MemberDialogCancelListener(this))
                .setPositiveButton("退出", new MemberExitConfirmListener(this, this));
        builder.create().show();
    }

    /**
     * Every control is bound once; views hidden by showSingleMemberInfo keep their listeners, so
     * they need no rebinding when shown again.
     */
    private void bindClicks() {
        ((ListView) findViewById(R.id.memberlistview))
                .setOnItemClickListener(new MemberItemClickListener(this));
        ((ImageView) findViewById(R.id.memberhead))
                .setOnClickListener(new MemberSelectFirstListener(this));
        ((Button) findViewById(R.id.enterbtn))
                .setOnClickListener(new MemberSelectFirstClickListener(this));
        ((TextView) findViewById(R.id.nomember))
                .setOnClickListener(new MemberNoMemberClickListener(this));
        ((Button) findViewById(R.id.addmemberbtn))
                .setOnClickListener(new MemberAddMemberClickListener(this));
        ((Button) findViewById(R.id.settingbtn))
                .setOnClickListener(new MemberOpenSettingListener(this));
        ((Button) findViewById(R.id.demobtn))
                .setOnClickListener(new MemberBackToDemoListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member);
        setCaption("我的副卡");
        bindClicks();
        // Stored in shared AppState, where other code can reach this screen.
        AppState.homeActivity = this;
        MainService.registerActivity(this);

        // The unconfirmed-card dialog is shown first; when an upgrade is also pending, its dialog
        // is created afterwards and appears on top.
        showTempMobiles();
        if (AppState.hasNewVersion) {
            showUpdateOffer();
        }
    }

    /** Names and last locations may have changed on the screens this one opens. */
    @Override
    protected void onResume() {
        super.onResume();
        // refreshMemberList must run first, because showSingleMemberInfo reads the members field
        // it sets.
        refreshMemberList();
        showSingleMemberInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Repeated Back events with a repeat count above 0 skip this branch and fall through to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitConfirm();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home moves the app to the background instead of finishing this screen.
            moveToBackground(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
