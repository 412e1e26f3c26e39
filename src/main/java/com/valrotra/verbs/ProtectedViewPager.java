/*
 * Wraps ViewPager so that an IllegalArgumentException thrown during touch handling is caught and
 * the event is reported as handled (true), instead of propagating out of touch dispatch.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ProtectedViewPager extends ViewPager {
    public ProtectedViewPager(Context context) {
        super(context);
     }

    public ProtectedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
        	result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        	result = true;
        }
        return result;
     }
}
