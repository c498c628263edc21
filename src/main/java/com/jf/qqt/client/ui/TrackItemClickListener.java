/*
 * Item-click handler for TrackListActivity. It reads the tapped row from the adapter as a Map and
 * copies its "xy", "location" and "time" Strings into the intent for ShowmapActivity.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Shows the tapped history row on {@link ShowmapActivity}.
 */
class TrackItemClickListener implements AdapterView.OnItemClickListener {
    final TrackListActivity activity;

    TrackItemClickListener(final TrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing key gives a null extra rather than an error, but a row that is not a Map, or a
        // value that is not a String, throws ClassCastException.
        Map row = (Map) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, ShowmapActivity.class);
        intent.putExtra("xy", (String) row.get("xy"));
        intent.putExtra("location", (String) row.get("location"));
        intent.putExtra("time", (String) row.get("time"));
        activity.startActivity(intent);
    }
}
