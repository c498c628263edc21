/*
 * Posts one status bar notification for the given activity. showNotification builds it with the
 * app icon and a fixed title and text. Its tap action is a launcher-style intent for that
 * activity's own class, and it is posted under id 0.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;

/**
 * Helper that posts a status bar notification. The notification uses the
 * application's icon and links back into the current activity class when
 * tapped.
 */
public class NotificationHelper {

    private static int notificationId = 1;

    private Activity activity;

    public NotificationHelper(final Activity context) {
        this.activity = context;
    }

    /**
     * Posts the status bar notification immediately.
     */
    public void showNotification() {
        final NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Activity.NOTIFICATION_SERVICE);
        final Notification notification = new Notification(R.drawable.icon,
                "亲情通", System.currentTimeMillis());
        // The ongoing, auto-cancel and show-lights flags are all set; DEFAULT_LIGHTS, the blue
        // colour and the 5000 ms on time govern the LED.
        notification.flags |= Notification.FLAG_ONGOING_EVENT; // cannot clear
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000;

        final Intent notificationIntent = new Intent(activity, activity
                .getClass());
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call for the same intent updates
        // the existing pending intent rather than creating a second one.
        final PendingIntent contentIntent = PendingIntent.getActivity(activity,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, "亲情通");
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, "亲情通");

        // The fixed id 0 means each call replaces the notification posted earlier instead of
        // adding another.
        notificationManager.notify(0, notification);
    }
}
