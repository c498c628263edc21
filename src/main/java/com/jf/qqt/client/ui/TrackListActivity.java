/*
 * Shows one day's track history. onCreate sets selectedDate to today, builds a query string from
 * the current mobile and that day's 00:00 to 23:59 range, and queues a request on MainService. The
 * reply comes back through onResult, which either closes the screen on failure or fills the
 * ListView and toggles an empty-list hint. loadTracks only sends the cached queryString, so any
 * change to selectedDate needs buildQuery before the next load.
 */
package com.jf.qqt.client.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.DateUtil;
import com.jf.qqt.client.settings.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackListActivity extends BaseActivity implements ResultCallback {
	/**
	 * Day in yyyy-MM-dd form. The parse helpers split it on '-' and expect three numeric parts.
	 */
	String selectedDate;
	private String queryString;
	/**
	 * 组装查询条件
	 */
	final void buildQuery() {
		StringBuilder query = new StringBuilder();
		query.append("6,");
		query.append(MainService.currentMobile);
		query.append(",");
		// For a selected day D and mobile M, the result is 6,M,D 00:00,D 23:59, which covers the
		// whole day.
		query.append(selectedDate + " " + "00:00").append(",");
		query.append(selectedDate + " " + "23:59");
		
		queryString = query.toString();
	}
	
	private void bindCalendarButton() {
		ImageView calendarButton = (ImageView) findViewById(R.id.calenderbtn);
		calendarButton.setOnClickListener(new CalendarButtonClickListener(this));
	}
	
	private int parseYear(String value) {
		String[] result = value.split("-");
		return Integer.parseInt(result[0]);
	}
	
	private int parseMonth(String value) {
		String[] result = value.split("-");
		// Subtracts one because DatePickerDialog months start at 0, so a month field of 05 yields
		// 4.
		return Integer.parseInt(result[1]) - 1;
	}
	
	private int parseDay(String value) {
		String[] result = value.split("-");
		return Integer.parseInt(result[2]);
	}
	
	String formatDate(int year, int month, int day) {
		StringBuilder date = new StringBuilder();
		date.append(String.valueOf(year)).append("-");
		// One-digit values are zero-padded, so month 3 and day 7 give the suffix -03-07.
		if(month < 10) {
			date.append("0");
		}
		date.append(String.valueOf(month)).append("-");
		if(day < 10) {
			date.append("0");
		}
		date.append(day);
		return date.toString();
	}
	/**
	 * 拉取数据
	 */
	public void loadTracks() {
		// With no network, nothing is queued and no progress is shown; MainService shows its
		// network dialog instead.
		if (NetworkUtil.isNetworkAvailable(this)) {
			showProgress(this, "正在获取数据... ");
			final Map<String, String> params = new HashMap<String, String>();
			params.put("content", queryString);
			final ServiceRequest request = new ServiceRequest(17, params, this);
			MainService.addTask(request);
		} else {
			MainService.showNetworkDialog(this);
		}
	}
	/**
	 * 更新UI
	 * @param list 位置列表
	 */
	private void bindTrackRows(List list) {
		ListView trackList = (ListView) findViewById(R.id.tracklist);
		// A null list is replaced with an empty one so the adapter still binds. Each row is a map
		// whose time, location and xy keys fill the matching views.
		ListAdapter adapter = new SimpleAdapter(this, list == null ? new ArrayList() : list, R.layout.trackitem, new String[] { "time", "location", "xy" },
				new int[] { R.id.time, R.id.location, R.id.xy });
		trackList.setAdapter(adapter);
		bindItemClickListener(trackList);
	}
	/**
	 * 绑定点击ListView项监听器
	 * @param trackList ListView
	 */
	private void bindItemClickListener(ListView trackList) {
		trackList.setOnItemClickListener(new TrackItemClickListener(this));
	}

	/**
	 * 处理回调消息
	 */
	@Override
	public void onResult(Object... results) {
		int code = (Integer) results[0];
		// Any other code leaves the progress dialog open and the list unchanged.
		switch (code) {
		case -100:
			cancelProgress();
			showShortToast("获取历史位置信息失败");
			finish();
			break;
		case 2:
			cancelProgress();
			List trackRows = (List)results[1];
			bindTrackRows(trackRows);
			TextView rowsHint = (TextView)findViewById(R.id.rowshint);
			// The hint is shown for a null or empty result, which matches the empty list bound
			// above.
			if(trackRows == null || trackRows.isEmpty()) {
				rowsHint.setVisibility(View.VISIBLE);
			} else {
				rowsHint.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tracklist);
		setCaption("历史记录");
		MainService.registerActivity(this);
		// buildQuery must run before loadTracks, because loadTracks sends the queryString it
		// caches.
		selectedDate = DateUtil.formatNow("yyyy-MM-dd");
		buildQuery();
		loadTracks();
		bindCalendarButton();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored. The platform calls this only the first time an id is shown and reuses
		// that dialog afterwards, so the picker starts at whatever selectedDate holds at that
		// moment.
		DatePickerDialog datePicker = new DatePickerDialog(this, new DateSetListener(this), parseYear(selectedDate), 
				parseMonth(selectedDate), parseDay(selectedDate));
		return datePicker;
	}

	void showDateDialog(int id) {
		showDialog(id);
	}

	/**
	 * 处理Home键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Home is handed to moveToBackground and reported as handled; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
