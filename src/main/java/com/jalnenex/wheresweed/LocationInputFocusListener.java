/*
 * On gaining focus, logs a "Location Search" open event and then calls activateSearch on the
 * owning activity with the focused view; losing focus does nothing.
 */
package com.jalnenex.wheresweed;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

final class LocationInputFocusListener
  implements View.OnFocusChangeListener
{
  final LocationSelection activity;
  
  LocationInputFocusListener(LocationSelection selection)
  {
    activity = selection;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Location Search").setAction("Open").setLabel("Fake Input Clicked").build());
      activity.activateSearch(view);
    }
  }
}
