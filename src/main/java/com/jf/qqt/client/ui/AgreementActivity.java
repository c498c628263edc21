/*
 * Shows the service agreement as read-only text. onCreate fills two text views with fixed clauses,
 * sets the caption and registers the screen with MainService. onKeyDown moves the app to the
 * background on the Home key and leaves every other key to the base class.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jf.qqt.client.logic.MainService;

/**
 * 用户服务协议
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		setCaption("用户服务协议");
		setTextViewValue(R.id.titlebanner1,"　1、“亲情通”业务是中国移动广东公司提供的亲人定位产品，即被定位人授权定位人通过短信、彩信、WEB、WAP、客户端方式查询本人的位置信息。\n　2、被定位人使用普通手机定位的方式为粗精度定位，城区定位精度在几百米范围，郊区定位范围更大。\n　3、被定位人使用GPS定制终端的定位方式为高精度定位，定位精度在几十米范围。\n　4、手机关机或者手机不在服务区时无法实现定位。");
		setTextViewValue(R.id.titlebanner2,"　1、定位人和被定位人不能将“亲情通”业务用于违反国家法律和法规的各种活动（如侵犯他人隐私权），由此引起的法律责任由定位人和被定位人自行承担。\n　2、本业务被定位人主要是老人和儿童。协议签订后，仅限被定位人或定位人使用。\n　3、移动公司不承担因终端使用不当或者故障而造成的被定位人财产损失和人身损害的责任。\n　4、定位人和被定位人使用亲情通业务，须妥善保管密码，并对其名下使用密码的所有活动和事件承担全部责任。定位人有权随时修改密码。");
		MainService.registerActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		/* 重载按键事件 */
		boolean res = true;
		// Home is consumed: res stays true after moveToBackground, so the base class never sees
		// that key.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
		} else {
			res = super.onKeyDown(keyCode, msg);
		}
		return res;
	}

}
