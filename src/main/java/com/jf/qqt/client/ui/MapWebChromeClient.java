/*
 * Chrome client for the map WebView in ShowmapActivity; progress updates go straight to the
 * default WebChromeClient handling, and no other work is done.
 */
package com.jf.qqt.client.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 地图WebView Chrome客户端：处理加载进度变化事件
 */
class MapWebChromeClient extends WebChromeClient {
    final ShowmapActivity activity;

    MapWebChromeClient(ShowmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
