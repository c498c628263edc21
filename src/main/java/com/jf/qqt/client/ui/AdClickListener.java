/*
 * Forwards a click on any view it is attached to into the owning AdActivity's openNextScreen, and
 * holds no other state.
 */
package com.jf.qqt.client.ui;

import android.view.View;

class AdClickListener implements View.OnClickListener {

    final AdActivity activity;

    AdClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNextScreen();
    }
}
