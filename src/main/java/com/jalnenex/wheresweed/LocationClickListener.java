package com.jalnenex.wheresweed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationClickListener
  implements AdapterView.OnItemClickListener
{
  final LocationSelection activity;
  
  LocationClickListener(LocationSelection selection)
  {
    activity = selection;
  }
  
  /**
   * The list is flat. Section n takes sectionCounts[n] rows, the first being its header. With sizes
   * {3, 4}, position 0 is section 0's header, 2 is section 0 item 2 (data[1]), 3 is section 1's
   * header, and 5 is section 1 item 2.
   */
  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    int section = 0;
    int index = 0;
    int offset = 0;
    int item;
    // Map the flat list position to a section and an item in it; item 0 is the section header
    while (true)
    {
      // A position past every section falls through as item 0 of section 0, which is handled as a
      // click on the first header.
      if (index >= activity.locationAdapter.sectionCounts.length)
      {
        item = 0;
        break;
      }
      int size = activity.locationAdapter.sectionCounts[index];
      int end = size + offset;
      if (position < end)
      {
        item = position - offset;
        section = index;
        break;
      }
      index++;
      offset = end;
    }
    try
    {
      // Any JSONException ends the click silently. Fields already assigned before the failure stay
      // changed.
      JSONObject sectionJson = activity.locationAdapter.sections.getJSONObject(section);
      if (item == 0)
      {
        // A header without a "name" ends the click here
        sectionJson.getString("name");
        String query = activity.searchText;
        // A section without "type" opens with an empty type.
        String type = sectionJson.has("type") ? sectionJson.getString("type") : "";
        activity.openSection(query, type);
        return;
      }
      // In sections without "data", item clicks do nothing.
      if (sectionJson.has("data"))
      {
        JSONArray data = sectionJson.getJSONArray("data");
        // Minus one skips the header row. If sectionCounts is larger than data, this throws and the
        // click is ignored.
        JSONObject itemJson = data.getJSONObject(item - 1);
        if (itemJson.has("latitude")) {
          LocationSelection.mainApplication.latitude = itemJson.getDouble("latitude");
        }
        if (itemJson.has("longitude")) {
          LocationSelection.mainApplication.longitude = itemJson.getDouble("longitude");
        }
        if (itemJson.has("true_name")) {
          LocationSelection.mainApplication.city = itemJson.getString("true_name");
        } else if (itemJson.has("name")) {
          LocationSelection.mainApplication.city = itemJson.getString("name");
        }
        if (itemJson.has("state")) {
          LocationSelection.mainApplication.state = itemJson.getString("state");
        }
        // City and state stay non-null, matching what loadAppData guarantees.
        if (LocationSelection.mainApplication.city == null) {
          LocationSelection.mainApplication.city = "";
        }
        if (LocationSelection.mainApplication.state == null) {
          LocationSelection.mainApplication.state = "";
        }
        // Location fields are set before saving and notifying, so listeners see the new values.
        LocationSelection.mainApplication.locationType = "manual";
        LocationSelection.mainApplication.saveLocation();
        LocationSelection.mainApplication.onLocationChanged();
        LocationSelection.mainApplication.showMessage("Location updated!");
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("Location Search").setAction("Item Clicked");
        String label = itemJson.has("name") ? itemJson.getString("name") : "(unknown)";
        // The event value is the 1-based item index within its section.
        activity.tracker.send(builder.setLabel(label).setValue(item).build());
        LocationSelection.mainApplication.refreshHome();
        activity.finish();
      }
    }
    catch (JSONException e) {}
  }
}
