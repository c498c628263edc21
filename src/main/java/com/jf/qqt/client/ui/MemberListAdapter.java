/*
 * Fills each row of the member list from a list of maps. getView reuses or inflates a row view and
 * writes the title and a labelled last-location text through the activity's setTextOnView. It then
 * sets a fixed small head icon and shows the head photo the activity loads for the row's mobile.
 * The row maps must carry the keys ItemTitle, ItemText and mobile.
 */
package com.jf.qqt.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Custom {@link SimpleAdapter} that populates the rows inside
 * {@link MemberActivity}: title, last-location text and the profile thumbnail
 * through {@link MemberActivity#setTextOnView(View, int, String)} and
 * {@link MemberActivity#loadHeadPhoto(String)}.
 */
final class MemberListAdapter extends SimpleAdapter {
    /** Parent member activity supplying helper methods for view population. */
    final MemberActivity activity;
    private LayoutInflater inflater;
    private List rows;

    public MemberListAdapter(final MemberActivity activity,
                             final Context context, final List data, final int layoutId,
                             final String[] from, final int[] to) {
        super(context, data, layoutId, from, to);
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same list handed to the superclass is kept here, and getView reads the row maps from
        // it by position.
        this.rows = data;
    }

    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        // A recycled view is used as it is, so every field below is written on each call to
        // replace values left from an earlier row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mainmenu, null);

        }

        activity.setTextOnView(convertView, R.id.ItemTitle,
                (String) ((Map) rows.get(position)).get("ItemTitle"));
        // The location value is appended to a fixed label, so a missing ItemText key shows as the
        // text null.
        activity.setTextOnView(convertView, R.id.ItemText, "最后定位："
                + ((Map) rows.get(position)).get("ItemText"));

        final ImageView image = (ImageView) convertView
                .findViewById(R.id.ItemImage);
        image.setImageResource(R.drawable.smallhead);

        final ImageView photo = (ImageView) convertView
                .findViewById(R.id.ItemImage2);
        final Bitmap bm = activity.loadHeadPhoto((String) ((Map) rows
                .get(position)).get("mobile"));
        // A null bitmap clears any photo that a recycled row still shows.
        if (bm == null) {
            photo.setImageBitmap(null);
        } else {
            photo.setImageBitmap(bm);
        }

        return convertView;
    }

}
