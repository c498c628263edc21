/*
 * Preview screen of feature images shown in a QqtGallery during a membership application. The
 * gallery adapter and the selection listener both receive this activity, and the listener switches
 * the register button through setRegButtonVisible according to introduced. bitmapCache maps keys
 * to SoftReference-wrapped bitmaps and is recycled and cleared in onDestroy. goToMemberOrFinish
 * leaves either for the member screen or back.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能预览页面，申请亲情通会员期间浏览。
 */
public class MobileActivity extends BaseActivity {

    /**
     * Drawable ids of the preview images, three in all.
     */
    int[] functionImages = { R.drawable.introduce1, R.drawable.introduce2,
            R.drawable.introduce3, };

    /**
     * 图片的软引用缓存，页面销毁时回收
     */
    HashMap bitmapCache = new HashMap();

    /** Set when the preview is not part of a running registration; the register button needs it. */
    boolean introduced;

    final void setRegButtonVisible(boolean visible) {
        setLayoutVisible(R.id.regbtn, visible);
    }

    /** On to the member screen once the membership application went through, else closes. */
    final void goToMemberOrFinish() {
        // A call made while the screen is already finishing returns early, so the member screen is
        // not started twice.
        if (isFinishing()) {
            return;
        }
        // When memberApplied is false the screen only closes, returning to whatever is beneath it.
        if (AppState.memberApplied) {
            startActivity(new Intent(this, MemberActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile);
        // Fixed here from previewMode; with previewMode true, the selection listener never shows
        // the register button.
        introduced = !AppState.previewMode;

        QqtGallery gallery = (QqtGallery) findViewById(R.id.gallery);
        gallery.setAdapter(new MobileGalleryAdapter(this, this));
        gallery.setOnItemSelectedListener(new MobileGallerySelectedListener(this));
        ((Button) findViewById(R.id.regbtn))
                .setOnClickListener(new MobileRegisterClickListener(this));
        // Hidden at start; only a later gallery selection can show it.
        setRegButtonVisible(false);
        MainService.registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same freeing as IntroduceActivity: the bitmaps not yet reclaimed are recycled.
        for (Iterator iter = bitmapCache.keySet().iterator(); iter.hasNext();) {
            // A SoftReference whose bitmap has been reclaimed returns null from get, and that
            // entry is skipped.
            SoftReference refer = (SoftReference) bitmapCache.get(iter.next());
            if (refer != null && refer.get() != null)
                ((Bitmap) refer.get()).recycle();
        }
        bitmapCache.clear();
        Log.d("qqt", "MobileActivity freed resource");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveToBackground(this);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
