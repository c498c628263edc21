/*
 * Shows and saves the reminder SMS settings plus a local list-or-view style choice. onCreate binds
 * the buttons, requests the current settings as request 4 and restores the style radio from
 * AppPrefs. Result id 1 carries seven values for the seven checkboxes. Saving stores the style
 * locally and sends the seven checkbox values as request 5; result id 2 with "1" closes the
 * screen.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;

import java.util.HashMap;

/**
 * 提醒短信设置
 */
public class ProfileActivity extends BaseActivity implements ResultCallback {
	/**
	 * 页面风格
	 */
	String viewStyle = "0";

	/**
	 * 显示提示
	 */
	private void showToast(String msg) {
		showShortToast(msg);
	}

	/**
	 * 数组值
	 */
	private void applyDayChecks(String[] values) {
		// Expects at least seven values in checkbox order; "1" checks a box and any other value
		// clears it.
		setCheckBoxChecked(R.id.indgj, values[0].equals("1"));
		setCheckBoxChecked(R.id.inddtx, values[1].equals("1"));
		setCheckBoxChecked(R.id.indgux, values[2].equals("1"));
		setCheckBoxChecked(R.id.indkjs, values[3].equals("1"));
		setCheckBoxChecked(R.id.indsos, values[4].equals("1"));
		setCheckBoxChecked(R.id.inddds, values[5].equals("1"));
		setCheckBoxChecked(R.id.indddl, values[6].equals("1"));
	}

	/**
	 * 保存设置
	 */
	final void saveSettings() {
		// The style is saved to AppPrefs before the network check, so it persists even when the
		// message cannot be sent.
		AppPrefs.setViewStyle(this, viewStyle);
		// The message is "9,,1," followed by the seven checkbox values, in the same order
		// applyDayChecks reads them.
		String msg = "9,,1,"
				+ getCheckBoxValue(R.id.indgj) + "," + getCheckBoxValue(R.id.inddtx)
				+ "," + getCheckBoxValue(R.id.indgux) + ","
				+ getCheckBoxValue(R.id.indkjs) + "," + getCheckBoxValue(R.id.indsos)
				+ "," + getCheckBoxValue(R.id.inddds) + "," + getCheckBoxValue(R.id.indddl);
		if (NetworkUtil.isNetworkAvailable(this)) {
			showProgress(this, "正在保存设置... ");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("content", msg);
			MainService.addTask(new ServiceRequest(5, map, this));
		} else {
			MainService.showNetworkDialog(this);
		}
	}

	/**
	 * 关闭activity
	 */
	final void closeActivity() {
		this.finish();
	}

	/**
	 * 绑定取消按钮事件。
	 */
	private void bindCancelClick() {
		Button btn = (Button) findViewById(R.id.cancelbtn);
		btn.setOnClickListener(new ProfileCancelListener(this));
	}

	/**
	 * 加载设置
	 */
	public void loadSettings() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			showProgress(this, "获取设置数据... ");
			MainService.addTask(new ServiceRequest(4, null, this));
		} else {
			MainService.showNetworkDialog(this);
		}
	}

	@Override
	public void onResult(Object... msg) {
		int msgid = (Integer) msg[0];
		switch (msgid) {
		// A network failure on either load or save closes the screen; a save reply other than "1"
		// keeps it open for another try.
		case -100:
			cancelProgress();
			showShortToast("设置数据操作失败");
			finish();
			break;
		case 1:
			cancelProgress();
			applyDayChecks((String[]) msg[1]);
			break;
		case 2:
			cancelProgress();
			String result = (String) msg[1];
			if ("1".equals(result)) {
				showToast("保存设置数据成功");
				finish();
			} else {
				showToast("保存设置数据失败");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		setCaption("提醒短信设置");
		Button btn = (Button) findViewById(R.id.indok);
		btn.setOnClickListener(new ProfileSaveListener(this));
		bindCancelClick();
		// Loading starts before the style radios are set; its results arrive later through
		// onResult.
		loadSettings();
		RadioButton rbtnListView = (RadioButton) findViewById(R.id.liststyle);
		RadioButton rbtnView = (RadioButton) findViewById(R.id.viewstyle);

		RadioGroup rgroup = (RadioGroup) findViewById(R.id.rg);
		rgroup.setOnCheckedChangeListener(new ProfileRadioListener(this,
				rbtnListView));

		// A stored "0" selects the list radio; any other value selects the view radio.
		viewStyle = AppPrefs.getViewStyle(this);
		if ("0".equals(viewStyle)) {
			rbtnListView.setChecked(true);
		} else {
			rbtnView.setChecked(true);
		}
		MainService.registerActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
