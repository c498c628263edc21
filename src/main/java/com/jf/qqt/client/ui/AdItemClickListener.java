/*
 * Every item click calls AdActivity.openNextScreen, whatever position was tapped, so any slide
 * leaves the ad screen the same way.
 */
package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an ad slide goes on through openNextScreen.
 */
class AdItemClickListener implements AdapterView.OnItemClickListener {
    final AdActivity activity;

    AdItemClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openNextScreen();
    }
}
