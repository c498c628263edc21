package com.jf.qqt.client.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command's host (see README): starts the stand-in server, launches the app's launcher
 * activity in Robolectric, starts the services it asks for, lets the splash run out and prints
 * each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        StandIn.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                // asSubclass throws ClassCastException if the intent's component is not an
                // Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                System.out.println("screen: " + screen.getSimpleName());
                Robolectric.buildActivity(screen, intent).setup();
                StandIn.startRequestedServices();
                // Only messages due within four seconds of looper time run here; anything posted
                // later is not reached before the next screen is chosen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                // The newest screen started is the one in front; those it covers are only named.
                intent = shadowOf(app).getNextStartedActivity();
                // Drains the rest of the started-activity queue so these intents are not taken as
                // the next screen.
                for (Intent covered; (covered = shadowOf(app).getNextStartedActivity()) != null; ) {
                    System.out.println("screen (covered): " + covered.getComponent().getShortClassName());
                }
            }
        } finally {
            StandIn.stopServer();
        }
    }
}
