/*
 * Binds timer rows through SimpleAdapter and sets each row's check box from
 * DelTimerLocateActivity.checkedStates. The constructor resets that map and
 * DelTimerItemClickListener toggles it.
 */
package com.jf.qqt.client.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Timer rows with a check box, whose states {@link DelTimerLocateActivity#checkedStates} keeps by position.
 */
final class DelTimerAdapter extends SimpleAdapter {
    final DelTimerLocateActivity activity;

    DelTimerAdapter(final DelTimerLocateActivity activity, final Context context, final List data,
                    final int layoutId, final String[] from, final int[] to) {
        super(context, data, layoutId, from, to);
        this.activity = activity;
        // A new list starts with every row unchecked.
        activity.checkedStates = new HashMap();
        for (int i = 0; i < data.size(); i++) {
            activity.checkedStates.put(i, false);
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // super binds the text fields, but a recycled convertView still shows the previous row's
        // check, so the box is always set again from the map.
        View row = super.getView(position, convertView, parent);
        CheckBox check = (CheckBox) row.findViewById(R.id.timercheck);
        check.setChecked((Boolean) activity.checkedStates.get(position));
        return row;
    }
}
