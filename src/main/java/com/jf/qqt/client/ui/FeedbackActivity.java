/*
 * Collects free-text feedback and sends it to the server. submitFeedback rejects empty input, then
 * queues ServiceRequest 18 with the content "15,<currentUser>,1,<text>". onResult closes on a -100
 * failure or on a tag-1 reply of "1" after a thank-you toast. Any other tag-1 reply shows a
 * failure toast and leaves the screen open for another try.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户意见反馈
 * 
 */
public class FeedbackActivity extends BaseActivity implements ResultCallback {

	void closeFeedback() {
		finish();
	}

	private void showTip(String msg) {
		showShortToast(msg);
	}

	private void bindCancelButton() {
		final Button cancelBtn = (Button) findViewById(R.id.cancelbtn);
		cancelBtn.setOnClickListener(new FeedbackCancelClick(this));
	}

	final void submitFeedback() {
		// Emptiness is checked with getTextOrDefault, but the sent text is read again through
		// getEditTextValue.
		String desc = getTextOrDefault(R.id.feecontent, "");
		if (desc.length() == 0) {
			this.showShortToast("请输入您的意见和建议");
		} else {
			// The feedback type is fixed at 1, so with user u and text "hi" the content is
			// "15,u,1,hi".
			String fb_type = String.valueOf(1);
			String content = "15,"
					+ MainService.currentUser + "," + fb_type + ","
					+ getEditTextValue(R.id.feecontent);
			if(NetworkUtil.isNetworkAvailable(this)){
				showProgress(this,"提交反馈意见... ");
				Map args = new HashMap();
				args.put("content", content);
				MainService.addTask(new ServiceRequest(18,args,this));		
			}else{
				MainService.showNetworkDialog(this);
			}
		}
	}

	@Override
	public void onResult(Object... args) {
		switch(((Integer)args[0]).intValue()){
		case -100:
			cancelProgress();
			this.showShortToast("提交反馈意见操作失败.");
			finish();
			break;
		case 1:
			cancelProgress();
			String ret = (String) args[1];
			// Only the exact reply "1" counts as success.
			if ("1".equals(ret)) {
				showTip("感谢您对我们的产品提出宝贵意见，您的满意是我们不断前进的动力");
				finish();
			} else {
				showTip("提交反馈意见操作失败");
			}
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		setCaption("意见反馈");
		final Button submitBtn = (Button) findViewById(R.id.submitbtn);
		submitBtn.setOnClickListener(new FeedbackSubmitClick(this));
		bindCancelButton();
		MainService.registerActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
		} else {
			res = super.onKeyDown(keyCode, msg);
		}
		return res;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
