/*
 * A Gallery that moves one item per fling by turning each fling into a single D-pad key press.
 */
package com.jf.qqt.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 相册
 *
 */
public class QqtGallery extends Gallery {


    public QqtGallery(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    //在GALLERY中，e1是按下时候的motionEvent,e2是放开的motionEvent
    private boolean isFlingForward(final MotionEvent e1, final MotionEvent e2) {
        return e2.getX() > e1.getX(); //直接判断X坐标的位置
    }

    /**
     * Velocity is ignored. If the release X is right of the press X the gallery gets DPAD_LEFT,
     * otherwise DPAD_RIGHT, with a null KeyEvent, and the fling is always reported as consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //当右划时，向前按键，即左键
        final int keyCode = isFlingForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        //模拟按键
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1,e2,distanceX,distanceY);
    }
}
