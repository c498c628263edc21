/*
 * Lists scheduled location timers. onCreate calls loadTimers, and onResume calls it again only
 * when reloadPending is set; loadTimers queues a type-2 ServiceRequest. onResult case 1 receives
 * the list, rebuilds the adapter and both buttons, and shows the empty hint when there are no
 * rows. Adding is disabled at 20 timers or on a null list, and deleting is disabled when the list
 * is empty.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class TimerLocateActivity extends BaseActivity implements ResultCallback
{
	/**
	 * A static flag shared by every instance. Any code can set it so that the next onResume
	 * reloads the list.
	 */
	public static boolean reloadPending = false;

	private void bindItemClick(ListView lv)
	{
		lv.setOnItemClickListener(new TimerItemClickListener(this));
	}

	private void bindDeleteButton(List timers)
	{
		Button btn = (Button) this.findViewById(R.id.delclockbtn);
		// Delete is enabled only with at least one timer, but the listener is attached either way,
		// with the same list instance.
		if ((timers != null && timers.size() > 0))
			btn.setEnabled(true);
		else
			btn.setEnabled(false);

		btn.setOnClickListener(new DeleteTimerClickListener(this, timers));
	}

	private void showTimers(List timers)
	{
		Button btnAdd = (Button) this.findViewById(R.id.addclockbtn);
		btnAdd.setOnClickListener(new AddTimerClickListener(this, timers));
		// 20 is the cap: 19 timers leave add enabled, while 20 or more disable it. A null list
		// disables it as well.
		if (timers == null || timers.size() >= 20)
			btnAdd.setEnabled(false);
		else
			btnAdd.setEnabled(true);

		ListView lv = (ListView) findViewById(R.id.timerlist);
		SimpleAdapter itemAdapter = new SimpleAdapter(
				this, timers == null ? new ArrayList() : timers, R.layout.timeritem,
				new String[] { "weekdays", "tigger", "id" }, new int[] {
						R.id.dsdate, R.id.dstime, R.id.timerid });

		lv.setAdapter(itemAdapter);
		bindItemClick(lv);
		bindDeleteButton(timers);
	}
	
	public void loadTimers()
	{
		// 发送查询请求
		if (NetworkUtil.isNetworkAvailable(this))
		{
			// Progress is shown only when a request is actually queued. Both result cases, 1 and
			// -100, cancel it.
			this.showProgress(this,"正在获取数据... ");
			// Request type 2 takes no parameters. Case 1 of onResult receives the list in
			// objs[1].
			ServiceRequest req = new ServiceRequest(
					2, null, this);
			MainService.addTask(req);
		} else
			MainService.showNetworkDialog(this);
	}
	
	@Override
	public void onResult(Object... objs)
	{
		int cmd;
		cmd = (Integer) objs[0];
		List timers;
		TextView hint;
		switch (cmd)
		{
			case 1:
				// 隐藏进度
				this.cancelProgress();

				timers = (List) objs[1];
				this.showTimers(timers);

				hint = (TextView) findViewById(R.id.rowshint);

				if (timers == null || timers.isEmpty())
					hint.setVisibility(View.VISIBLE);
				else
					hint.setVisibility(View.GONE);

				break;

			case -100:
				this.cancelProgress();
				this.showShortToast("获取定时数据失败");
				break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.timerlocate);

		this.setCaption("定时设置");
		MainService.registerActivity(this);
		this.loadTimers();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			moveToBackground(this);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (reloadPending)
		{
			// The flag is cleared before reloading, so only the first resume after it is set
			// triggers a new request.
			reloadPending = false;
			loadTimers();
		}
	}
}
