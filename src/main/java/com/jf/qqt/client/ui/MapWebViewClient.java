/*
 * Web client for the map WebView: it hides the activity's progress bar when a page finishes
 * loading and keeps every link navigation inside the activity's own mapView.
 */
package com.jf.qqt.client.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 地图WebView客户端：处理地址加载和页面完成事件
 */
class MapWebViewClient extends WebViewClient {
    final ShowmapActivity activity;

    MapWebViewClient(ShowmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgressBar();
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells the WebView the navigation is already
        // handled, so it is not passed on to an outside browser.
        activity.mapView.loadUrl(url);
        return true;
    }
}
