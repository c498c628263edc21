/*
 * Lets the user change their password. savePassword builds a comma-separated command from the
 * current user and both passwords, checks the network, shows progress and queues a type-24
 * ServiceRequest on MainService. onResult then clears the progress, maps the reply code to a toast
 * and closes the screen only on success; code -100 reports a network failure instead.
 * onCreateDialog builds a single notice dialog, for id 2.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends BaseActivity implements ResultCallback
{ 
	
	public final int mode = 2;
	
	private void bindShowPasswordBox()
	{
		CheckBox ckb = (CheckBox)this.findViewById(R.id.showpwd);
		ckb.setOnClickListener(new PasswordToggleListener(this, ckb));
	}
	
	void savePassword(String oldPwd, String newPwd)
	{
		//1. 取得短信内容
		
		String sms = "19," + MainService.currentUser + "," + oldPwd + "," + newPwd;
		// The network check comes before showProgress, so being offline never leaves a progress
		// dialog open.
		if (!NetworkUtil.isNetworkAvailable(this)) 
		{
			MainService.showNetworkDialog(this);
			return;
		}
		
		// 显示进度框
		this.showProgress(this,"正在保存... ");
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("content", sms);
		// Request type 24 carries the text under "content". The reply comes back through
		// onResult.
		ServiceRequest req = new ServiceRequest(24, map, this);
		MainService.addTask(req);
	}
	
	private void bindSubmitButton()
	{
		Button btn = (Button)this.findViewById(R.id.submitbtn);
		btn.setOnClickListener(new PasswordSubmitListener(this));
	}
	
	final void finishActivity()
	{
		this.finish();
	}
	
	private void bindCancelButton()
	{
		Button btn = (Button)this.findViewById(R.id.cancelbtn);
		btn.setOnClickListener(new SetPasswordCancelListener(this));
	}
		
	@Override
	public void onResult(Object... objs) 
	{
		int cmd = (Integer)objs[0];
		Log.d("qqt", "modify pwd:" + cmd);
		switch(cmd)
		{
			case 1:
				
				// 结束进度框
				this.cancelProgress();
				
				String code = (String)objs[1];
				
				// Codes "0" and "2" keep the screen open for another try. Any other code,
				// including null, counts as success and closes the screen.
				if("0".equals(code))
				{
					this.showShortToast("密码修改失败");
				} else if ("2".equals(code))
				{
					this.showShortToast("当前密码有误，修改失败");
				}else{
					this.showShortToast("密码修改成功");
					finishActivity();
				}
				
				break;
			// Code -100 is the network failure path, and it must also cancel the progress shown by
			// savePassword.
			case -100:
				this.cancelProgress();
				this.showShortToast("因网络原因，保存失败，请重试");
				
				break;
		}
	}	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setpassword);
		MainService.registerActivity(this);
		this.setCaption("修改密码");
		this.bindSubmitButton();
		this.bindCancelButton();		
		this.bindShowPasswordBox();
	}

	@Override
	public Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null; 
		switch (id) {
			// Only id 2 builds a dialog; any other id returns null.
			case 2:
				MessageDialogBuilder builder = new MessageDialogBuilder(this);
				builder.setTitle("星河通信温馨提示")
					.setMessage("　新密码将会以短信方式发到你的手机上")
					.setPositiveButton("我知道了", new DismissAndFinishListener(this));		
				dialog = builder.create();
		}
		return dialog;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_HOME){
			moveToBackground(this);
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	
}
