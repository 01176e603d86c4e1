package com.jalnenex.wheresweed;

import android.widget.AbsListView;

final class SearchScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final MainActivity activity;

    SearchScrollListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    /**
     * Only SCROLL_STATE_TOUCH_SCROLL counts, so flings and idle leave focus alone. searchMenuItem
     * may be null, so it is checked first.
     */
    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Drop the search field's focus once the user starts scrolling by touch
        if (i == SCROLL_STATE_TOUCH_SCROLL && activity.searchMenuItem != null && activity.searchMenuItem.getActionView().hasFocus())
        {
            activity.searchMenuItem.getActionView().clearFocus();
        }
    }
}
