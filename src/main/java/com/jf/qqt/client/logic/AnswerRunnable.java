/*
 * Carries one request's result array from the worker thread to the UI thread, where run hands it,
 * unchanged, to the request's listener.
 */
package com.jf.qqt.client.logic;

/** Hands a request's answer to its callback; posted to the UI thread by MainService. */
class AnswerRunnable implements Runnable {
    final ServiceRequest request;
    private final Object[] result;

    AnswerRunnable(ServiceRequest request, Object[] result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        // The array goes in whole, so the listener sees result[0] as the answer code and result[1]
        // as the data.
        request.getListener().onResult(result);
    }
}
