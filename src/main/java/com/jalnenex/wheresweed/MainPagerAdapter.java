package com.jalnenex.wheresweed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

// Pager adapter for the main tabs (list, map and filters)

public final class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Cached so each tab type's first page always gets the same instance. A later page of the same
     * type gets a fragment of its own, as a pager can show one fragment on one page only.
     */
    private ListTabFragment listFragment;
    public MainActivity activity;
    
    private MapTabFragment mapFragment;
    
    private FiltersTabFragment filtersFragment;

    // The pages the cached fragments were handed to
    private int listPosition, mapPosition, filtersPosition;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Picks the fragment by the tab's "type". Other types, missing tab data, an out-of-range
     * position or bad JSON give the list fragment.
     */
    @Override
    public final Fragment getItem(int position) {
        if (listFragment == null) {
            listFragment= new ListTabFragment();
            listPosition = position;
        }
        if (activity != null && activity.tabs != null && activity.tabs.length() > position) {
            try {
                JSONObject tab = activity.tabs.getJSONObject(position);
                String type = tab.getString("type");
                if (type.equals("filters")) {
                    if (filtersFragment == null) {
                        filtersFragment = new FiltersTabFragment();
                        filtersPosition = position;
                    }
                    return filtersPosition == position ? filtersFragment : new FiltersTabFragment();
                } else if (type.equals("map")) {
                    if (mapFragment == null) {
                        mapFragment = new MapTabFragment();
                        mapPosition = position;
                    }
                    return mapPosition == position ? mapFragment : new MapTabFragment();
                } else {
                    return listPosition == position ? listFragment : new ListTabFragment();
                }
            } catch (JSONException e) {
                // Failed to parse json tab data, return default
            }
        }
        return listPosition == position ? listFragment : new ListTabFragment();
    }

    /**
     * Every call also sets swiping. With no tabs there is one page and swiping is off; otherwise
     * there is one page per tab.
     */
    @Override
    public final int getCount() {

        if (activity == null || activity.tabs == null || activity.tabs.length() == 0) {
            if (activity != null && activity.viewPager != null)
                activity.viewPager.swipeEnabled = false;
            return 1;
        }

        if (activity != null && activity.viewPager != null)
            activity.viewPager.swipeEnabled = true;
        return activity.tabs.length();
    }

    /**
     * Returns "?" when there is no tab data for the position, and "??" when the tab has no string
     * "name".
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        if (activity == null || activity.tabs == null || activity.tabs.length() <= position) {
            return "?";
        }
        try {
            JSONObject tab = activity.tabs.getJSONObject(position);
            return tab.getString("name");
        } catch (JSONException e) {
            // Problem with tab data, return generic tab title
            return "??";
        }
    }

    public final void refreshFilters() {
        if (filtersFragment == null) {
            return;
        }
        filtersFragment.refresh();
    }

    public final void applyFilters() {
        if (filtersFragment == null) {
            return;
        }
        filtersFragment.apply();
    }
}
