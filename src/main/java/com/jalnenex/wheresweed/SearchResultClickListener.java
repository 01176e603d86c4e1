/*
 * Turns a tap in the sectioned search results list into an action. The tapped position is mapped
 * to a section and an index using searchAdapter.sectionCounts, where each count includes that
 * section's header row. Tapping a header reruns the current query filtered by the section's type.
 * Tapping an item opens its url in a new MainActivity and closes the search UI. Both paths send a
 * Search analytics event, and any JSONException ends the tap without action.
 */
package com.jalnenex.wheresweed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MainActivity activity;

    SearchResultClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        int section = 0;
        int i1 = 0;
        int j = 0;
        int item;
        // Map the list position to a section and an index within it; index 0 is the section header
        while (true)
        {
            // A position past every counted row falls back to section 0, item 0, and is then
            // handled as a header tap.
            if (i1 >= activity.searchAdapter.sectionCounts.length)
            {
                item = 0;
                break;
            }
            int k = activity.searchAdapter.sectionCounts[i1];
            int end = k + j;
            // j is the first position of the current section. For example, with counts [3,5] and
            // i=4, section 0 covers positions 0-2, and section 1 starts at j=3 and ends before 8,
            // so section=1 and item=1.
            if (i < end)
            {
                item = i - j;
                section = i1;
                break;
            }
            i1++;
            j = end;
        }
        try
        {
            JSONObject sectionjson = activity.searchAdapter.sections.getJSONObject(section);
            if (item == 0)
            {
                // A header without a "name" ends the tap here
                sectionjson.getString("name");
                // The type filter is an empty string when the section has no type.
                activity.search(activity.searchQuery, sectionjson.has("type") ? sectionjson.getString("type") : "");
                com.google.android.gms.analytics.Tracker tracker = activity.tracker;
                com.google.android.gms.analytics.HitBuilders.EventBuilder eventbuilder = (new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Search").setAction("Header Type Clicked").setLabel(sectionjson.has("name") ? sectionjson.getString("name") : "(unknown)");
                // Turns the section into a 1-based event value, so a tap on the second section's
                // header sends 2.
                section++;
                tracker.send(eventbuilder.setValue(section).build());
                return;
            }
            // A section without data ignores item taps and sends no event.
            if (sectionjson.has("data"))
            {
                // Item rows are 1-based below the header, so item 1 is data index 0.
                JSONObject itemjson = sectionjson.getJSONArray("data").getJSONObject(item - 1);
                // Items without a url do nothing, not even an event. The event value is the item's
                // 1-based row.
                if (itemjson.has("url"))
                {
                    activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Search").setAction((sectionjson.has("type") ? sectionjson.getString("type") + " " : "") + "Item Clicked").setLabel(itemjson.has("name") ? itemjson.getString("name") : "(unknown)").setValue(item).build());
                    // Opens the item's url in a new MainActivity, then collapses search and hides
                    // results and overlay.
                    Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
                    intent.putExtra("url", itemjson.getString("url"));
                    activity.startActivity(intent);
                    activity.searchMenuItem.collapseActionView();
                    activity.searchResultsView.setVisibility(View.GONE);
                    activity.searchOverlay.setVisibility(View.GONE);
                }
            }
            return;
        }
        catch (JSONException jsonexception)
        {
            return;
        }
    }
}
