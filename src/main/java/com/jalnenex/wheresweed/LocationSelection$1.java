package com.jalnenex.wheresweed;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Opens the search UI when the placeholder input gains focus.
 */
final class LocationSelection$1
  implements View.OnFocusChangeListener
{
  final LocationSelection this$0;
  
  LocationSelection$1(LocationSelection selection)
  {
    this$0 = selection;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    // Only gaining focus counts. The analytics event is sent before activateSearch runs.
    if (hasFocus)
    {
      this$0.tracker.send(new HitBuilders.EventBuilder().setCategory("Location Search").setAction("Open").setLabel("Fake Input Clicked").build());
      this$0.activateSearch(view);
    }
  }
}
