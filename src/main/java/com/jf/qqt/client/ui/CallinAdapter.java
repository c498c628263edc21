/*
 * Binds call-in rows through SimpleAdapter and sets each row's check box from the position-keyed
 * checkedStates map held by CallinListActivity. The constructor resets that map,
 * CallinItemClickListener toggles entries in it, and getCheckedIds reads it. Because the map lives
 * in the activity, building a new adapter discards any earlier checks.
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
 * Call-in rows with a check box, whose states {@link CallinListActivity#checkedStates} keeps by position.
 */
class CallinAdapter extends SimpleAdapter {
    final CallinListActivity activity;

    CallinAdapter(CallinListActivity activity, Context context, List data, int layoutId,
                  String[] from, int[] to) {
        super(context, data, layoutId, from, to);
        this.activity = activity;
        // getCheckedIds needs an entry for every position, so a new list starts with all rows unchecked.
        activity.checkedStates = new HashMap();
        for (int i = 0; i < data.size(); i++) {
            activity.checkedStates.put(i, false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super binds the text fields, but a recycled convertView still shows the previous row's
        // check, so the box is always set again from the map.
        View row = super.getView(position, convertView, parent);
        ((CheckBox) row.findViewById(R.id.whilecheck))
                .setChecked((Boolean) activity.checkedStates.get(position));
        return row;
    }
}
