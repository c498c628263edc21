/*
 * A WebChromeClient for LocateActivity that overrides nothing, so every callback keeps the default
 * behaviour.
 */
package com.jf.qqt.client.ui;

import android.webkit.WebChromeClient;

/**
 * 位置查询WebView Chrome客户端
 */
class LocateChromeClient extends WebChromeClient {
    final LocateActivity activity;

    LocateChromeClient(LocateActivity activity) {
        this.activity = activity;
    }
}
