/*
 * A ViewPager whose touch swiping stays off until swipeEnabled is set to true; both constructors
 * start it false. While it is false, neither interception nor touch handling reaches ViewPager, so
 * touches pass on to child views and pages change only through code.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager
{

    // Touch paging is ignored unless this is set
    public boolean swipeEnabled;

    public MainViewPager(Context context)
    {
        super(context);
        swipeEnabled = false;
    }

    public MainViewPager(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        swipeEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // The && short-circuits, so while disabled the superclass never sees the event and builds
        // up no drag state.
        return swipeEnabled && super.onInterceptTouchEvent(motionevent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        return swipeEnabled && super.onTouchEvent(motionevent);
    }
}
