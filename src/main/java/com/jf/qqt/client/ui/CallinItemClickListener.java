/*
 * Flips one call-in row's checked flag on tap, writing the new value to checkedStates first and
 * then to the visible check box, so getView and getCheckedIds see the same state.
 */
package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

/**
 * Toggles the tapped call-in row's check box and its state in {@link CallinListActivity#checkedStates}.
 */
class CallinItemClickListener implements AdapterView.OnItemClickListener {
    final CallinListActivity activity;

    CallinItemClickListener(CallinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on CallinAdapter having stored a value for every position; a missing entry would
        // unbox null and throw.
        boolean checked = !(Boolean) activity.checkedStates.get(position);
        activity.checkedStates.put(position, checked);
        ((CheckBox) view.findViewById(R.id.whilecheck)).setChecked(checked);
    }
}
