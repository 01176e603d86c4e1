/*
 * Builds the tab's expandable list around FilterListAdapter and turns taps into state changes. The
 * sort dialog sets the adapter's selected sort key, and value taps rewrite the application's
 * activeFilterKeys before the adapter reloads. List group 0 is the sort header and each later
 * group is one filter, so list positions are one ahead of the adapter's filter names. refresh and
 * apply do nothing until onCreateView has created the adapter.
 */
package com.jalnenex.wheresweed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The filters tab: the sort header and the filter groups a page sent. A tap on a value checks or
 * clears it; Apply loads the search page those choices spell.
 */
public final class FiltersTabFragment extends Fragment {
    FilterListAdapter adapter;
    final FilterListHolder holder = new FilterListHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MainActivity activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        holder.filterListView = (ExpandableListView) view.findViewById(R.id.filter_list);
        adapter = new FilterListAdapter(activity);
        adapter.listHolder = holder;
        holder.filterListView.setAdapter(adapter);
        holder.filterListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Filter groups fall through to the list's own expand and collapse. Returning true
                // for the sort header stops it expanding and opens the dialog instead.
                if (groupPosition != 0) {
                    return false;
                }
                chooseSort(activity);
                return true;
            }
        });
        holder.filterListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    // List group 2 reads filter name index 1. A missing group or value index, or a
                    // group without a values object, throws, and the click is left unhandled.
                    String group = adapter.filters.names().getString(groupPosition - 1);
                    toggle(adapter.filters.getJSONObject(group).getJSONObject("values").names().getString(childPosition));
                } catch (JSONException e) {
                    return false;
                }
                return true;
            }
        });
        view.findViewById(R.id.btnApplyFilters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pagerAdapter.applyFilters();
            }
        });
        return view;
    }

    final void chooseSort(MainActivity activity) {
        // The dialog shows values(), and a tap at index which takes keySet() at that same index,
        // so each label is paired with its key by position.
        final String[] keys = activity.sortOptions.keySet().toArray(new String[0]);
        new AlertDialog.Builder(activity).setItems(activity.sortOptions.values().toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.selectedSortKey = keys[which];
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    // Checks the value key, or clears it when it was checked
    final void toggle(String key) {
        MainApplication app = adapter.application;
        JSONArray keys = new JSONArray();
        // A key present several times is removed in every copy: toggling "a" in ["a","b","a"]
        // gives ["b"], and toggling "c" gives ["a","b","a","c"].
        boolean checked = false;
        for (int i = 0; i < app.activeFilterKeys.length(); i++) {
            if (key.equals(app.activeFilterKeys.optString(i))) {
                checked = true;
            } else {
                keys.put(app.activeFilterKeys.optString(i));
            }
        }
        if (!checked) {
            keys.put(key);
        }
        app.activeFilterKeys = keys;
        refresh();
    }

    public final void refresh() {
        if (adapter != null) {
            // Filters reload before notifyDataSetChanged so the list redraws from the new state.
            adapter.reloadFilters();
            adapter.notifyDataSetChanged();
        }
    }

    public final void apply() {
        if (adapter != null) {
            adapter.search();
        }
    }
}
