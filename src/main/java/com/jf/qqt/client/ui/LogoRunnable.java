/*
 * When run, starts AdActivity and finishes LogoActivity, so pressing back later does not return to
 * the splash screen.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;

/**
 * The splash's delayed way on: opens AdActivity and finishes the splash.
 */
class LogoRunnable implements Runnable {
    final LogoActivity activity;

    LogoRunnable(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, AdActivity.class));
        activity.finish();
    }
}
