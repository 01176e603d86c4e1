package com.jalnenex.wheresweed;

import android.widget.ExpandableListView;

// Holds the filters tab's list, which FilterListAdapter expands groups on
public final class FilterListHolder {
    public ExpandableListView filterListView;
}
