package com.jalnenex.wheresweed;

import android.content.Context;

/**
 * Anonymous SearchResultsAdapter bound to the activity; it adds no behaviour.
 */
final class LocationSelection$2
  extends SearchResultsAdapter
{
  final LocationSelection this$0;
  
  LocationSelection$2(LocationSelection selection, Context context)
  {
    super(context);
    this$0 = selection;
  }
}
