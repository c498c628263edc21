/*
 * Static "contact us" screen. It hides the title bar, sets the caption text and registers itself
 * with MainService. The HOME key is handled here by moving the app to the background instead of
 * passing it on.
 */
package com.jf.qqt.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.jf.qqt.client.logic.MainService;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        TextView captionText = (TextView) findViewById(R.id.caption);
        captionText.setText("联系我们");
        MainService.registerActivity(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Returning true consumes HOME. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            this.moveToBackground(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
