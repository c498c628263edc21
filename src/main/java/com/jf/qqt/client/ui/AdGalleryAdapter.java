package com.jf.qqt.client.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jf.qqt.client.settings.AppState;

import java.util.ArrayList;

/**
 * Adapter for the four-slide gallery of {@link AdActivity}. Building the view
 * of the second slide calls {@link AdActivity#openNextScreen()}.
 */
class AdGalleryAdapter extends BaseAdapter {
    /** Parent activity that owns navigation helpers such as {@link AdActivity#openNextScreen()}. */
    final AdActivity activity;
    private ArrayList items = new ArrayList();
    /**
     * Holds one width and height pair per image. Both values are the screen size read when the
     * adapter is built.
     */
    private ArrayList sizes = new ArrayList();
    private Context context;

    /**
     * Builds the adapter and captures the gallery resources.
     *
     * @param activity owner activity, gives access to {@code imageIds} and helper methods.
     * @param context context used for creating views.
     */
    public AdGalleryAdapter(final AdActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
        for (int i = 0; i < activity.imageIds.length; i++) {
            items.add(activity.imageIds[i]);
            final int[] size = new int[2];
            Log.e("qqt", String.valueOf(i));
            size[0] = AppState.screenWidth;
            size[1] = AppState.screenHeight;
            sizes.add(size);
        }
    }

    public int getCount() {
        // Always four slides, whatever the number of image IDs. Positions past the end of the list
        // wrap around in getView.
        return 4;
    }

    public Object getItem(final int position) {
        return position;
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ImageView imageView = new ImageView(context);

        // The modulo wraps the position into the image list. For example, position 3 with two
        // images shows image 1. imageIds must not be empty.
        imageView.setImageResource((Integer) items.get(position % items.size()));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(AppState.screenWidth,
                AppState.screenHeight));

        // This runs every time the view for position 1 is built, not only when that slide becomes
        // visible.
        if (position == 1) {
            activity.openNextScreen();

        }
        return imageView;
    }

}
