/*
 * Drives LocateActivity's web page: it hides the progress bar once a page finishes loading and
 * keeps followed links inside the activity's mapView.
 */
package com.jf.qqt.client.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 位置查询WebView客户端：页面完成时隐藏进度条，链接在地图内打开
 */
class LocateWebViewClient extends WebViewClient {
    final LocateActivity activity;

    LocateWebViewClient(LocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgressBar();
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading into mapView and returning true keeps the link in the app's own WebView instead
        // of handing it to an external browser.
        activity.mapView.loadUrl(url);
        return true;
    }
}
