package com.jalnenex.wheresweed;

import android.content.Context;

/**
 * Search results adapter bound to the activity; it adds no behaviour of its own.
 */
final class MainActivity$1 extends SearchResultsAdapter
{

    final MainActivity activity;

    MainActivity$1(MainActivity mainactivity, Context context)
    {
        super(context);
        activity = mainactivity;
    }
}
