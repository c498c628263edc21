/*
 * On tap, flips a timer row's checked flag and stores it in checkedStates. It then mirrors the
 * flag on the row's check box and lets the activity react through updateDeleteState.
 */
package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

/**
 * Toggles the tapped timer row's check box and its state in {@link DelTimerLocateActivity#checkedStates}.
 */
class DelTimerItemClickListener implements AdapterView.OnItemClickListener {
    final DelTimerLocateActivity activity;

    DelTimerItemClickListener(final DelTimerLocateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = !(Boolean) activity.checkedStates.get(position);
        activity.checkedStates.put(position, checked);
        ((CheckBox) view.findViewById(R.id.timercheck)).setChecked(checked);
        // Called after the map is written, so updateDeleteState already sees the new state.
        activity.updateDeleteState();
    }
}
