/*
 * Shows the business introduction as an image gallery and, when closed, either returns to the
 * caller or moves on to the login screen. Bitmaps kept in bitmapCache as soft references are
 * recycled and dropped when the activity is destroyed. Service results arrive through onResult but
 * none are handled.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 业务介绍页面功能
 */
public class IntroduceActivity extends BaseActivity implements
		ResultCallback {

	public final int firstIndex = 0;

	public final int secondIndex = 1;

	int[] imageIds = { R.drawable.introduce1, R.drawable.introduce2,
			R.drawable.introduce3, };

	private QqtGallery gallery;

	/**
	 * 图片的软引用缓存，页面销毁时回收
	 */
	HashMap bitmapCache = new HashMap();

	private void initGallery() {
		gallery = (QqtGallery) findViewById(R.id.gallery);
		try {
			// If building the adapter throws IllegalArgumentException, the error is only printed
			// and the gallery is left without an adapter.
			gallery.setAdapter(new IntroGalleryAdapter(
					this, this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击登陆或关闭页面按钮
	 */
	final void closeOrLogin() {
		// When opened with the extra source "setting" the page just closes and returns to its
		// caller; from anywhere else LoginActivity is started before this page finishes.
		if ("setting".equals(getIntent().getStringExtra("source"))) {
			finish();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}		
	}

	// --------------------handler----------------------------

	@Override
	public void onResult(Object... result) {
		// service返回的结果处理器
	}

	// -----------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		// 界面的标题条
		setCaption("业务介绍");

		initGallery();

		MainService.registerActivity(this);

		Log.d("qqt", "&&IntroduceActivity created");

	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.d("qqt", "**IntroduceActivity Destory");

		try {

			// Each bitmap whose soft reference still holds a value is recycled, then the map is
			// emptied. Keys must be strings and values soft references, otherwise the cast fails
			// and the exception is logged.
			for (Iterator iter = bitmapCache.keySet().iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				SoftReference refer = (SoftReference) bitmapCache.get(key);
				if (refer != null && refer.get() != null)
					((Bitmap)refer.get()).recycle();
			}
			bitmapCache.clear();

			Log.d("qqt", "IntroduceActivity freed resource");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("qqt", "IntroduceActivity free bitmap resource error", e);
		}

	}

}
