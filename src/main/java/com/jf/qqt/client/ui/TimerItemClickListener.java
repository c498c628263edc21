/*
 * Item-click handler for the TimerLocateActivity list. It reads the row straight from the adapter,
 * so the list's items must be Maps whose "weekday" and "tigger" values are Strings.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens {@link ModifyTimerLocateActivity} with the tapped row's weekday code and time.
 */
class TimerItemClickListener implements AdapterView.OnItemClickListener {
    final TimerLocateActivity activity;

    TimerItemClickListener(final TimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's own object, so a row of any other type throws
        // ClassCastException here.
        Map row = (Map) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, ModifyTimerLocateActivity.class);
        intent.putExtra("weekday", (String) row.get("weekday"));
        // The extra key is spelled "tigger", the same as the row key.
        intent.putExtra("tigger", (String) row.get("tigger"));
        activity.startActivity(intent);
    }
}
