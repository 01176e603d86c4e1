package com.jalnenex.wheresweed;

import android.widget.AbsListView;

final class LocationScrollListener
  implements AbsListView.OnScrollListener
{
  final LocationSelection activity;
  
  LocationScrollListener(LocationSelection selection)
  {
    activity = selection;
  }
  
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  /**
   * Only SCROLL_STATE_TOUCH_SCROLL counts; flinging and idle leave focus alone. The null check
   * covers scrolling before the menu item exists.
   */
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Hide the search field's focus once the user starts scrolling by touch
    if ((scrollState == SCROLL_STATE_TOUCH_SCROLL) && (activity.searchMenuItem != null) && (activity.searchMenuItem.getActionView().hasFocus())) {
      activity.searchMenuItem.getActionView().clearFocus();
    }
  }
}
