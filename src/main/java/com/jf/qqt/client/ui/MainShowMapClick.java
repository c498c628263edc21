/*
 * Dialog button handler that carries one LocationInfo fixed when the dialog was built; a press
 * closes the dialog and hands that same location to MainActivity.showOnMap.
 */
package com.jf.qqt.client.ui;

import android.content.DialogInterface;

import com.jf.qqt.client.info.LocationInfo;

/**
 * "查看地图": closes the location result and shows the location on the map.
 */
class MainShowMapClick implements DialogInterface.OnClickListener {
    final MainActivity activity;
    /**
     * Fixed at construction, so a later location query does not change what this button shows.
     */
    private final LocationInfo info;

    MainShowMapClick(final MainActivity activity, final LocationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.showOnMap(info);
    }
}
