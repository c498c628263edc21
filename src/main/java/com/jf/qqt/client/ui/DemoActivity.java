/*
 * Shows an introduction menu together with a membership-application status message. onCreate fills
 * the status text from AppState.memberApplied and attaches a click listener to each of five menu
 * rows, each listener receiving this activity. showMessageDialog offers a single-button notice
 * dialog. A first Back press opens MemberActivity and closes this screen, and Home moves the app
 * to the background. Server results are ignored because onResult is empty.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;

public class DemoActivity extends BaseActivity implements ResultCallback {

	private void bindLocateMenu() {
		final RelativeLayout menuLocate = (RelativeLayout) findViewById(R.id.locatemenu);
		menuLocate.setOnClickListener(new LocateIntroClick(this));
	}

	void showMessageDialog(String msg) {
		ExMessageDialogBuilder builder = new ExMessageDialogBuilder(this);
		builder.setTitle("中国移动温馨提示").setMessage(msg)
				.setPositiveButton("我知道了", new DemoDismissListener(this));
		builder.create().show();
	}

	private void bindTimerLocateMenu() {
		final RelativeLayout menuTimerLocate = (RelativeLayout) findViewById(R.id.timerlocatemenu);
		menuTimerLocate.setOnClickListener(new TimerIntroClick(this));
	}

	private void bindSleepWakeMenu() {
		final RelativeLayout menuSleepWake = (RelativeLayout) findViewById(R.id.sleepwakeup);
		menuSleepWake.setOnClickListener(new SleepIntroClick(this));
	}

	private void bindKeySetMenu() {
		final RelativeLayout menuKeySet = (RelativeLayout) findViewById(R.id.keyset);
		menuKeySet.setOnClickListener(new CallIntroClick(this));
	}

	private void bindHistoryMenu() {
		final RelativeLayout menuHistory = (RelativeLayout) findViewById(R.id.historymenu);
		menuHistory.setOnClickListener(new HistoryIntroClick(this));
	}

	private void showMemberStatus() {
		setTextViewValue(R.id.stuname, "");
		// The flag chooses between the "applying" and "applied" texts; the name and time fields
		// are cleared in both cases.
		if (!AppState.memberApplied) {
			setTextViewValue(R.id.desc, "正在为您申请亲情通会员，稍后将能添加副卡");
		} else {
			setTextViewValue(R.id.desc, "申请亲情通会员成功，请添加副卡后享受亲情通贴心功能吧");
		}
		setTextViewValue(R.id.desctime, "");
	}

	private void openMemberPage() {
		Intent intent = new Intent();
		intent.setClass(this, MemberActivity.class);
		startActivity(intent);
		// Finishing here keeps this screen off the back stack once the member page opens.
		finish();
	}

	@Override
	public void onResult(Object... args) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		showMemberStatus();
		bindLocateMenu();
		bindHistoryMenu();
		bindTimerLocateMenu();
		bindKeySetMenu();
		bindSleepWakeMenu();
		MainService.registerActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		/* 重载按键事件 */
		boolean res = true;
		// Checking getRepeatCount() == 0 makes a held Back key open the member page only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (msg.getRepeatCount() == 0)) {
			openMemberPage();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
		} else {
			res = super.onKeyDown(keyCode, msg);
		}
		return res;
	}
}
