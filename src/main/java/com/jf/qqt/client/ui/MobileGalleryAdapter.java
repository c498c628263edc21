package com.jf.qqt.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jf.qqt.client.settings.AppState;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Adapter for the mobile screen gallery. Decoded bitmaps are cached inside {@link MobileActivity#bitmapCache} to avoid repeatedly decoding large images.<br>
 * <ul>
 *   <li>{@link #getView(int, View, android.view.ViewGroup)} creates a {@link BitmapFactory.Options} object with {@code inPurgeable} set to {@code true}.</li>
 *   <li>A {@link SoftReference} wraps the decoded {@link android.graphics.Bitmap}. If the garbage collector clears it, the resource is decoded again from the drawable ID taken from {@link MobileActivity#functionImages}.</li>
 *   <li>When rendering the fourth slide the adapter calls {@link MobileActivity#goToMemberOrFinish()}.</li>
 * </ul>
 */
class MobileGalleryAdapter extends BaseAdapter {
    /** Parent activity that owns {@code functionImages}, {@code bitmapCache}, and navigation helpers. */
    final MobileActivity activity;
    private ArrayList items = new ArrayList();
    private Context context;

    /**
     * Creates the adapter and copies the drawable IDs from the owner activity.
     *
     * @param activity owner activity so we can access {@code functionImages} and cache utilities.
     * @param context context used to create {@link ImageView} instances.
     */
    public MobileGalleryAdapter(final MobileActivity activity,
                                final Context context) {
        this.activity = activity;
        this.context = context;
        for (int i = 0; i < activity.functionImages.length; i++) {
            items.add(activity.functionImages[i]);
            Log.d("qqt", String.valueOf(i));
        }
    }

    public int getCount() {
        // Always four slides. Positions wrap over functionImages by modulo, so that array must not
        // be empty.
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

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(AppState.screenWidth,
                AppState.screenHeight));

        // On older Android, inPurgeable lets the system reclaim the pixel memory of the decoded
        // bitmap. Newer versions ignore it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap bit = null;
        // The cache key is the drawable ID as a string, so each image is cached once however many
        // positions map to it.
        String id = String.valueOf(items.get(position % items.size()));
        // The image is decoded when its ID is not in the cache or when the GC has cleared its soft
        // reference.
        if ((!activity.bitmapCache.containsKey(id))
                || ((SoftReference) activity.bitmapCache.get(id))
                .get() == null) {
            Log.d("qqt", "MobileActivity new bitmap " + id);
            bit = BitmapFactory
                    .decodeResource(activity.getResources(),
                            (Integer) items.get(position
                                    % items.size()), options);
            // The bitmap is stored behind a SoftReference, so cached images can be freed under
            // memory pressure and decoded again later.
            activity.bitmapCache.put(id, new SoftReference(bit));
        } else {
            Log.d("qqt", "MobileActivity reuse bitmap " + id);
            bit = (Bitmap) ((SoftReference) activity.bitmapCache.get(id))
                    .get();
        }
        imageView.setImageBitmap(bit);

        // This runs every time the view for position 3 is built, not only when that slide is
        // shown.
        if (position == 3) {
            activity.goToMemberOrFinish();

        }
        return imageView;
    }

}
