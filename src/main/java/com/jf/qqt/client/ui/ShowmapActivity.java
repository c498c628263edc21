/*
 * Shows a past location on a map web page. It reads the "xy" extra as "x,y" along with the
 * "location" and "time" extras, and fills the text fields. It then configures the WebView and
 * loads a page whose query carries the coordinates and a map size derived from the screen size.
 * The back key steps back through the web history before it closes the screen.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;

public class ShowmapActivity extends BaseActivity {
	private String locationName, timeText;
	private String coordX, coordY;
	WebView mapView = null;
	
	final void hideProgressBar()
	{
		ProgressBar pg = (ProgressBar) findViewById(R.id.progress);
		pg.setVisibility(View.INVISIBLE);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.showmap);
		MainService.registerActivity(this);

		// 标题
		this.setCaption("历史记录");

		Intent intent = getIntent();
		String source = intent.getStringExtra("xy");
		// The "xy" extra must be present and hold a comma. The part before the first comma becomes
		// coordX and the part after it becomes coordY.
		String[] xy = source.split(",");
		coordX = xy[0];
		coordY = xy[1];
		locationName = intent.getStringExtra("location");
		timeText = intent.getStringExtra("time");
		this.setTextViewValue(R.id.location, locationName);
		this.setTextViewValue(R.id.time, timeText);

		mapView = (WebView) this.findViewById(R.id.taobao);
		mapView.getSettings().setJavaScriptEnabled(true);
		mapView.getSettings().setBuiltInZoomControls(true);// 仅显示放大缩小按钮
		mapView.getSettings().setSupportZoom(true);
		// 启用缓存
		mapView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);					
		mapView.setWebViewClient(new MapWebViewClient(this));

		hideProgressBar();

		// web load view
		mapView.setWebChromeClient(new MapWebChromeClient(this));


		WebView.enablePlatformNotifications();
		// Worked sizes: 480x800 gives w=380 and h=650-100=550, while 720x1280 gives w=620-250=370
		// and h=1130-450=680.
		int w = AppState.screenWidth - 100;
		int h = AppState.screenHeight - 150;
		
		if(AppState.screenHeight > 1000){
			w = w - 250;
			h = h - 450;
		}
		else if (AppState.screenHeight >= 800)
			h = h - 100;
		
		// Screens of at most 320x480 drop every margin above and request the full screen size,
		// e.g. 320x480.
		if(AppState.screenWidth <= 320 && AppState.screenHeight <= 480)
		{
			w = AppState.screenWidth;
			h = AppState.screenHeight;
		}
		
		String url = "http://wap.carrier.example/qqt/baidumap.jsp?x=" + coordX + "&y=" + coordY + "&w="+w+"&h=" + h;
		mapView.loadUrl(url);
		this.showShortToast("加载地图...");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back with web history goes back one page and returns true. Back without history finishes
		// the screen and still passes the key to the superclass. Home is consumed and sends the
		// app to the background.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mapView.canGoBack()) {
			mapView.goBack();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK)
				this.finish();
			if (keyCode == KeyEvent.KEYCODE_HOME)
			{
				// 切到后台
				moveToBackground(this);
			}
			else
				result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
