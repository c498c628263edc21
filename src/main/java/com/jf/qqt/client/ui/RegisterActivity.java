/*
 * Runs the membership sign-up screen. onCreate picks a layout by screen height and wires the
 * checkbox and the open button. It also resolves the current user from a number saved under the
 * SIM id, or through RegisterSimLookupTask when none is saved. startRegistration checks for a SIM,
 * starts QueryMembersTask, sends the sign-up SMS and shows a non-cancelable progress dialog; it
 * keeps that dialog's right button and text view so setStatus can update them later.
 * advanceAfterDialog reads the button's label to choose between AddMemberActivity and
 * MobileActivity in preview mode. A full wake lock is acquired in onResume and released in
 * onPause.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;

public class RegisterActivity extends BaseActivity implements ResultCallback {
	public final int stateIdle = 0;
	public final int stateDone = 1;
	/**
	 * applyButton and statusText stay null until startRegistration builds the progress dialog, and
	 * setStatus checks each for null before using it.
	 */
	private Button applyButton;
	private TextView statusText;
	private Dialog dialog = null;

	private PowerManager powerManager=null;
	private PowerManager.WakeLock wakeLock=null;
	
	void setOpenQqtEnabled(boolean enabled) {
		Button btn = (Button) this.findViewById(R.id.openqqtbtn);
		btn.setEnabled(enabled);
	}
		
	private void bindOpenQqtClick() {
		Button btn = (Button) this.findViewById(R.id.openqqtbtn);
		btn.setOnClickListener(new RegisterClickListener(this));
	}

	private void bindKnownCheckbox() {
		CheckBox ckb = (CheckBox) this.findViewById(R.id.known);
		ckb.setOnCheckedChangeListener(new RegisterCheckListener(this));
	}

	final void startRegistration(){
		// 未插入SIM卡
    	String mobile = NetworkUtil.getSimId(this);
    	// With no SIM, getSimId gives null, so only a notice is shown and no task, SMS or progress
    	// dialog is started.
    	if (mobile == null){
    		showMessageDialog(this,"星河通信温馨提示","注册亲情通会员需要SIM卡的支持，您可以发送短信BLQQT到55501或到星河通信营业厅办理亲情通后再使用。");
    		return;
    	}

    	new QueryMembersTask(this).execute();
		
		// 立即返回可以做其它事

		AppState.registerState = 1;
		NetworkUtil.sendSms(this, "55501", "BLQQT");

		AppState.previewMode = false;
		
   		ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
		builder.setTitle("星河通信温馨提示")
			.setMessage("已成功为您发送亲情通会员申请，正在为您的账号加密，预计时间约1-5分钟。等待期间可前往预览亲情通的贴心功能哦！").setPositiveButton("随便逛逛", new RegisterBrowseListener(this));
		dialog = builder.create();
		// Keeping the builder's button and content view lets setStatus change the text and relabel
		// the button while the dialog stays open.
		applyButton = builder.getRightButton();
		statusText = builder.getContentView();
		// A non-cancelable dialog can only be left through its positive button, so the flow
		// continues only through that button's listener.
		dialog.setCancelable(false);
		dialog.show();		
	}

	private void openAddMember(){
		Intent i = new Intent(this, AddMemberActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing AddMemberActivity is brought forward and the
		// activities above it are cleared. finish then drops this screen from the back stack.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		startActivity(i);			
		finish();				
	}
	final void advanceAfterDialog(){
		// The button label doubles as the completion state. setStatus with type 4 relabels it, so
		// a finished application opens AddMemberActivity, and any other label sends the user to
		// MobileActivity with previewMode set to true.
		if("申请副卡".equals(applyButton.getText().toString())){
			openAddMember();
		}else{
			System.gc();
			AppState.previewMode = true;
			Intent i = new Intent();
			i.setClass(this, MobileActivity.class);
			startActivity(i);			
			this.finish();
		}
	}
	
	public void dismissDialog(){
		// Any exception from dismissing is logged and dropped, so callers need no guard of their
		// own.
		try{
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}				
		}catch (Exception e) {
			Log.e("qqt", "onFailed", e);
		}

	}
	@Override
	public void onResult(Object... objs) {
		// objs[0] must be an Integer command code. Only code 2 is handled, and any other code is
		// ignored.
		int cmd = (Integer) objs[0];
		switch (cmd) {
		case 2:
			// 隐藏进度
			if (progressDialog != null)
				cancelProgress();
			// Only an 11-character user is stored, keyed by the SIM id. onCreate reads the same
			// key back and then skips RegisterSimLookupTask.
			if (MainService.currentUser != null
					&& MainService.currentUser.length() == 11) {
				String mobile = NetworkUtil.getSimId(this);
		    	Log.d("qqt", "save mobile " + mobile + ":"+ MainService.currentUser);
				AppPrefs.putValue(this, mobile, MainService.currentUser);
			}
			break;
		}
	}
		
	/**
	 * Every call replaces the status text. Only type 4 also relabels the apply button, which is
	 * what advanceAfterDialog later checks.
	 */
	public void setStatus(final String status, final int type) {

		if (statusText != null)
			statusText.setText(status);

		// 申请完成后，按钮改为申请副卡
		if (type == 4 && applyButton != null) {
			applyButton.setText("申请副卡");
		}
	}

	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a height of exactly 1280 gets the special layout; every other height, larger or
		// smaller, uses the default one.
		if(AppState.screenHeight == 1280)
			this.setContentView(R.layout.register1280);
		else
			this.setContentView(R.layout.register);
		this.setCaption("亲情通");

		bindKnownCheckbox();
		bindOpenQqtClick();
		// A static reference to this instance lets code outside the activity reach the current
		// register screen.
		AppState.registerActivity = this;

		// wakelock
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// The lock is created once here. onResume and onPause acquire and release it, so each
		// resume is balanced by the next pause.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		// 查找该SIM卡已保存的手机号
		String mobile = NetworkUtil.getSimId(this);
		String str = AppPrefs.getValue(this, mobile);
		// With no number saved for this SIM, RegisterSimLookupTask looks it up. Otherwise the saved
		// value becomes the current user.
		if (str == null)
			new RegisterSimLookupTask(this, this, mobile).execute();
		else
			MainService.currentUser = str;
		
		MainService.registerActivity(this);

		// Screens shorter than 800 px get a fixed service description in place of the layout's
		// text.
		if(AppState.screenHeight < 800){
			TextView tx = (TextView) findViewById(R.id.servicedesc);
			tx.setText("　　亲情通是星河通信推出的一款面向中小学生和老年人用户的位置服务产品，使家长/监护人可以实时、定时通过短信、WEB或WAP等方式查询用户所在的位置。 ");
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Log.d("register", "destoryed");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Home is consumed here and sends the app to the background; every other key goes to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_HOME){
			moveToBackground(this);
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();		
	}
}
