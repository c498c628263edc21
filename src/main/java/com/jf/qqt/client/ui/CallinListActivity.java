/*
 * Manages the list of incoming-call numbers kept on the server. loadCallins queues ServiceRequest
 * 12, and onResult parses a tag-1 reply into the static callinList, which refreshList binds to the
 * list view. The add dialog fields feed saveNewCallin (request 13), and confirmDelete stores
 * pendingDeleteId before showing dialog 2 for deleteCallin (request 14). Replies tagged 2 and 3
 * report deletion and addition, and on success the list is loaded again.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jf.qqt.client.request.CallLogParser;
import com.jf.qqt.client.settings.InputValidator;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 呼入设置管理
 */
public class CallinListActivity extends BaseActivity implements ResultCallback{
	private ListView callinListView;
	/**
	 * The list is static, so it is shared by every instance of this screen and outlives a single
	 * activity object.
	 */
	public static List callinList;
	/**
	 * This static flag is read and cleared in onResume, so a reload happens once per time it is
	 * set.
	 */
	public static boolean needRefresh = false;
	/**
	 * Positions here must line up with callinList rows, and each present position must map to a
	 * Boolean so the unboxing cast in getCheckedIds succeeds.
	 */
	Map checkedStates;
	/**
	 * Held between confirmDelete and the dialog's confirm listener, which runs later on a button
	 * press.
	 */
	String pendingDeleteId;
	private EditText nameEdit;
	private EditText phoneEdit;
	private void showTip(String msg){
		showShortToast(msg);
	}
	private void bindDeleteButton(final List callinList){
		Button btn = (Button)findViewById(R.id.savebtn);
		btn.setOnClickListener(new CallinDeleteClickListener(this));
	}

	final void closeActivity(){
		finish();
	}

	private void bindCancelButton(){
		Button btn = (Button)findViewById(R.id.cancelbtn);
		btn.setOnClickListener(new CancelButtonListener(this));
	}
	private void bindBackButton(){
		Button btn = (Button)findViewById(R.id.lefttitle);
		btn.setOnClickListener(new BackButtonListener(this));
	}

	final void deleteCallin(String id){
		// Builds the payload as "8,<currentMobile>,2,<id>". For example, mobile 13800000000 and id
		// 5 give "8,13800000000,2,5".
		String info = "8,"+MainService.currentMobile+",2,"+id;
		// With no network, nothing is queued and no progress is shown, so onResult is not called
		// for this attempt.
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgress(this,"正在删除... ");
			Map args = new HashMap();
			args.put("content", info);
			MainService.addTask(new ServiceRequest(14,args,this));
		}else{
			MainService.showNetworkDialog(this);
		}
	}

	final void confirmDelete(String id){
		pendingDeleteId = id;
		Dialog dialog = onCreateDialog(2);
		dialog.show();
	}

	private void bindAdapter() {
		CallinAdapter listAdapter = new CallinAdapter(this,this,callinList,
				R.layout.callinitem,
				new String[] { "callid", "mobilename", "id" },
				new int[] { R.id.whilecall, R.id.mobilename, R.id.whileid });
		callinListView.setAdapter(listAdapter);
	}

	/**
	 * Joins the ids of checked rows, each followed by a comma. If rows 0 and 2 are checked with
	 * ids 7 and 9, the result is "7,9,". It returns "" when checkedStates is null or nothing is
	 * checked.
	 */
	final String getCheckedIds() {
		String ids = "";
		for (int i=0;checkedStates!=null&&i < checkedStates.size(); i++) {
			boolean checked = (Boolean) checkedStates.get(i);
			if (checked) {
				HashMap map = (HashMap) callinList.get(i);
				ids = ids + map.get("id") + ",";
			}
		}
		return ids;
	}

	/**
	 * Returns true only when both fields pass validation, even if the network is down and no
	 * request is sent. The checks run in order and each shows its own message: phone empty, phone
	 * invalid, name empty, name invalid.
	 */
	final boolean saveNewCallin(){
		boolean res = false;
		String phoneNumber = phoneEdit.getText().toString(); 
		String nickName = nameEdit.getText().toString();
		if(phoneNumber.length()==0){
			this.showTip("请输入来电号码！");
		}else if(!InputValidator.isValidMobile(phoneNumber,true)){
			this.showShortToast("来电号码输入有误！");
		}else if(nickName.length()==0){
			this.showTip("请输入来电号码昵称！");
		}else if(!InputValidator.isValidName(nickName,true)){
			this.showShortToast("来电号码昵称输入有误！");
		}else{
			// Fixed time ranges come first, then the nickname, then the number. Name "Mom" and
			// number 13800000000 give "...,1,0000-0600,0600-2359,Mom,13800000000,0".
			String info = "8,"+MainService.currentMobile+",1,"+
			"0000-0600,0600-2359,"+
			nickName+","+phoneNumber+",0";
			if(NetworkUtil.isNetworkAvailable(this)){
				showProgress(this,"正在保存... ");
				Map args = new HashMap();
				args.put("content", info);
				MainService.addTask(new ServiceRequest(13,args,this));
			}else{
				MainService.showNetworkDialog(this);
			}
			res = true;
		}
		return res;
	}

	final void showAddDialog(){
		ContactDialogBuilder builder = new ContactDialogBuilder(this);
		builder.setTitle("请输入呼叫号码")
		.setNegativeButton("取消", new CancelAddListener(this))
		.setPositiveButton("确认", new ConfirmAddListener(this));
		Dialog dialog = builder.create();
		// These fields are captured so that saveNewCallin and the contact-picker result can read
		// and fill the dialog's inputs.
		phoneEdit = builder.getMobileEdit();
		nameEdit = builder.getMobileNameEdit();
		Button contactBtn = builder.getContactButton();
		contactBtn.setOnClickListener(new ContactButtonListener(this));
		dialog.show();
	}

	final void pickContact(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/contact");
		// Request code 0 is the one case handled in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				Uri result = data.getData();
				Cursor cursor = managedQuery(result, null, null, null, null);
				if(cursor.moveToFirst()){
					String name = cursor.getString(cursor.getColumnIndex
							(android.provider.ContactsContract.Contacts.DISPLAY_NAME));
					String strhasPhone = cursor.getString(cursor.getColumnIndex
							(android.provider.ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// The contact provider reports HAS_PHONE_NUMBER as a string, so "1" means at
					// least one number exists.
					boolean hasPhone = strhasPhone.equalsIgnoreCase("1");
					String id = cursor.getString(cursor.getColumnIndex
							(android.provider.ContactsContract.Contacts._ID));
					String number = null;
					if (hasPhone) {
						// 取联系人的第一个号码
						Cursor phones = getContentResolver()
						.query(
								android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null, 
								"contact_id = " + id,
								null,
								null);
						// Only the first phone row of the contact is used.
						if (phones.moveToNext()) {
							number = phones
							.getString(phones
									.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phones.close();
					}
					if(number!=null){
						int ipos = number.indexOf("-");
						// Hyphens are stripped only when the first one sits after index 0.
						// "138-0000-0000" becomes "13800000000", but "-123" is left unchanged.
						if(ipos>0){
							number = number.replaceAll("-", "");
						}
					}
					// This writes into the dialog fields set up by showAddDialog, so picking a
					// contact must start from that dialog.
					phoneEdit.setText(number);
					nameEdit.setText(name);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callinlist);
		MainService.registerActivity(this);
		callinListView = (ListView) findViewById(R.id.whilelist);
		// The list is loaded at once on creation; onResume reloads only when needRefresh is set.
		loadCallins();
		callinListView.setOnItemClickListener(
				new CallinItemClickListener(this));
		bindBackButton();
		bindCancelButton();
	}

	@Override
	public Dialog onCreateDialog(int id){
		Dialog dialog = null;
		// Only id 2, the delete confirmation, builds a dialog; any other id returns null.
		switch(id){
		case 2:
			ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
			builder.setTitle("中国移动温馨提示")
			.setMessage("　确认要删除吗？")
			.setNegativeButton("取消", new DeleteCancelListener(this))
			.setPositiveButton("确认", new DeleteConfirmListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		/*重载按键事件*/
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
		} else {
			res = super.onKeyDown(keyCode, msg);
		}
		return res;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if (needRefresh) {
			needRefresh = false;
			loadCallins();
		}
	}
	
	private void refreshList(){
		bindAdapter();
		TextView addBtn = (TextView)findViewById(R.id.addcallinbtn);
		addBtn.setOnClickListener(new AddCallinClickListener(this));
		// Adding is allowed only when the list exists and holds fewer than 20 entries. With 19
		// entries it is enabled; with 20 it is disabled.
		addBtn.setEnabled(callinList!=null && callinList.size()<20);
		bindDeleteButton(callinList);
	}

	public void loadCallins(){
		if(NetworkUtil.isNetworkAvailable(this)){
			showProgress(this,"正在获取数据... ");
			MainService.addTask(new ServiceRequest(12,null,this));
		}else{
			MainService.showNetworkDialog(this);
		}
	}

	@Override
	public void onResult(Object... args) {
		// args[0] is the result tag and args[1] the server reply. Tag -100 means the fetch failed,
		// and the screen closes.
		switch(((Integer)args[0]).intValue()){
		case -100:
			cancelProgress();
			this.showShortToast("获取呼入设置信息失败");
			finish();
			break;
		case 1:
			cancelProgress();
			String ret = (String)args[1];
			// A reply of "2" closes the screen silently and "-8001" closes it with a failure
			// toast. Any other reply is treated as list data.
			if("2".equals(ret)){
				finish();
			}else if("-8001".equals(ret)){
				this.showShortToast("获取呼入设置信息失败");
				finish();
			}else{
				callinList = CallLogParser.parseCallLogs(ret);
				refreshList();
			}
			break;
		case 2:
			cancelProgress();
			if("-8001".equals(args[1])){
				this.showShortToast("删除操作失败");
			}else{
				this.showShortToast("删除操作成功");
				needRefresh = true;
				loadCallins();
			}
			break;
		case 3:
			cancelProgress();
			if("-8001".equals(args[1])){
				this.showShortToast("添加呼入号码操作失败");
			}else{
				this.showShortToast("添加操作成功");
				loadCallins();
			}
			break;
		}	
	}
}
