/*
 * The super call runs first, so the number is already stored and set as currentUser when the
 * screen hears of it. onResult(2, number) is also called with null, so the screen sees failures
 * too.
 */
package com.jf.qqt.client.ui;

import android.content.Context;

/** The SIM's number look-up of the registration screen, which then gets its answer 2. */
class RegisterSimLookupTask extends RegisterDeviceTask {
    private final RegisterActivity screen;

    RegisterSimLookupTask(RegisterActivity activity, Context context, String simId) {
        super(activity, context, simId);
        screen = activity;
    }

    @Override
    protected void onPostExecute(String number) {
        super.onPostExecute(number);
        screen.onResult(2, number);
    }
}
