package com.jalnenex.wheresweed;

import android.widget.AbsListView;

final class LocationSelection$3
  implements AbsListView.OnScrollListener
{
  final LocationSelection this$0;
  
  LocationSelection$3(LocationSelection selection)
  {
    this$0 = selection;
  }
  
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  /**
   * Flinging and idle leave focus alone. The null check covers scrolling before the menu item
   * exists.
   */
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Hide the search field's focus once the user starts scrolling by touch
    if ((scrollState == SCROLL_STATE_TOUCH_SCROLL) && (this$0.searchMenuItem != null) && (this$0.searchMenuItem.getActionView().hasFocus())) {
      this$0.searchMenuItem.getActionView().clearFocus();
    }
  }
}
