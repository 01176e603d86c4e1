/*
 * Re-lays out and redraws LoginActivity's view pager each time a page becomes selected. The scroll
 * callbacks are left empty.
 */
package com.jalnenex.wheresweed;

import android.support.v4.view.ViewPager;

final class LoginPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // requestLayout schedules a new measure and layout pass, and invalidate schedules a
        // redraw, so the pager is sized again for the newly selected page.
        activity.viewPager.requestLayout();
        activity.viewPager.invalidate();
    }
}
