/*
 * Hands the submit tap to FeedbackActivity.submitFeedback, which reads and sends the typed text
 * itself.
 */
package com.jf.qqt.client.ui;

import android.view.View;

/**
 * Sends the typed feedback.
 */
class FeedbackSubmitClick implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClick(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
