package com.evmeria.android.common.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);

    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A fling moves by a single item (DPAD left / right) instead of scrolling freely
    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX,
            float velocityY) {
        // Only a horizontal drag longer than 110 px counts. It is passed on as a DPAD left or right
        // key, so the gallery moves one item per swipe.
        if (endEvent.getX() - startEvent.getX() > 110)
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        if (endEvent.getX() - startEvent.getX() < -110)
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // Returning false does not report the fling as consumed.
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
    	return super.onScroll(startEvent, currentEvent, distanceX, distanceY);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return super.onTouchEvent(event);
    }
}
