/*
 * Hands the cancel tap to FeedbackActivity.closeFeedback; this listener sends nothing and keeps no
 * text.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * The cancel button: closes the feedback screen and drops the typed text.
 */
class FeedbackCancelClick implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCancelClick(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeFeedback();
    }
}
