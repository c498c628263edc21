/*
 * Calls AdActivity.openNextScreen when an animation ends; start and repeat events are ignored, so
 * a repeating animation only moves on when it finally stops.
 */
package com.jf.qqt.client.ui;

import android.view.animation.Animation;

/**
 * When the ad's animation ends, goes on through openNextScreen.
 */
class AdAnimationListener implements Animation.AnimationListener {
    final AdActivity activity;

    AdAnimationListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.openNextScreen();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
