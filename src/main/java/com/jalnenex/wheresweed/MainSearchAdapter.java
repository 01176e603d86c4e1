/*
 * A SearchResultsAdapter that also holds the MainActivity it serves. It adds no other behaviour.
 */
package com.jalnenex.wheresweed;

import android.content.Context;

final class MainSearchAdapter extends SearchResultsAdapter
{

    final MainActivity activity;

    MainSearchAdapter(MainActivity mainactivity, Context context)
    {
        super(context);
        activity = mainactivity;
    }
}
