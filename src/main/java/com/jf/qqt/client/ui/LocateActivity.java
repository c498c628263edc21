/*
 * Shows a reported position on a web map. The x and y coordinates, location and time come from the
 * launching intent; location and time go into two text views, and a page URL carrying the
 * coordinates plus a map size derived from the screen is loaded into a WebView. The web and chrome
 * clients receive this activity, which lets them call hideProgressBar. BACK steps back through the
 * WebView history before it closes the page.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;

/**
 * 位置查询功能
 */
public class LocateActivity extends BaseActivity {

    WebView mapView = null;

    private String location;

    private String time;

    private String mapX;

    private String mapY;

    /**
     * INVISIBLE keeps the progress view's space in the layout, so the views around it do not move.
     */
    final void hideProgressBar() {
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showmap);

        MainService.registerActivity(this);

        //设置标题
        setCaption("位置查询");

        // A missing extra is null; mapX and mapY are then inserted into the URL as the text
        // "null".
        mapX = getIntent().getStringExtra("x");
        mapY = getIntent().getStringExtra("y");
        location = getIntent().getStringExtra("location");
        time = getIntent().getStringExtra("time");
        // 地点、时间
        setTextViewValue(R.id.location, location);
        setTextViewValue(R.id.time, time);

        mapView = (WebView) findViewById(R.id.taobao);

        WebSettings settings = mapView.getSettings();

        // 支持js
        settings.setJavaScriptEnabled(true);

        // 支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // A cached copy is used even when stale, and the network only when no copy exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mapView.setWebViewClient(new LocateWebViewClient(this));
        mapView.setWebChromeClient(new LocateChromeClient(this));

        WebView.enablePlatformNotifications();

        // 根据屏幕尺寸计算地图的宽高
        int w = AppState.screenWidth - 100;
        int h = AppState.screenHeight - 150;

        // Example: 480 by 800 gives w 380 and h 650, then h 500 for heights from 800; 720 by 1280
        // gives 620 and 1130, then 370 and 680 above 1000.
        if (AppState.screenHeight > 1000) {
            w -= 250;
            h -= 450;
        } else if (AppState.screenHeight >= 800) {
            h -= 150;
        }

        // 小屏幕直接使用整个屏幕的尺寸
        if (AppState.screenWidth <= 320 && AppState.screenHeight <= 480) {
            // This check comes last, so on 320 by 480 or smaller it overrides the offsets above.
            w = AppState.screenWidth;
            h = AppState.screenHeight;
        }

        String locateUrl = "http://wap.portal.example/qqt/baidumap.jsp?x=" + mapX
                + "&y=" + mapY + "&w=" + w + "&h=" + h;

        mapView.loadUrl(locateUrl);

        showShortToast("加载地图...");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK with WebView history is consumed here. Without history, finish is called and the
        // event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mapView.canGoBack()) {
            mapView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // 后台运行
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveToBackground(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
