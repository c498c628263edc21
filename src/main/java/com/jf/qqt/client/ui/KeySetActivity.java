/*
 * Loads the phone number assigned to each dial key from the service, shows them in ten edit boxes,
 * lets the user fill a box from the contacts, and posts the edited set back. onCreate queues
 * request 10; its reply reaches onResult and then applyKeySettings, which fills the boxes, chooses
 * the visible rows and only then binds the save button. Saving validates all boxes, queues request
 * 11, and onResult closes the page on success. keyMode and keyFlag from the load reply decide
 * which rows show, and selectedKey picks the box a chosen contact's number goes into.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.Button;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.request.CommandQuery;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.InputValidator;
import com.jf.qqt.client.settings.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置手机按键拨打号码的功能界面
 */
public class KeySetActivity extends BaseActivity implements ResultCallback {

	/**
	 * Index 0 to 9 into the edit box list of onActivityResult, choosing which key box receives a
	 * picked contact's number.
	 */
	int selectedKey = 0;

	// --------------------keyset-------------------------------

	String keyMode = null;

	/**
	 * Set from field 23 of the load reply; when it is 1, keylayout0 is shown.
	 */
	int keyFlag = 0;

	int keyCount = 0;

	// -----------------------------------------------------

	// --------------------handler----------------------------

	@Override
	public void onResult(Object... result) {
		// result[0] chooses the case: 1 carries the load reply in result[1], 2 carries the save
		// status string, -100 is a failed load. Any other value does nothing.
		Integer dataSet = (Integer) result[0];
		switch (dataSet) {
		case 1:
			cancelProgress();
			applyKeySettings((String[]) result[1]);
			break;
		case 2:
			cancelProgress();
			// Only the status "1" counts as success; on failure the page stays open so the user
			// can try saving again.
			if (!"1".equals(result[1])) {
				showShortToast("保存数据失败");
				return;
			}
			showShortToast("保存数据成功");
			// Closes whichever activity MainService has on record under this name as well as this
			// one.
			Activity activity = MainService.findActivity("KeySetActivity");
			if (activity != null)
				activity.finish();
			finish();
			break;
		case -100:
			cancelProgress();
			showShortToast("获取按键设置数据失败");
			finish();
		}
	}

	// -------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyset);

		MainService.registerActivity(this);

		// The request is asynchronous. The save button gets its listener only in applyKeySettings,
		// so nothing can be saved until a load reply has arrived.
		loadKeySettings();

		bindCancelButton();
		bindKeysetButton();
		bindContactButtons();

		adjustKeyButtons();
	}

	private void adjustKeyButtons() {
		int[] keyButtons = new int[] { R.id.key0, R.id.key1, R.id.key2,
				R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7,
				R.id.key8, R.id.key9 };
		// Only screens wider than 600 get the extra padding on the ten boxes; narrower ones keep
		// the layout's own.
		if (AppState.screenWidth > 600)
			for (int i = 0; i < keyButtons.length; i++) {
				setEditTextPadding(keyButtons[i], 157);
			}
	}

	// --------------------actions-----------------------------------------

	public void loadKeySettings() {
		// Without a network no request is queued and the page stays empty behind the network
		// dialog.
		if (NetworkUtil.isNetworkAvailable(this)) {

			showProgress(this, "获取按键设置数据... ");

			// Request type 10 fetches the settings; the reply comes back through onResult as case
			// 1 or -100.
			MainService.addTask(new ServiceRequest(
					10, null, this));
		} else {
			MainService.showNetworkDialog(this);
		}
	}

	private void applyKeySettings(String[] keySetInfos) {
		// A null or empty reply counts as a failure and closes the page.
		if (keySetInfos == null || keySetInfos.length < 1) {
			showShortToast("操作失败");
			finish();
			return;
		}

		// A one-element reply is a bare status code: "2" closes the page and sets
		// MainActivity.pendingAction to 6; "-8001" and any other code show an error toast and
		// close.
		if (keySetInfos.length == 1) {
			String statusCode = keySetInfos[0];
			if ("2".equals(statusCode)) {
				finish();
				MainActivity.pendingAction = 6;
				return;
			}

			if ("-8001".equals(statusCode)) {
				showShortToast("获取按键设置数据失败");
			} else {
				showShortToast("操作失败");
			}

			finish();
			return;
		}

		// 根据返回的数据设置相关编辑框的值
		fillKeyData(keySetInfos);

		// keyNumber from CommandQuery decides how many key rows are visible; it is separate from
		// keyCount, which fillKeyData reads from field 1.
		int keyNumber = CommandQuery
				.parseKeyCount(keySetInfos);
		// 根据按键数量，分别显示与选择相关的布局
		updateLayoutVisibility(keyNumber);

		bindKeyButton();

	}

	/**
	 * The reply is a flat array: index 1 is a count, even indexes 2 to 20 are the numbers for keys
	 * 0 to 9, index 22 is the mode and 23 the flag, so at least 24 entries are needed and odd
	 * indexes 3 to 21 are skipped. The literal "null" means no number and becomes an empty box.
	 */
	private void fillKeyData(String[] keySetInfos) {
		// Throws NumberFormatException if field 1 is not an integer; the same holds for field 23.
		keyCount = Integer.parseInt(keySetInfos[1]);

		setEditTextValue(R.id.key0,
				"null".equals(keySetInfos[2]) ? "" : keySetInfos[2]);

		setEditTextValue(R.id.key1,
				"null".equals(keySetInfos[4]) ? "" : keySetInfos[4]);

		setEditTextValue(R.id.key2,
				"null".equals(keySetInfos[6]) ? "" : keySetInfos[6]);

		setEditTextValue(R.id.key3,
				"null".equals(keySetInfos[8]) ? "" : keySetInfos[8]);

		setEditTextValue(R.id.key4,
				"null".equals(keySetInfos[10]) ? "" : keySetInfos[10]);

		setEditTextValue(R.id.key5,
				"null".equals(keySetInfos[12]) ? "" : keySetInfos[12]);

		setEditTextValue(R.id.key6,
				"null".equals(keySetInfos[14]) ? "" : keySetInfos[14]);

		setEditTextValue(R.id.key7,
				"null".equals(keySetInfos[16]) ? "" : keySetInfos[16]);

		setEditTextValue(R.id.key8,
				"null".equals(keySetInfos[18]) ? "" : keySetInfos[18]);

		setEditTextValue(R.id.key9,
				"null".equals(keySetInfos[20]) ? "" : keySetInfos[20]);

		keyMode = keySetInfos[22];
		keyFlag = Integer.parseInt(keySetInfos[23]);
	}

	/**
	 * Layout 0 depends only on keyFlag == 1. With keyNumber 3 and another mode, layouts 1 to 3 are
	 * shown. With mode "21", layout 1 is hidden and layouts 2 to 4 are shown, so the range moves
	 * up by one key. A negative keyNumber hides layouts 1 to 9.
	 */
	private void updateLayoutVisibility(int keyNumber) {
		// 根据接口协议判断显示哪些内容
		boolean showAll = !"21".equals(keyMode);
		// 显示或隐藏按KEY号码对应的布局
		this.setLayoutVisible(R.id.keylayout0,
				keyFlag == 1);

		this.setLayoutVisible(R.id.keylayout1, showAll
				&& keyNumber >= 0);

		this.setLayoutVisible(R.id.keylayout2, (keyNumber > 1)
				|| (keyNumber == 1 && !showAll));

		this.setLayoutVisible(R.id.keylayout3, keyNumber > 2
				|| (keyNumber == 2 && !showAll));

		this.setLayoutVisible(R.id.keylayout4, keyNumber > 3
				|| (keyNumber == 3 && !showAll));

		this.setLayoutVisible(R.id.keylayout5, keyNumber > 4
				|| (keyNumber == 4 && !showAll));

		this.setLayoutVisible(R.id.keylayout6, keyNumber > 5
				|| (keyNumber == 5 && !showAll));

		this.setLayoutVisible(R.id.keylayout7, keyNumber > 6
				|| (keyNumber == 6 && !showAll));

		this.setLayoutVisible(R.id.keylayout8, keyNumber > 7
				|| (keyNumber == 7 && !showAll));

		this.setLayoutVisible(R.id.keylayout9, keyNumber > 8
				|| (keyNumber == 8 && !showAll));

		// The panel is made visible only after every row's visibility is set, so it first appears
		// with the right rows.
		this.setLayoutVisible(R.id.keysetpanel, true);
	}

	/**
	 * 点击按键设置底部关闭按钮
	 */
	final void exit() {
		finish();
	}

	/**
	 * Boxes are checked in key order, SOS key first, and only the first invalid one is reported;
	 * nothing is sent until all ten pass.
	 */
	final void saveKeySettings() {
		// 各个输入框的值不为空的校验和合法性校验
		if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key0, ""), false)) {
			showShortToast("SOS键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key1, ""),
				false)) {
			showShortToast("1键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key2, ""),
				false)) {
			showShortToast("2键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key3, ""),
				false)) {
			showShortToast("3键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key4, ""),
				false)) {
			showShortToast("4键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key5, ""),
				false)) {
			showShortToast("5键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key6, ""),
				false)) {
			showShortToast("6键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key7, ""),
				false)) {
			showShortToast("7键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key8, ""),
				false)) {
			showShortToast("8键的呼出号码输入有误！");
		} else if (!InputValidator.isValidNumber(getTextOrDefault(R.id.key9, ""),
				false)) {
			showShortToast("9键的呼出号码输入有误！");
		} else {
			// 按键设置功能提交的获取数据的服务器接口数据组织
			String postKeySet = "7," + MainService.userId
					+ ",1," + getTextOrDefault(R.id.key0, "null") + ",null,"
					+ getTextOrDefault(R.id.key1, "null") + ",null,"
					+ getTextOrDefault(R.id.key2, "null") + ",null,"
					+ getTextOrDefault(R.id.key3, "null") + ",null,"
					+ getTextOrDefault(R.id.key4, "null") + ",null,"
					+ getTextOrDefault(R.id.key5, "null") + ",null,"
					+ getTextOrDefault(R.id.key6, "null") + ",null,"
					+ getTextOrDefault(R.id.key7, "null") + ",null,"
					+ getTextOrDefault(R.id.key8, "null") + ",null,"
					+ getTextOrDefault(R.id.key9, "null") + ",null";
			// postKeySet mirrors the load layout: after 7, the user id and 1 come each key's
			// number followed by a null placeholder, and an empty box is sent as the literal
			// "null". With only key0 set to 110 it starts "7," + userId + ",1,110,null,null,null"
			// and ends ",null,null". The network is checked only after the string is built.
			if (NetworkUtil.isNetworkAvailable(this)) {

				showProgress(this, "保存按键设置数据... ");
				Map params = new HashMap();
				params.put("content", postKeySet);

				// Request type 11 saves; its reply arrives in onResult as case 2.
				MainService.addTask(new ServiceRequest(
						11, params, this));
			} else {
				MainService.showNetworkDialog(this);
			}
		}
	}

	// -----------------------------------------------------

	/**
	 * 绑定取消按钮事件
	 */
	private void bindCancelButton() {
		Button cancelBt = (Button) findViewById(R.id.cancelbtn);
		cancelBt.setOnClickListener(new KeySetCancelClick(this));
	}

	private void bindKeysetButton() {
		Button nextBt = (Button) findViewById(R.id.keysetButton);
		nextBt.setOnClickListener(new KeySetNextClick(this));
	}

	private void bindKeyButton() {
		Button saveBt = (Button) findViewById(R.id.keybtn);
		saveBt.setOnClickListener(new KeySetSaveClick(this));
	}

	private void bindContactButtons() {

		int[] contactBts = new int[] { R.id.contactbtn0, R.id.contactbtn1,
				R.id.contactbtn2, R.id.contactbtn3, R.id.contactbtn4,
				R.id.contactbtn5, R.id.contactbtn6, R.id.contactbtn7,
				R.id.contactbtn8, R.id.contactbtn9 };

		// The loop index becomes the contact button's key number, in the same order as the edit
		// boxes in onActivityResult.
		for (int i = 0; i < contactBts.length; i++) {
			Button contactButton = (Button) findViewById(contactBts[i]);
			contactButton.setOnClickListener(new KeySetContactClick(this, i));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0 is handled, and only with RESULT_OK; a cancelled pick leaves every
		// box unchanged.
		switch (requestCode) {
		case 0:
			int[] editTextId = new int[] { R.id.key0, R.id.key1, R.id.key2,
					R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7,
					R.id.key8, R.id.key9 };

			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				// managedQuery leaves closing this cursor to the activity, whereas the phones
				// cursor below is closed by hand.
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				// An empty cursor leaves the boxes untouched.
				if (cursor.moveToFirst()) {
					boolean hasPhone = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
							.equalsIgnoreCase("1");

					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));

					String number = null;
					// 判断是否含有电话号
					if (hasPhone) {
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { contactId }, null);

						// Only the first phone number stored for the contact is used.
						if (phones.moveToNext()) {
							number = phones
									.getString(
											phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phones.close();
					}

					// Dashes are removed before the number is written, so "12-34" becomes "1234".
					if (number != null && number.indexOf("-") > 0)
						number = number.replaceAll("-", "");

					setEditTextValue(editTextId[selectedKey],
							number);
				}

				break;
			}

		}

	}

	// ---------------------flow set ---------------------------------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME is consumed here after moving to the background, so the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
