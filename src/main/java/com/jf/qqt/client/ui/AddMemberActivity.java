/*
 * Screen for adding a secondary card by mobile number, typed in or picked from contacts. A valid
 * number is sent by SMS to 10086 with a fixed prefix, and it is recorded or refreshed in
 * StudentDb. A notice dialog then confirms the request. The back key returns to the caller or to
 * the member list, depending on the "source" extra.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.InputValidator;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.StudentDb;

/**
 * 添加副卡界面。
 */
public class AddMemberActivity extends BaseActivity implements ResultCallback {

    private void bindContactButton() {
        Button contactBtn = (Button) findViewById(R.id.contactbtn);
        contactBtn.setOnClickListener(new ContactButtonClickListener(this));

    }

    /**
     * The caller has already validated the number. The dialog text uses the trimmed value, while
     * the SMS and the database receive it as entered.
     */
    private void addSecondaryCard(String mobile) {
        AppState.operationType = 0;
        // The SMS body is the fixed prefix followed directly by the number, with no separator.
        NetworkUtil.sendSms(this, "10086", "BLFK" + mobile);
        AppState.tipSuffix = "，添加副卡成功后即可享受亲情通的贴心服务";

        // A known number only has its create time refreshed, so repeated adds never create
        // duplicate rows.
        StudentDb db = new StudentDb(this);
        if (db.exists(mobile)) {
            db.refreshCreateTime(mobile);
        }
        else {
            db.addStudent(mobile);
        }
        db.close();
        MessageDialogBuilder messageDialog = new MessageDialogBuilder(
                this);
        messageDialog
                .setTitle("中国移动温馨提示")
                .setMessage(
                        "添加副卡" + mobile.trim()
                                + "的请求已发送，副卡根据10086的短信内容提示进行回复授权").setPositiveButton(
                "我知道了", new AddMemberNoticeListener(this));
        messageDialog.create().show();
    }

    //绑定添加按钮事件
    private void bindAddButton() {
        Button addBtn = (Button) findViewById(R.id.addmemberbtn);
        addBtn.setOnClickListener(new AddMemberClickListener(this));

    }

    /**
     * CLEAR_TOP returns to an existing MemberActivity and removes this screen and anything above
     * it from the stack.
     */
    final void returnToMemberList() {
        Intent i = new Intent(this, MemberActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();
    }

    /**
     * An invalid number only shows a toast. No SMS is sent and the database is not touched.
     */
    final void submitAddMember() {
        String calledId = getEditTextValue(R.id.calledid);
        //验证电话号码是否正确
        if (!InputValidator.isMobileNumber(calledId))
            showShortToast("副卡的手机号码格式不正确，操作失败。");
        else {
            addSecondaryCard(calledId);
        }
    }

    @Override
    public void onResult(Object... results) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the contact pick, is handled. Other codes and any result other than
        // RESULT_OK change nothing.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    //通过uri去查询Cursor对象
                    Cursor cursor = managedQuery(uri, null, null, null, null);

                    //通过Cursor获取联系人ID
                    if (cursor.moveToFirst()) {
                        // HAS_PHONE_NUMBER comes back as the string "1" when the contact has at
                        // least one number.
                        String hasContactStr = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String _id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        //根据ID再去查询Phone表
                        String phoneNumber = null;
                        if (hasContactStr.equalsIgnoreCase("1")) {
                            // Only the first phone row of the contact is used. This cursor is not
                            // managed by the activity, so it is closed by hand. The one from
                            // managedQuery is not.
                            Cursor phone = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + _id, null, null);
                            if (phone.moveToNext()) {
                                phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            phone.close();
                        }
                        // Hyphens are removed, so "12-34" becomes "1234". A contact without a
                        // number leaves phoneNumber null, and null is still written into the
                        // field.
                        if (phoneNumber != null && phoneNumber.indexOf("-") > 0)
                            phoneNumber = phoneNumber.replaceAll("-", "");
                        setEditTextValue(R.id.calledid, phoneNumber);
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
        // A 1280-pixel screen height gets its own layout, and every other height uses the default.
        if (AppState.screenHeight == 1280)
            setContentView(R.layout.addmember1280);
        else
            setContentView(R.layout.addmember);
        Log.d("qqt", "AddMemberActivity oncreate()");
        setCaption("添加副卡");
        bindAddButton();
        bindContactButton();
        MainService.registerActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first press counts: repeats from holding BACK fall through and are consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            String intentSource = getIntent().getStringExtra("source");
            // When opened from login, the screen just closes. From anywhere else it goes back to
            // the member list.
            if ("loginActivity".equals(intentSource)) {
                finish();
                result = super.onKeyDown(keyCode, event);
            }
            else {
                returnToMemberList();
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            this.moveToBackground(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }

}
