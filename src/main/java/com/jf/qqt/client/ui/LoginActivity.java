/*
 * Runs the login screen. onCreate binds the form's click handlers and shows or hides the
 * registration hints from stored preferences. Each onResume checks the network, then either sends
 * the login request at once or fills in saved credentials, and reports usage. The login request
 * (type 6) returns through onResult, which opens the member page on success or, on failure,
 * branches on AppState.loginResultCode. Arriving with source "logout" first clears the cached user
 * data in MainService, and BACK ends the process after reporting logout and stopping the
 * background service.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;

import app.analytics.TermInfoReporter;

/**
 * 登陆界面功能类
 */
public class LoginActivity extends BaseActivity implements ResultCallback {

    public final int firstState = 1;

    public final int secondState = 2;

    // -------------------------------------------------

    final void markRegHintShown() {
        AppPrefs.setRegHintShown(this);
    }

    // ----------------------inner widget bind-------------------------

    private void bindRegNavButtons() {
        // regnavtopbtn
        ImageView topRegBt = (ImageView) findViewById(R.id.regnavtopbtn);
        ImageView downRegBt = (ImageView) findViewById(R.id.regnavbottombtn);
        topRegBt.setOnClickListener(new LoginRegisterClick(this));
        downRegBt.setOnClickListener(new LoginHideHintClick(this));
    }

    final void hideRegNavButtons() {
        ImageView topRegBt = (ImageView) findViewById(R.id.regnavtopbtn);
        ImageView downRegBt = (ImageView) findViewById(R.id.regnavbottombtn);
        topRegBt.setVisibility(View.GONE);
        downRegBt.setVisibility(View.GONE);
    }

    private void bindBusinessLink() {
        TextView businessTv = (TextView) findViewById(R.id.bussiness);
        businessTv.setOnClickListener(new LoginIntroduceClick(this));
    }

    private void bindRegisterButton() {
        TextView registerLink = (TextView) findViewById(R.id.registerbtn);
        registerLink.setOnClickListener(new LoginRegisterLinkClick(this));
    }

    private void bindAutoLogin() {
        CheckBox autoLoginBt = (CheckBox) findViewById(R.id.autologin);
        // The box is checked only when the stored value is exactly "1"; null or any other value
        // leaves it unchecked.
        autoLoginBt.setChecked("1".equals(AppPrefs.getAutoLogin(this)));
        autoLoginBt.setOnClickListener(new LoginAutoLoginClick(this));
    }

    private void bindLoginButton() {
        Button loginBt = (Button) findViewById(R.id.loginButton);
        loginBt.setOnClickListener(new LoginSubmitClick(this));

    }

    private void bindResetPassword() {
        TextView resetLink = (TextView) findViewById(R.id.resetpassword);
        // Html.fromHtml renders the underline markup, so the link text shows underlined.
        resetLink.setText(Html.fromHtml("<u>忘记密码了</u>"));
        resetLink.setOnClickListener(new LoginForgotClick(this));
    }

    /**
     * 通过短信找回密码
     */
    final void requestNewPassword() {
        // 发送短信申请重置密码
        NetworkUtil.sendSms(this, "10690000", "CSMM");

        // 提示新密码将以短信方式发送
        onCreateDialog(2).show();
    }

    // ------------------------------------------------------------
    // ------------------------handler-----------------------------
    // ------------------------------------------------------------
    /**
     * 退出程序，停止后台服务
     */
    private void logout() {

        Log.d("login", "logout");
        // Usage reporting is sent before the service is stopped and the process ends.
        new TermInfoReporter(this).logout();
        Log.d("login", "logout sent");

        Intent mainService = new Intent("com.jf.qqt.client.logic.MainService");
        // setPackage limits the action-based intent to this app, so only its own MainService is
        // stopped.
        mainService.setPackage(getPackageName());
        stopService(mainService);

        this.finish();
        // System.exit ends the process right after finish, so onDestroy and later lifecycle
        // callbacks may not run.
        System.exit(0);
    }

    void login() {
        // This progress is cancelled only when onResult receives type 1 or -100.
        showProgress(this, "正在登录.... ");
        MainService.addTask(new ServiceRequest(6, null,
                this));
    }

    private void openMemberPage() {
        // loggedIn is set before MemberActivity starts, so it is already true when that activity
        // is created.
        AppState.loggedIn = true;
        startActivity(new Intent(this, MemberActivity.class));
        finish();
    }

    // --------------------------------------------

    /**
     * 处理登录请求返回的结果
     */
    @Override
    public void onResult(Object... result) {
        Log.d("qqt", "refresh()");
        // Type 1 is a successful login and -100 a failed one; other types leave the screen and its
        // progress as they are.
        int type = (Integer) result[0];
        switch (type) {
            case 1:
                cancelProgress();
                openMemberPage();
                break;
            case -100:
                cancelProgress();
                // Example of the failure branch: code "101" offers registration, "999" still opens
                // the member page, "0" reports a wrong password and anything else a general
                // failure.
                if ("101".equals(AppState.loginResultCode)) {
                    showRegisterPrompt();
                } else if ("999".equals(AppState.loginResultCode)) {
                    openMemberPage();
                } else if ("0".equals(AppState.loginResultCode)) {
                    showShortToast("密码有误，登录失败");
                } else {
                    showShortToast("登录失败");
                }
                break;
            default:
                break;
        }
    }

    private void showRegisterPrompt() {
        ConfirmDialogBuilder alertBuilder = new ConfirmDialogBuilder(
                this);
        alertBuilder.setTitle("示例通信温馨提示")
                .setMessage(
                        "您的号码没有开通示例通信亲情通业务，现在注册吗?")
                .setNegativeButton("取 消", new LoginCancelDialogClick(this)).setPositiveButton(
                "确 认", new LoginRegisterDialogClick(this));
        alertBuilder.create().show();
    }

    // -----------------------------------------

    public void bindMainLayoutClick() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearLayoutmain);
        mainLayout.setOnClickListener(new LoginRetryClick(this));
    }

    public void autoLogin() {
        // Coming from logout, the home activity is closed and the cached students, current
        // student, user id and name are cleared, so the next login starts from nothing; an
        // exception while finishing is only logged.
        if ("logout".equals(getIntent().getStringExtra("source"))) {
            try {
                if (AppState.homeActivity != null)
                    AppState.homeActivity.finish();
            } catch (Exception e) {
                Log.e("qqt", "login", e);
            }
            // 注销后清理缓存的登录数据
            MainService.students = null;
            MainService.currentStudent = null;
            MainService.userId = null;
            MainService.userName = null;

        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            // On NetworkUtil.AUTO_LOGIN_NETWORK the login request goes out at once without reading
            // stored credentials, unless the user has just logged out. Otherwise the saved user and
            // save flag are filled in for a manual login, and the saved password only when the save
            // flag is set.
            if (AppState.networkType == NetworkUtil.AUTO_LOGIN_NETWORK
                    && !"logout".equals(getIntent().getStringExtra("source"))) {
                login();
            } else {
                String[] loginInfo = AppPrefs.getLogin(this);
                // getLogin must return at least three entries: user, password and save flag.
                // Without a saved user the form is left as the layout sets it.
                if (loginInfo[0] != null) {
                    setEditTextValue(R.id.user, loginInfo[0]);
                    // With save flag "1" the password box gets the stored password and the box is
                    // ticked; with any other flag the password box is emptied and left unticked.
                    setEditTextValue(R.id.password,
                            "1".equals(loginInfo[2]) ? loginInfo[1] : "");
                    setCheckBoxChecked(R.id.savepassword,
                            "1".equals(loginInfo[2]));
                }
            }
        } else {
            MainService.showNetworkDialog(this);
        }
    }

    @Override
    // 页面创建时执行的操作
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Log.d("login", "create");
        setContentView(R.layout.login);

        // 点击注册显示的信息是否显示
        if ("0".equals(AppPrefs.getRegHint(this)))
            hideRegNavButtons();

        // Marking happens after the stored value has been read above, so this visit's hide
        // decision comes from the state stored before it.
        markRegHintShown();

        bindLoginButton();

        bindResetPassword();

        bindRegisterButton();

        bindBusinessLink();

        bindRegNavButtons();

        bindAutoLogin();

        MainService.registerActivity(this);

        bindMainLayoutClick();

        // Reset to 0 on every creation of this screen.
        AppState.loginFlag = 0;

    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Every id yields the same new-password notice. requestNewPassword calls this directly, so
        // a new dialog is built on each call.
        MessageDialogBuilder builder =
                new MessageDialogBuilder(this);
        builder.setTitle("示例通信温馨提示")
                .setMessage(
                        "　新密码将会以短信方式发到你的手机上").setPositiveButton("我知道了",
                new LoginDismissDialogClick(this));
        return builder.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("login", "destory");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first BACK press, not a key repeat, cancels notification 0 (the one NotificationHelper
        // posts) and exits the whole app.
        // Because logout() never returns, the HOME check below is not reached for BACK.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(0);
            logout();
        }

        // HOME is consumed here after moving to the background, so the superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveToBackground(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("login", "pause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("login", "restart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("login", "resume");

        // Runs on every resume, not only the first, so coming back to this screen repeats the
        // network check and may send the login request again.
        autoLogin();

        //统计用户使用数据
        Log.d("qqt", "count login");
        // Login usage is reported on each resume, whether or not a login then succeeds.
        new TermInfoReporter(this).login();
        Log.d("qqt", "count logined");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("login", "start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("login", "stop");
    }
}
