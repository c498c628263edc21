/*
 * Callback that AnswerRunnable calls with the array MainService built for one request.
 */
package com.jf.qqt.client.logic;

/**
 * Receives the answer to a ServiceRequest on the UI thread: result[0] is the
 * answer code, result[1] the data.
 */
public interface ResultCallback {
    void onResult(Object... result);
}
