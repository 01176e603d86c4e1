/*
 * Drives the filter drawer as an expandable list and turns the user's selections into a search
 * URL. Row 0 is the sort header. The next rows are filter groups that getGroupCount copies from
 * application.getAllFilters(), keeping only visible, named values, and any remaining rows are
 * application.extraFilterGroups. reloadFilters matches application.activeFilterKeys against all
 * filters to fill activeFilters, selectedFilters and groupsWithSelection. getChildView uses these
 * for checkboxes, getGroupView for auto-expanding groups and picking the sort key, and search for
 * building the path. Row lookups read the filters copy, so getGroupCount must have built it before
 * rows are drawn.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterListAdapter extends BaseExpandableListAdapter {
    public Context context;
    MainApplication application;
    MainActivity activity;
    Typeface iconTypeface;
    Typeface textTypeface;
    /**
     * Filtered copy of the application's filters, rebuilt in getGroupCount. It maps each group key
     * to an object with a name, an optional icon_utf8 and values, where values maps each kept
     * value key (suffixed for specials and events) to its display name.
     */
    JSONObject filters;
    /**
     * Gives getGroupView the list view it expands, so it must be set before a group with a
     * selection is drawn.
     */
    public FilterListHolder listHolder;
    /**
     * Sort key chosen in the sort header. getGroupView rewrites it on every draw of row 0, and
     * search uses it only when no filter is selected.
     */
    public String selectedSortKey = "";

    /**
     * Value keys (the keys of each group's "values" object, specials and events ones with their
     * suffix) that matched application.activeFilterKeys on the last reload.
     */
    List<String> activeFilters;
    /**
     * Maps a group key to its matched value keys, kept in the order in which groups last received
     * a match; search turns each entry into one path segment.
     */
    LinkedHashMap<String, List<String>> selectedFilters;
    /**
     * Keys of groups with at least one matched value; getGroupView expands their rows.
     */
    List<String> groupsWithSelection;
    /**
     * Group positions that getGroupView has already expanded, so each one opens automatically only
     * once.
     */
    List<Integer> expandedGroups;
    /**
     * Public lists read by getGroup and getChild; they are assigned from outside this class and
     * must be set before those methods run.
     */
    public List<String> groupNames;
    public HashMap<String, List<String>> childrenByGroup;

    /**
     * The context must be the MainActivity because it is cast directly. The reload at the end
     * fills the selection lists from whatever the application already holds.
     */
    public FilterListAdapter(Context context) {
        activity = (MainActivity) context;
        application = ((MainApplication) activity.getApplicationContext());
        this.context = context;
        iconTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/icomoon.ttf");
        textTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");

        activeFilters = new ArrayList<>();
        selectedFilters = new LinkedHashMap<>();
        groupsWithSelection = new ArrayList<>();
        expandedGroups = new ArrayList<>();

        reloadFilters();
    }

    /**
     * Rebuilds the three selection lists from scratch. Each value in each group of
     * application.getAllFilters() is compared with every entry of application.activeFilterKeys and
     * matches on either its key (suffixed for specials and events) or its non-empty id. For
     * example, activeFilterKeys ["deal-specials"] and a specials value keyed "deal" give
     * activeFilters ["deal-specials"], selectedFilters {specials: ["deal-specials"]} and
     * groupsWithSelection [specials].
     */
    public final void reloadFilters() {
        // Snapshot kept so the method can decide afterwards whether the visible state changed.
        List<String> oldFilters = new ArrayList<>(activeFilters);
        activeFilters.clear();
        selectedFilters.clear();
        groupsWithSelection.clear();

        // With no active keys the lists stay empty and no change is reported to the list.
        if (application == null || application.activeFilterKeys == null || application.activeFilterKeys.length() == 0) {
        } else {
            if (application.getAllFilters() != null && application.getAllFilters().length() != 0) {
                if (application.getAllFilters() == null || application.activeFilterKeys.length() == 0) {
                } else {
                    Iterator<String> groupsIterator = application.getAllFilters().keys();

                    while (groupsIterator.hasNext()) {
                        String groupKey = groupsIterator.next();

                        // A JSONException inside one group abandons the rest of that group,
                        // including its groupsWithSelection entry. Matches already added remain,
                        // and the next group is still read.
                        try {
                            JSONObject group = application.getAllFilters().getJSONObject(groupKey);
                            if (!group.has("values")) {
                            } else {
                                JSONObject values = group.getJSONObject("values");
                                Iterator<String> valuesIterator = values.keys();
                                boolean needsOpened = false;

                                while (valuesIterator.hasNext()) {
                                    String valueKey = "";
                                    String valueKeyIcon = valuesIterator.next();

                                    JSONObject value = values.getJSONObject(valueKeyIcon);
                                    // Specials and events keys carry the same suffix as in
                                    // getGroupCount, so the list's rows find them.
                                    if (groupKey.equals("specials") && !valueKeyIcon.contains("-specials")) {valueKeyIcon = valueKeyIcon+"-specials";}
                                    if (groupKey.equals("events") && !valueKeyIcon.contains("-events")) {valueKeyIcon = valueKeyIcon+"-events";}
                                    String valueKeyLabel = "";
                                    if (value.has("id")) {
                                        valueKeyLabel = value.getString("id");
                                    }
                                    int loopEnd = application.activeFilterKeys.length();

                                    int i = 0;
                                    ArrayList<String> valuesListForKey;
                                    for (; i < loopEnd; i++) {
                                        valueKey = application.activeFilterKeys.getString(i);
                                        // Each matching entry adds one copy, so a key listed twice
                                        // in activeFilterKeys is stored twice. The stored key is
                                        // always the suffixed value key, even when the match was
                                        // on id.
                                        if (valueKeyIcon.equals(valueKey) || !valueKeyLabel.isEmpty() && valueKeyLabel.equals(valueKey)) {
                                            needsOpened = true;
                                            activeFilters.add(valueKeyIcon);
                                            if (!selectedFilters.containsKey(groupKey)) {
                                                selectedFilters.put(groupKey, new ArrayList<String>());
                                            }

                                            // Removing and re-putting moves the group to the end
                                            // of the LinkedHashMap order, which sets the segment
                                            // order that search builds.
                                            valuesListForKey = (ArrayList<String>) selectedFilters.get(groupKey);
                                            valuesListForKey.add(valueKeyIcon);
                                            selectedFilters.remove(groupKey);
                                            selectedFilters.put(groupKey, valuesListForKey);
                                        }
                                    }
                                }
                                if (needsOpened) {
                                    groupsWithSelection.add(groupKey);
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    }

                    // Compares the joined string forms, so a change in order alone also counts,
                    // and an empty previous list always triggers a refresh.
                    if (oldFilters == null || oldFilters.size() == 0 || !oldFilters.toString().equals(activeFilters.toString())) {
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Builds the search URL and asks the activity to load it. Each selected group adds '/' plus
     * its keys joined with '+', in selectedFilters order. Only when nothing is selected does the
     * sort key form the path. For example, {types: [a, b], specials: [deal-specials]} gives
     * "/a+b/deal-specials", while no selection and sort key "rating" gives "/rating".
     */
    public final void search() {
        StringBuilder extraURLParts = new StringBuilder();

        StringBuilder typesString = new StringBuilder();
        String typeString = selectedSortKey;

        if (selectedFilters.size() > 0) {
            for (String groupKey : selectedFilters.keySet()) {
                List<String> filtersForGroup = selectedFilters.get(groupKey);
                typesString.append('/').append(TextUtils.join("+", filtersForGroup));
            }
            extraURLParts.append(typesString);
        } else if (!typeString.isEmpty()) {
            extraURLParts.append('/').append(typeString);
        }

        String URL = extraURLParts.toString();
        // An empty path and the "/marijuana-dispensaries" path both collapse to "/", so the URL
        // becomes application.baseUrl + activity.searchPath + "/".
        if (URL.isEmpty() || URL.equals("/marijuana-dispensaries")) {
            URL = "/";
        }

        String baseURL = application.baseUrl;
        baseURL += activity.searchPath + URL;

        activity.loadUrl(baseURL);
    }

    /**
     * Looks up children by group name in childrenByGroup rather than in the filters copy.
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        String headerTitle = groupNames.get(groupPosition);
        List childrenForHeader = childrenByGroup.get(headerTitle);
        return childrenForHeader.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Resolves the row from the filters copy: the group at filters.names() index groupPosition - 1
     * (row 0 is the sort header) and the child at values.names() index childPosition. The label is
     * the display name that getGroupCount stored under that key.
     */
    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String debugText = "";
        String childTitle = "";
        try {
            JSONArray groups = filters.names();
            if (groups == null || groupPosition - 1 >= groups.length()) {
            } else {
                String groupTitle = groups.getString(groupPosition - 1);

                JSONObject group = filters.getJSONObject(groupTitle);
                if (!group.has("values") || group.isNull("values")) {
                } else {
                    JSONObject values = group.getJSONObject("values");

                    JSONArray childKeys = values.names();
                    if (childPosition >= childKeys.length()) {
                        debugText = "Has no values?";
                    } else {
                        childTitle = childKeys.getString(childPosition);
                        if (application == null || application.getAllFilters() == null) {
                            debugText = "ValueObj problem with key length: " + childPosition + " >= " + childKeys.length();
                        } else {
                            Iterator<String> filterGroupKeys = application.getAllFilters().keys();

                            String childKey;
                            while (filterGroupKeys.hasNext()) {
                                childKey = filterGroupKeys.next();
                                try {
                                    JSONObject type = application.getAllFilters().getJSONObject(childKey);
                                    JSONObject values2 = type.getJSONObject("values");
                                    JSONObject currentChild = values2.getJSONObject(childTitle);

                                    if (currentChild.has("id")) {
                                        currentChild.getString("id");
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                            // Values in the copy map keys to names, so this yields the display
                            // name used as the label.
                            debugText = values.getString(childTitle);
                            // Keys in the filters copy already carry these suffixes from
                            // getGroupCount, so the contains checks leave them unchanged and the
                            // key matches the form used in activeFilters.
                            if (groupTitle.equals("specials") && !childTitle.contains("-specials")) {
                                childTitle = childTitle + "-specials";
                            }

                            if (groupTitle.equals("events") && !childTitle.contains("-events")) {
                                childTitle = childTitle + "-events";
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            debugText = "JSON Exception: " + e.toString();
        }

        String translated = debugText;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fragment_main_filters_item, null);
        }

        // Recycled rows keep the previous row's state, so the tick, the typeface, the checkbox and
        // the text are all set on every bind. The tick shows only on the first child of each
        // group.
        View firstTick = convertView.findViewById(R.id.firstItemTick);
        if (childPosition == 0) {
            firstTick.setVisibility(View.VISIBLE);
        } else {
            firstTick.setVisibility(View.INVISIBLE);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        txtListChild.setTypeface(textTypeface);
        final CheckBox captureListView = (CheckBox) convertView.findViewById(R.id.listcheckBox);

        // The checkbox ends up checked only when childTitle is in activeFilters and is unchecked
        // otherwise, which also clears a check left on a recycled row.
        if (application.activeFilterKeys != null && application.activeFilterKeys.length() > 0) {
            boolean shouldBeCheckedBox = activeFilters.contains(childTitle);
            int loopEnd = application.activeFilterKeys.length();

            int i = 0;
            while (i < loopEnd) {
                if (shouldBeCheckedBox) {
                    if (!captureListView.isChecked()) {
                        captureListView.setChecked(true);
                    }
                    break; //break out of the loop if checked
                } else if (captureListView.isChecked()) {
                    captureListView.setChecked(false);
                }
                i++;
            }
        } else {
            captureListView.setChecked(false);
        }

        txtListChild.setText(translated);

        return convertView;
    }

    /**
     * Only filter-group rows have children. Row 0, rows mapped to extra groups, and groups whose
     * values are missing or unreadable all return 0.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) { //Group 0 is the sort header
            return 0;
        }
        try {
            JSONArray groups = filters.names();
            if (groups == null || groupPosition - 1 >= groups.length()) {
                return 0;
            }
            String keyObj = groups.getString(groupPosition - 1);
            JSONObject group = filters.getJSONObject(keyObj);

            if (!group.has("values") || group.isNull("values")) {
                return 0;
            }
            JSONObject values = group.getJSONObject("values");

            return values.length();
        } catch (JSONException ignored) {
            return 0;
        }
    }

    /**
     * Row 0 is the sort header and has no group object; other rows map to groupNames shifted by
     * one.
     */
    @Override
    public final Object getGroup(int groupPosition) {
        int groupCount = groupNames.size();
        if (groupPosition == 0 || groupCount < groupPosition) {
            return null;
        }
        return groupNames.get(groupPosition - 1);
    }

    /**
     * Rebuilds the filters copy when the application flags a change or no copy exists yet, then
     * counts rows: one sort header, one per copied group with values and one per extra group. For
     * example, source groups types (two visible, named values) and specials (none visible) plus
     * one extra group give filters {types} and a count of 1 + 1 + 1 = 3.
     */
    @Override
    public final int getGroupCount() {
        if (application.filtersChanged || filters == null) {
            // The flag is cleared before rebuilding, so a rebuild that stops part way does not run
            // again until the application sets the flag again.
            application.filtersChanged = false;
            //Filter out groups without any values
            filters = new JSONObject();

            // A JSONException anywhere ends the rebuild and keeps only the groups copied so far.
            try {
                if (application.getAllFilters() != null) {
                    JSONArray groups = application.getAllFilters().names();
                    if (groups != null) {
                        for (int i = 0; i < groups.length(); i++) {
                            String groupTitle = groups.getString(i);

                            if (!filters.has(groupTitle)) {
                                JSONObject cView = new JSONObject();
                                cView.put("name", "???");
                                JSONObject sBV = new JSONObject();
                                cView.put("values", sBV);
                            }

                            JSONObject group = application.getAllFilters().getJSONObject(groupTitle);

                            if (group != null && group.has("values") && !group.isNull("values")) {
                                JSONObject values = group.getJSONObject("values");
                                JSONArray childKeys = values.names();
                                JSONObject tempValues = new JSONObject();

                                String key1 = "";
                                for (int k = 0; k < values.length(); k++) {
                                    try {
                                        key1 = childKeys.getString(k);
                                    } catch (JSONException e) {
                                    }
                                    String key2 = "";
                                    JSONObject childObj = values.getJSONObject(key1);
                                    // Suffixing happens before the visibility check, so
                                    // visibleFilterKeys must list specials and events keys in
                                    // their suffixed form.
                                    if (groupTitle.equals("specials") && !key1.contains("-specials")) {key1 = key1+"-specials";}
                                    if (groupTitle.equals("events") && !key1.contains("-events")) {key1 = key1+"-events";}

                                    if (childObj.has("name")) {
                                        key2 = childObj.getString("name");
                                    }
                                    // Values without a non-empty name are dropped, because the
                                    // name becomes the row label.
                                    if (key2 == null || key2.isEmpty()) {
                                        continue;
                                    }

                                    // Only keys listed in visibleFilterKeys are copied, each
                                    // mapped to its display name.
                                    for (int j = 0; j < application.visibleFilterKeys.length(); j++) {
                                        String whiteFilterKey = application.visibleFilterKeys.getString(j);
                                        if (key1.equals(whiteFilterKey)) {
                                            tempValues.put(key1, key2);
                                            break;
                                        }
                                    }
                                }
                                // A group left with no visible values is not copied and so takes
                                // no row.
                                if (tempValues.length() > 0) {
                                    JSONObject tempGroup = new JSONObject();
                                    String name = "";
                                    if (group.has("name")) {
                                        name = group.getString("name");
                                    }
                                    tempGroup.put("name", name);
                                    if (group.has("icon_utf8")) {
                                        tempGroup.put("icon_utf8", group.getString("icon_utf8"));
                                    }
                                    tempGroup.put("values", tempValues);

                                    filters.put(groupTitle, tempGroup);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }

        int groupCount = 0;
        if (application.extraFilterGroups != null && application.extraFilterGroups.length() > 0) {
            groupCount += application.extraFilterGroups.length();
        }

        if (filters != null && filters.length() > 0) {
            Iterator<String> filterKeys = filters.keys();

            while (filterKeys.hasNext()) {
                String groupKey = filterKeys.next();

                try {
                    JSONObject group = filters.getJSONObject(groupKey);
                    if (group != null && group.has("values") && !group.isNull("values")) {
                        groupCount++;
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        // This added row is the sort header at position 0.
        groupCount++;

        return groupCount;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Draws a group header. Row 0 shows the sort choice, rows 1 to n show the copied filter groups
     * in filters.names() order, and later rows show the extra groups. A missing name keeps the
     * empty title, and a missing icon keeps the default icon.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = "";
        String headerIcon = activity.getString(R.string.iconFilterDefault);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fragment_main_filters_group, null);
        }

        TextView txtListIcon = (TextView) convertView.findViewById(R.id.lblListIcon);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListHeader);
        TextView txtListArrow = (TextView) convertView.findViewById(R.id.lblListArrow);

        txtListIcon.setTypeface(iconTypeface);
        txtListChild.setTypeface(textTypeface, Typeface.BOLD);
        txtListArrow.setTypeface(iconTypeface);
        if (groupPosition == 0) { //Show Sort By
            LinkedHashMap<String, String> sortOptions = activity.sortOptions;
            String key1 = "";

            String keyVal = "";
            String k2Val = "";
            Set orderedKeys = sortOptions.keySet();
            Iterator sortKeyIterator = orderedKeys.iterator();
            // The first sort option key found in activeFilters wins. After the loop, key1 holds
            // the last key visited, so it is non-empty only if the options have keys.
            while (sortKeyIterator.hasNext()) {
                key1 = (String) sortKeyIterator.next();
                if (activeFilters.contains(key1)) {
                    keyVal = key1;
                    break;
                }
            }
            // With no active sort key, the choice falls back to the current selectedSortKey if it
            // is still an option, then to the first option, then to an empty key. For example,
            // options {distance, rating} with nothing active keep "rating" when it is selected;
            // with selectedSortKey empty, the choice becomes "distance".
            if (keyVal.isEmpty()) { //no active sort filter yet
                if (!selectedSortKey.isEmpty() && activity.sortOptions.size() > 0 && activity.sortOptions.containsKey(selectedSortKey)) {
                    k2Val = selectedSortKey;
                    keyVal = k2Val;
                } else if (key1.length() > 0) {
                    String topOrder = (String) orderedKeys.iterator().next();
                    selectedSortKey = topOrder;
                    k2Val = selectedSortKey;
                    keyVal = k2Val;
                } else {
                    selectedSortKey = "";
                    k2Val = selectedSortKey;
                    keyVal = k2Val;
                }
            } else {
                selectedSortKey = keyVal;
            }
            String sortString = "Sort By: " + sortOptions.get(keyVal);
            SpannableStringBuilder sb1 = new SpannableStringBuilder();

            SpannableString str4 = new SpannableString(sortString);
            // Characters 0 to 8 cover "Sort By:" and take the header colour; the rest, the
            // option's label, takes the secondary colour.
            str4.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.filtersHeaderLabelColor)), 0, 8, 0);
            str4.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.filtersHeaderSecondaryLabelColor)), 8, sortString.length(), 0);
            sb1.append(str4);
            txtListChild.setText(sb1, TextView.BufferType.SPANNABLE);
            txtListArrow.setVisibility(View.INVISIBLE);
            headerIcon = "\ue614";
        } else {
            try {
                JSONArray groups = filters.names();
                if (groups == null || groupPosition - 1 >= groups.length()) {
                    // Positions past the filter groups show the extra groups, in their order
                    JSONObject group = application.extraFilterGroups.optJSONObject(groupPosition - 1 - (groups == null ? 0 : groups.length()));
                    // With three copied groups, row 5 reads extraFilterGroups index 5 - 1 - 3 = 1.
                    // optJSONObject gives null past the end, which leaves the title empty.
                    if (group != null) {
                        headerTitle = group.optString("name");
                        headerIcon = group.optString("icon_utf8", headerIcon);
                    }
                } else {
                    String keyObj = groups.getString(groupPosition - 1);
                    // A group with a selection is expanded on its first draw only, because
                    // expandedGroups stops later draws from expanding it again after the user
                    // collapses it.
                    if (groupsWithSelection.contains(keyObj) && !expandedGroups.contains(groupPosition)) {
                        listHolder.filterListView.expandGroup(groupPosition);
                        expandedGroups.add(groupPosition);
                    }

                    JSONObject group = filters.getJSONObject(keyObj);
                    if (group != null) {
                        if (group.has("name") && !group.isNull("name")) {
                            headerTitle = group.getString("name");
                        }
                        if (group.has("icon_utf8") && !group.isNull("icon_utf8")) {
                            headerIcon = group.getString("icon_utf8");
                        }
                    }
                }
            } catch (JSONException e1) {
                // A JSON error shows its message as the header title.
                headerTitle = "JSON Exception: " + e1.toString();
            }
            txtListArrow.setVisibility(View.VISIBLE);
            txtListChild.setText(headerTitle);
        }
        txtListIcon.setText(headerIcon);

        // The arrow glyph follows the current expanded state on every bind.
        if (isExpanded) {
            txtListArrow.setText(activity.getString(R.string.iconArrowDown));
        } else {
            txtListArrow.setText(activity.getString(R.string.iconArrowUp));
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
