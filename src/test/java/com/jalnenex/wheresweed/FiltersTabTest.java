/*
 * Drives the filters tab of MainActivity with page data, then reads its FilterListAdapter and the
 * URL that the Apply button loads. In both tests group 0 is the sort choice, one group per filter
 * type follows, and extra groups come last. Checked values build the search path, which is
 * compared with the WebView's last loaded URL.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FiltersTabTest {
    MainActivity activity;
    ExpandableListView list;

    @Test
    public void pageFiltersShowCheckAndApplyLoadsTheUrlTheySpell() {
        FilterListAdapter adapter = openFilters("\"allFilters\":{\"type\":{\"name\":\"Type\",\"values\":{\"x\":{\"name\":\"X\"},\"y\":{\"name\":\"Y\"},\"w\":{\"name\":\"W\"}}},"
                + "\"feature\":{\"name\":\"Feature\",\"values\":{\"z\":{\"name\":\"Z\"},\"hidden\":{\"name\":\"Hidden\"}}}},"
                + "\"visibleFilterKeys\":[\"x\",\"y\",\"w\",\"z\"]");

        // The sort group plus Type and Feature; Feature shows one child because hidden is not in
        // visibleFilterKeys.
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Sort By: Newest", groupTitle(0));
        assertEquals("Type", groupTitle(1));
        assertEquals("Feature", groupTitle(2));
        assertEquals(3, adapter.getChildrenCount(1));
        assertEquals(1, adapter.getChildrenCount(2));
        assertEquals("Z", ((TextView) adapter.getChildView(2, 0, true, null, list).findViewById(R.id.lblListItem)).getText());

        tapChild(1, 0);
        tapChild(1, 1);
        tapChild(2, 0);
        // x and y were tapped, w was not.
        assertTrue(checked(1, 1));
        assertFalse(checked(1, 2));
        activity.findViewById(R.id.btnApplyFilters).performClick();
        // Values in one group join with +, groups join with /, and the default Newest sort adds
        // nothing: x+y/z.
        assertEquals(activity.app.baseUrl + "/search/x+y/z", shadowOf(activity.webView).getLastLoadedUrl());

        // Kept so that a view which showed as checked can be passed back in as a recycled row.
        View checkedRow = adapter.getChildView(1, 0, false, null, list);
        // Tapping the same three again unchecks them, leaving nothing selected.
        tapChild(1, 0);
        tapChild(1, 1);
        tapChild(2, 0);
        assertFalse(checked(1, 1));
        // With nothing left selected, a recycled checked row is cleared too
        assertFalse(((CheckBox) adapter.getChildView(1, 0, false, checkedRow, list).findViewById(R.id.listcheckBox)).isChecked());
        // Flat position 0 is the sort header; clicking it opens a dialog whose item 1 is Nearest.
        list.performItemClick(null, 0, 0);
        AlertDialog sortDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(sortDialog).clickOnItem(1);
        assertEquals("Sort By: Nearest", groupTitle(0));
        activity.findViewById(R.id.btnApplyFilters).performClick();
        // With no filter checked, only the sort key follows the search path.
        assertEquals(activity.app.baseUrl + "/search/nearest", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aSpecialsValueChecksAndExtraGroupsShowAfterTheFilterGroups() {
        // Only deal-specials is listed as visible; the Specials group still shows its Deal row,
        // and Apply sends that key whole.
        FilterListAdapter adapter = openFilters("\"allFilters\":{\"specials\":{\"name\":\"Specials\",\"values\":{\"deal\":{\"name\":\"Deal\"}}}},"
                + "\"visibleFilterKeys\":[\"deal-specials\"],\"extraFilterGroups\":[{\"name\":\"More\",\"icon_utf8\":\"m\"}]");
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Specials", groupTitle(1));
        assertEquals("More", groupTitle(2));
        // An extra group has no children, only its header.
        assertEquals(0, adapter.getChildrenCount(2));

        tapChild(1, 0);
        assertTrue(checked(1, 0));
        activity.findViewById(R.id.btnApplyFilters).performClick();
        assertEquals(activity.app.baseUrl + "/search/deal-specials", shadowOf(activity.webView).getLastLoadedUrl());
    }

    // Opens the filters tab of a page that sends these filter fields
    FilterListAdapter openFilters(String filterFields) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.loadUrl("http://localhost:1/search");
        activity.setPageData("{\"tabs\":[{\"name\":\"List\",\"type\":\"list\"},{\"name\":\"Filters\",\"type\":\"filters\"}],"
                + "\"searchPath\":\"/search\",\"sortOptions\":{\"newest\":\"Newest\",\"nearest\":\"Nearest\"}," + filterFields + "}");
        // Runs the work the page data posted to the main looper before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle();
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the Filters tab from the tabs list above.
        list = ((FiltersTabFragment) activity.pagerAdapter.getItem(1)).holder.filterListView;
        return (FilterListAdapter) list.getExpandableListAdapter();
    }

    String groupTitle(int group) {
        View view = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) view.findViewById(R.id.lblListHeader)).getText().toString();
    }

    void tapChild(int group, int child) {
        // A child has a flat list position only while its group is expanded.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    boolean checked(int group, int child) {
        View view = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((CheckBox) view.findViewById(R.id.listcheckBox)).isChecked();
    }
}
