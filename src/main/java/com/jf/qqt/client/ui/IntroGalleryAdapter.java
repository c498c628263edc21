/*
 * Feeds the introduction Gallery with full-screen image views: one for each resource id in
 * IntroduceActivity.imageIds, plus one extra slide at the end. Bitmaps are decoded on demand and
 * shared through the activity's bitmapCache of soft references, so memory pressure can free them
 * and they are decoded again later. When the gallery builds the extra slide, closeOrLogin is
 * called to leave the introduction.
 */
package com.jf.qqt.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jf.qqt.client.settings.AppState;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * The introduction's slides from imageIds, decoded through bitmapCache; the slide after the
 * last image leads to closeOrLogin.
 */
class IntroGalleryAdapter extends BaseAdapter {
    final IntroduceActivity activity;
    /**
     * Holds the resource ids as Integer in imageIds order. It must not be empty, since getView
     * takes positions modulo its size.
     */
    private ArrayList items = new ArrayList();
    private Context context;

    IntroGalleryAdapter(final IntroduceActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
        for (int i = 0; i < activity.imageIds.length; i++) {
            items.add(activity.imageIds[i]);
        }
    }

    /**
     * With 3 image ids, this returns 4, at positions 0 to 3.
     */
    public int getCount() {
        // One slide per image, plus the closing slide.
        return items.size() + 1;
    }

    public Object getItem(final int position) {
        return position;
    }

    public long getItemId(final int position) {
        return position;
    }

    /**
     * convertView is not reused: every call creates a new ImageView sized AppState.screenWidth by
     * screenHeight.
     */
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(AppState.screenWidth,
                AppState.screenHeight));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable lets the system reclaim the decoded pixels when memory runs low.
        options.inPurgeable = true;
        Bitmap bit = null;
        // The modulo wraps the extra slide back to the first image: with 3 ids, position 3 gives 3
        // % 3 = 0, so the closing slide shows image 0.
        String id = String.valueOf(items.get(position % items.size()));
        // A key whose soft reference has been cleared counts as a miss; decoding again and putting
        // a new reference replaces the stale entry.
        if ((!activity.bitmapCache.containsKey(id))
                || ((SoftReference) activity.bitmapCache.get(id)).get() == null) {
            bit = BitmapFactory.decodeResource(activity.getResources(),
                    (Integer) items.get(position % items.size()), options);
            activity.bitmapCache.put(id, new SoftReference(bit));
        } else {
            bit = (Bitmap) ((SoftReference) activity.bitmapCache.get(id)).get();
        }
        imageView.setImageBitmap(bit);

        // Runs on every getView call for the extra slide, so each time the gallery builds that
        // view.
        if (position == items.size()) {
            activity.closeOrLogin();
        }
        return imageView;
    }

}
