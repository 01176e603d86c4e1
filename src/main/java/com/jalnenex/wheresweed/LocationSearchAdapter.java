package com.jalnenex.wheresweed;

import android.content.Context;

/**
 * Search results adapter bound to the location picker; it adds no behaviour.
 */
final class LocationSearchAdapter
  extends SearchResultsAdapter
{
  final LocationSelection activity;
  
  LocationSearchAdapter(LocationSelection selection, Context context)
  {
    super(context);
    activity = selection;
  }
}
