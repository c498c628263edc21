/*
 * Shows the static recommendation layout, registers with MainService, and handles HOME by calling
 * moveToBackground instead of the inherited key handling.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jf.qqt.client.logic.MainService;

/**
 * 精品推荐
 */
public class RecommendActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		setCaption("精品推荐");

		MainService.registerActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if( keyCode == KeyEvent.KEYCODE_HOME){
			moveToBackground(this);
			result = true; 
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
