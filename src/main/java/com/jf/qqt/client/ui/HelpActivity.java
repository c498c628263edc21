/*
 * Shows the static help page with its caption, registers itself with MainService, and consumes the
 * HOME key by moving the app to the background instead of passing it on.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jf.qqt.client.logic.MainService;

/**
 * 常见问题页面功能
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setCaption("常见问题");
		MainService.registerActivity(this);		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
