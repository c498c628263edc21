/*
 * Lets the user choose timed-location entries to delete. Each onResume calls loadTimers, which
 * queues ServiceRequest 2, and a tag-1 reply delivers the list as a List in args[1]. That list is
 * bound to DelTimerAdapter and decides the delete button state and the empty hint. Checked rows
 * become a time string via getCheckedTimes, and deleteTimer sends it as request 7. A successful
 * tag-2 reply sets TimerLocateActivity.reloadPending and closes the screen.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除定时设置管理
 */
public class DelTimerLocateActivity extends BaseActivity implements ResultCallback {
	private ListView timerListView;
	/**
	 * The list is static and shared by all instances, and getCheckedTimes reads it by row
	 * position.
	 */
	public static List timerList;
	Map checkedStates;
	boolean deletePending;

	public DelTimerLocateActivity() {
		super();
		deletePending = false;
	}

	private void deleteTimers(String times) {
		// Builds the payload as "3,<currentMobile>,3,<times>". Times "0830,1200," give
		// "3,<mobile>,3,0830,1200,".
		String info = "3," + MainService.currentMobile + ",3," + times;
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgress(this,"正在删除... ");
			Map args = new HashMap();
			args.put("content", info);
			MainService.addTask(new ServiceRequest(7,args,this));
		}else{
			MainService.showNetworkDialog(this);
		}
	}

	final void updateDeleteState() {
		countChecked();
	}

	private void bindAdapter() {
		DelTimerAdapter listAdapter = new DelTimerAdapter(this,this,timerList,
				R.layout.timerdelitem,
				new String[] { "weekdays", "tigger", "id" },
				new int[] { R.id.dsdate, R.id.dstime, R.id.timerid });
		timerListView.setAdapter(listAdapter);
	}

	private int countChecked() {
		int counter = 0;
		for (int i=0;checkedStates!=null&&i < checkedStates.size(); i++) {
			boolean checked = (Boolean) checkedStates.get(i);
			if (checked)
				counter++;
		}
		return counter;
	}

	final void deleteTimer(String times){
		deleteTimers(times);
	}
	
	/**
	 * Each checked row contributes its "tigger" value with colons removed, plus a trailing comma.
	 * Rows showing "08:30" and "12:00" give "0830,1200,". It returns "" when checkedStates is null
	 * or nothing is checked.
	 */
	final String getCheckedTimes() {
		String times = "";
		for (int i=0;checkedStates!=null&&i < checkedStates.size(); i++) {
			boolean checked = (Boolean) checkedStates.get(i);
			if (checked) {
				HashMap map = (HashMap) timerList.get(i);
				times = times + ((String) map.get("tigger")).replaceAll(":","") + ",";
			}
		}
		return times;
	}

	final void showMessage(String msg){
		showShortToast(msg);
	}
	
	private void bindDeleteButton() {
		Button btn = (Button) findViewById(R.id.delbtn);
		// Delete is enabled only when at least one timer was loaded.
		btn.setEnabled(timerList != null && timerList.size() > 0);
		btn.setOnClickListener(new DeleteClickListener(this));
	}

	private void bindButtons() {
		bindDeleteButton();
	}

	final void closeScreen(){
		finish();
	}
	
	private void bindCancelButton(){
		Button btn = (Button)findViewById(R.id.cancelbtn);
		btn.setOnClickListener(new DelTimerCancelClickListener(this));
	}
	
	public void loadTimers(){
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgress(this,"正在获取数据... ");
			MainService.addTask(new ServiceRequest(2,null,this));
		}else{
			MainService.showNetworkDialog(this);
		}
	}

	@Override
	public void onResult(Object... args) {
		Object reply = null;
		switch(((Integer)args[0]).intValue()){
		case -100:
			cancelProgress();
			this.showShortToast("获取定时数据失败");
			finish();
			break;
		case 1:
			cancelProgress();
			// Unlike the incoming-call screen, the reply is already a List here, so no parser is
			// used.
			timerList = (List) args[1];
			bindAdapter();
			bindButtons();
			timerListView.setOnItemClickListener(
					new DelTimerItemClickListener(this));
			TextView hintView = (TextView) findViewById(R.id.rowshint);
			// The hint row is visible only for a null or empty list.
			if(timerList==null||timerList.isEmpty()){
				hintView.setVisibility(View.VISIBLE);
			}else{
				hintView.setVisibility(View.GONE);
			}
			break;
		case 2:
			cancelProgress();
			reply = args[1];
			// A missing reply or "-8001" counts as failure and also closes the screen.
			if(reply==null||"-8001".equals(reply)){
				this.showShortToast("删除操作失败");
				finish();
			}else{
				this.showShortToast("删除操作成功");
				// The flag is set before finishing so the timer screen can see it once this one
				// closes.
				TimerLocateActivity.reloadPending = true;
				// Any activity registered in MainService under this name is finished, and then
				// this instance is finished too.
				Activity activity = MainService.findActivity("DelTimerLocateActivity");
				if(activity!=null){
					activity.finish();
				}
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deltimerlocate);
		setCaption("定时设置");
		MainService.registerActivity(this);
		timerListView = (ListView) findViewById(R.id.timerlist);
		bindCancelButton();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the list is always
		// fetched fresh.
		loadTimers();
	}

}
