/*
 * Shows the settings menu. onCreate fills a list from two parallel arrays and hands taps to
 * SettingItemClickListener. Logout and subscription cancelling each begin with a confirm dialog
 * whose listeners lead to the matching action. cancelSubscription works on MainService.students:
 * with exactly one member it selects that member and shows the cancel-secondary confirm, and with
 * several it opens a picker that lists them all. onCreateDialog builds each dialog when called and
 * reads MainService.currentMobile at that moment, so the member must be chosen first.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jf.qqt.client.logic.MainService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity
{
	/**
	 * These constants serve as onCreateDialog ids. Only actionShowVersion, actionCancelSecondary
	 * and actionCancelSuccess have a case there; actionNone and actionMenuExit build nothing.
	 */
	public final int actionShowVersion = 0;
	public final int actionNone = 1;
	public final int actionCancelSecondary = 2;
	public final int actionCancelSuccess = 3;
	public final int actionMenuExit = 4;
	private ListView menuListView;

	/**
	 * Holds the member picker built by showSubscriberPicker, and is visible to the package.
	 */
	Dialog dialog;

	final void showLogoutConfirm()
	{
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
				this);
		builder.setTitle("星河通信温馨提示")
				.setMessage("　确定要注销登录？")
				.setNegativeButton("取消", new SettingAlertCloseListener(this))
				.setPositiveButton("确认", new SettingDialogConfirmListener(this));
		builder.create().show();
	}
	
	final void logout()
	{
		Intent i = new Intent(this, LoginActivity.class);
		i.putExtra("source", "logout");
		startActivity(i);
		finish();
	}

	final void showCancelSubscriptionConfirm()
	{
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
				this);
		builder
				.setTitle("星河通信温馨提示")
				.setMessage("　取消亲情通后将不能对副卡进行监护，确认要取消亲情通吗？ ")
				.setNegativeButton("返回", new SettingPromptCloseListener(this))
				.setPositiveButton("确认", new CancelServiceListener(this));
		builder.create().show();
	}
	


	final void cancelSubscription()
	{
		// A null array and an empty array both end with a toast and no dialog.
		if (MainService.students == null
				|| MainService.students.length < 1)
		{
			this.showShortToast("尚无副卡信息");
			return;
		}

		if (MainService.students.length == 1)
		{
			// currentMobile must be set before the dialog is created, because its message text is
			// built then.
			MainService.currentStudent = MainService.students[0];
			MainService.currentMobile = MainService.currentStudent
					.getMobile();
			// Calling onCreateDialog directly builds a fresh dialog each time, so the message
			// always shows the member that was just selected.
			Dialog smsDialog = this.onCreateDialog(actionCancelSecondary);
			smsDialog.show();
		} else
			showSubscriberPicker();
	}

	private void showSubscriberPicker()
	{
		MemberListDialogBuilder builder = new MemberListDialogBuilder(
				this);
		builder.setTitle("请选择要注销的副卡")
				.setNegativeButton("返回", new SettingInfoCloseListener(this))
				.setPositiveButton("确认", new SettingWarningCloseListener(this));
		
	
		dialog = builder.create();
		// The list view must be taken from the builder before fillSubscriberList runs, because
		// that method sets the adapter on menuListView.
		menuListView = builder.getMemberList();
		
		fillSubscriberList();
		dialog.show();
		
		
	}
	private void fillSubscriberList()
	{
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// One row is added per student, in array order. With three students the picker shows three
		// rows, each bound to its label and mobile.
		for (int i = 0; i < MainService.students.length; i++)
		{
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mobilename", MainService.students[i].getLabel());
			map.put("mobile", MainService.students[i].getMobile());
			list.add(map);
		}

		SimpleAdapter listItemAdapter = new SimpleAdapter(
				this, list, R.layout.memberlistmenu,
				new String[] { "mobilename", "mobile" }, new int[] {
						R.id.mobilename, R.id.mobile });
		menuListView.setAdapter(listItemAdapter);
		menuListView.setOnItemClickListener(new MobileSelectListener(this));
	}

	final void showCancelSuccess()
	{
		// This dialog also reads currentMobile when it is built.
		Dialog cancelDialog = this.onCreateDialog(actionCancelSuccess);
		cancelDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		this.setCaption("设置");

		// 数据列表
		ListView lv = (ListView) findViewById(R.id.freelook_listview);
		
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

			// titles and texts are parallel arrays, 11 entries each, and index i pairs them into
			// one row. Adding or reordering a menu item means changing both arrays together.
			String[] titles = new String[] {"业务介绍", "密码修改", "用户服务协议", "常见问题", "意见反馈", "检查更新", "联系我们", "注销副卡", "取消亲情通", "注销登录","退出"};
			String[] texts = new String[] {"亲情通业务介绍", "修改当前密码", "协议内容介绍", "常见问题解答", "发送使用意见", "检查并更新版本", "关于我们的信息", "取消选定副卡的亲情通服务", "取消本机的亲情通监护服务", "更换登录账号和设置自动登录", "退出亲情通"};

			for (int i = 0; i < titles.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				
				map.put("ItemTitle", titles[i]);
				map.put("ItemText", texts[i]);
				list.add(map);
			}
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, list, R.layout.settingmenu,
					new String[] {"ItemImage", "ItemTitle", "ItemText" },
					new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemText });
			lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener(new SettingItemClickListener(this, this));
		MainService.registerActivity(this);
	}

	@Override
	public Dialog onCreateDialog(int id)
	{
		// Only the version, cancel-secondary and cancel-success ids build a dialog. Any other id
		// returns null.
		Dialog dialog = null;
		MessageDialogBuilder builder = null;
		switch (id)
		{
			case actionShowVersion:
			
				// 显示版本信息
				builder = new MessageDialogBuilder(	this);
				builder.setTitle("版本信息")
						.setMessage("当前版本:V1.2.20121029 \n最新版本:V1.2.20121029\n 已经是最新版本了。")
						.setPositiveButton("我知道了", new SettingConfirmCloseListener(this));
				dialog = builder.create();
				break;
			// The question embeds currentMobile when the dialog is built, so cancelSubscription
			// sets it before calling here.
			case actionCancelSecondary:
				
				ConfirmDialogBuilder confirmBuilder = new ConfirmDialogBuilder(this);
				confirmBuilder.setTitle("星河通信温馨提示")
								.setMessage("　是否取消" + MainService.currentMobile + "副卡？ ")
								.setNegativeButton("返回", new SettingDismissListener(this))
						.setPositiveButton("确认", new ConfirmSmsSendListener(this));
				
				dialog = confirmBuilder.create();
				break;
			case actionCancelSuccess:
				
				builder = new MessageDialogBuilder(this);
				builder.setTitle("星河通信温馨提示")
							.setMessage("　取消" + MainService.currentMobile + "副卡成功，申请将在24小时内生效")
							.setPositiveButton("我知道了", new RemoveMemberAndExitListener(this));
				dialog = builder.create();
				break;
		}
		return dialog;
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

}
