/*
 * Startup advertisement screen. It shows a gallery and runs a fixed-length animation, and it
 * decides which screen comes next. openNextScreen routes to the member list when auto-login can
 * proceed, to the one-time introduction while the ad hint flag is "1", and to login otherwise,
 * finishing this activity each time.
 */
package com.jf.qqt.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;

public class AdActivity extends BaseActivity {

    /**
     * Two drawable resource ids, package-visible rather than private.
     */
    int[] imageIds = new int[]{
            R.drawable.ad,
            R.drawable.bg};

    /**
     * Example: network up, auto-login "1" and login code "999" with students null leads to
     * MemberActivity. With the network down and the hint "1", it goes to IntroduceActivity and
     * marks the hint as shown, so the next start goes to LoginActivity.
     */
    final void openNextScreen() {
        if (NetworkUtil.isNetworkAvailable(this) && "1".equals(AppPrefs.getAutoLogin(this)) && (MainService.students != null || "999".equals(AppState.loginResultCode))) {
            Intent i = new Intent(this, MemberActivity.class);
            // CLEAR_TOP drops any activities above an existing MemberActivity instead of stacking
            // a new copy on them.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            this.finish();
        }
        else {
            if ("1".equals(AppPrefs.getAdHint(this))) {
                AppPrefs.setAdHintShown(this);
                startActivity(new Intent(this, IntroduceActivity.class));
                finish();
            }
            else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    private Gallery gallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        this.gallery = (Gallery) findViewById(R.id.gallery);
        ImageView logoBg = (ImageView) findViewById(R.id.logo_bg);
        logoBg.setOnClickListener(new AdClickListener(this));

        // Alpha from 1 to 1 leaves the gallery fully opaque. The 3000 ms animation changes nothing
        // visible and only drives the attached listener's callbacks.
        AlphaAnimation animation = new AlphaAnimation(1, 1);
        animation.setDuration(3000);//设置动画持续时间
        gallery.startAnimation(animation);
        animation.setAnimationListener(new AdAnimationListener(this));
        // If the adapter is rejected, the error is logged and the gallery stays without an
        // adapter, so the screen still opens.
        try {
            gallery.setAdapter(new AdGalleryAdapter(this, this));
        } catch (IllegalArgumentException e) {
            Log.e("qqt", "gi", e);
        }

        gallery.setOnItemClickListener(new AdItemClickListener(this));
    }
}
