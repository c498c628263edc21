/*
 * Splash screen that starts the app. onCreate saves a generated id and the screen size in
 * AppState, starts MainService by action name inside this package, sets the photo folder, and
 * starts device registration when the IMEI has no stored mobile. If the network is up and
 * auto-login is saved as "1", tryAutoLogin queues op 27 with the stored credentials and waits for
 * onResult. Otherwise LogoRunnable is posted after splashDelay. onResult goes to MemberActivity,
 * or calls navigateNext to pick the intro or login screen, and every path finishes this activity.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.IdGenerator;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;

import java.io.File;
import java.util.HashMap;

public class LogoActivity extends BaseActivity implements ResultCallback {

    /**
     * Milliseconds the splash waits before LogoRunnable runs, on every path that does not queue an
     * auto-login.
     */
    private long splashDelay = 3000;

    private void navigateNext() {
        String adhint = AppPrefs.getAdHint(this);

        // Only the exact value "1" shows the intro screen, and the hint is recorded as shown
        // before leaving. Null or any other value goes straight to login.
        if ("1".equals(adhint)) {
            AppPrefs.setAdHintShown(this);
            Intent intent = new Intent(this, IntroduceActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void checkRegistration() {
        String mobile, imei;

        imei = NetworkUtil.getImei(this);
        // The IMEI itself is the preference key for the bound mobile, so a null result means this
        // device has no number stored yet.
        mobile = AppPrefs.getValue(this, imei);
        Log.d("qqt", "starting mobile=" + mobile);
        Log.d("qqt", "imei=" + imei);

        // Device not yet bound to a mobile number: register it in the background
        if (imei != null && mobile == null) {
            RegisterDeviceTask registerDeviceTask = new RegisterDeviceTask(this,
                    this, imei);
            registerDeviceTask.execute();
        }
    }

    private void initScreenSize() {
        // The size is measured once per process: a nonzero width means an earlier pass already
        // stored both values.
        if (AppState.screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppState.screenWidth = dm.widthPixels;
            AppState.screenHeight = dm.heightPixels;

            Log.d("qqt", "w=" + AppState.screenWidth + ",h="
                    + AppState.screenHeight);

        } else {
            Log.d("qqt", "w=" + AppState.screenWidth + ",h="
                    + AppState.screenHeight);
        }

    }

    private void createPhotoDir() {
        String photodir = Environment.getExternalStorageDirectory() + "/qqt";
        File path = null;

        try {
            path = new File(photodir);
            // photoDir is assigned in both branches, so after this runs it holds the path unless
            // an exception is thrown first.
            if (!path.exists()) {
                path.mkdir();
                AppState.photoDir = photodir;
            } else {
                AppState.photoDir = photodir;
            }
        } catch (Exception e) {
            Log.e("qqt", "create photopath", e);
        }

    }

    private void tryAutoLogin() {

        String[] loginInfo;
        HashMap<String, String> args;

        // Index 0 is the user, 1 the password and 2 the save-password flag. A null user means
        // nothing was saved, and the splash then just times out.
        loginInfo = AppPrefs.getLogin(this);

        if (loginInfo[0] != null) {
            Log.d("logo", "autologin...");

            // The session fields are cleared before login, so onResult can tell from students
            // whether this login filled them.
            MainService.students = null;
            MainService.currentStudent = null;
            MainService.currentMobile = null;
            MainService.currentUser = null;

            args = new HashMap<String, String>();
            args.put("user", loginInfo[0]);
            args.put("pass", loginInfo[1]);
            args.put("savepassword", loginInfo[2]);

            // The answer comes back through onResult on this activity, because it is passed as the
            // callback.
            MainService.addTask(new ServiceRequest(27,
                    args, this));
        } else {
            Log.d("logo", "pwd is null,cancel autologin");
            new Handler().postDelayed(new LogoRunnable(this), splashDelay);
        }

    }

    @Override
    public void onResult(Object... args) {
        Log.d("qqt", "refresh()");
        // Member screen when login filled students or the result code is "999". Otherwise, with
        // students null and any other code, the normal splash route.
        if (MainService.students == null && !"999".equals(AppState.loginResultCode)) {
            navigateNext();
        } else {
            AppState.goMember = true;
            Intent intent = new Intent(this, MemberActivity.class);
            // CLEAR_TOP brings an existing MemberActivity to the front, removing the activities
            // above it instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Log.d("qqt", "qqt starting....");

        setContentView(R.layout.logo);

        AppState.maxId = IdGenerator.generateId(this);

        Log.d("qqt", "maxId " + AppState.maxId);

        Intent intent = new Intent(
                "com.jf.qqt.client.logic.MainService");
        intent.setPackage(getPackageName());

        this.startService(intent);

        initScreenSize();

        createPhotoDir();

        checkRegistration();

        MainService.registerActivity(this);
        AppState.sessionState = 0;

        if (NetworkUtil.isNetworkAvailable(this)) {
            String autologin = AppPrefs.getAutoLogin(this);

            if ("1".equals(autologin)) {
                Log.d("logo", "autologin");
                tryAutoLogin();
            } else {
                Log.d("logo", "delay 3s");
                new Handler().postDelayed(new LogoRunnable(this),
                        splashDelay);
            }

        } else {
            Log.d("logo", "delay 3s");
            new Handler().postDelayed(new LogoRunnable(this),
                    splashDelay);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;

        // HOME is consumed here and the app is moved to the background. Every other key gets the
        // base class handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            super.moveToBackground(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
