/*
 * Checks MainActivity's home screen and the page data its web view hands it. The tests cover the
 * tile grid and side drawer built at start, the URL a tile or drawer row loads, and how
 * setPageData turns a JSON string into tabs, pager pages and the search, sort and map fields. They
 * also check that unusable colours fall back to resource colours and that two tabs of one type get
 * separate pages. Each test builds its own activity and idles the main looper after any step whose
 * effect is posted to it.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDefaultTilesAndDrawerAndATileOpensItsPage() {
        // setup runs the lifecycle through resume; the idle then runs work posted to the main
        // looper, such as filling the grid and drawer.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.home_grid);
        // Positions 0 and 4 are read as laid-out children through text(), so all five tiles must
        // already be on screen.
        assertEquals(5, grid.getChildCount());
        assertEquals("Dispensaries", text(grid, 0, R.id.home_grid_box_text));
        assertEquals("Map", text(grid, 4, R.id.home_grid_box_text));
        ListView drawer = activity.findViewById(R.id.side_drawer);
        // The drawer adapter holds seven rows; rows 0, 2 and 4 are read as laid-out children.
        assertEquals(7, drawer.getAdapter().getCount());
        assertEquals("Find", text(drawer, 0, R.id.side_drawer_row_text));
        assertEquals("Deliveries", text(drawer, 2, R.id.side_drawer_row_text));
        assertEquals("More", text(drawer, 4, R.id.side_drawer_row_text));

        // The expected URL is built from app.baseUrl plus the page path and type=Android, so the
        // test does not depend on which host the app uses.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.app.baseUrl + "/deliveries.php?type=Android", shadowOf(activity.webView).getLastLoadedUrl());
        // Row 4, 'More', reports itself as not enabled, while row 5, clicked next, loads a page.
        assertFalse(drawer.getAdapter().isEnabled(4));
        // The assertion follows with no looper idle, so this row's page load happens within the
        // click call itself.
        drawer.performItemClick(null, 5, 5);
        assertEquals(activity.app.baseUrl + "/deals.php?type=Android", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void pageDataSetsTabsAndFieldsAndAUrlExtraOpensThatPage() {
        // The url extra makes the activity load exactly that address; setClassName points the
        // intent at MainActivity in the app's package.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", "http://localhost:1/listing.php?listing_id=7");
        intent.setClassName("com.jalnenex.wheresweed", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:1/listing.php?listing_id=7", shadowOf(activity.webView).getLastLoadedUrl());
        // The activity itself is registered as the JavaScript object named 'Android', with
        // JavaScript enabled in the web view's settings.
        assertSame(activity, shadowOf(activity.webView).getJavascriptInterface("Android"));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        // Three tabs of types list, map and filters, plus searchPath, sortOptions and a map
        // position; after idling, the tab bar shows and swiping is on.
        activity.setPageData("{\"tabs\":[{\"name\":\"List\",\"type\":\"list\"},{\"name\":\"Map\",\"type\":\"map\"},"
                + "{\"name\":\"Filters\",\"type\":\"filters\"}],\"searchPath\":\"/search.php\","
                + "\"sortOptions\":{\"newest\":\"Newest\",\"az\":\"A-Z\"},\"latitude\":47.6,\"longitude\":-122.3,\"zoomLevel\":13}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Map", activity.tabLayout.getTabAt(1).getText());
        assertEquals("Filters", activity.tabLayout.getTabAt(2).getText());
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertTrue(activity.viewPager.swipeEnabled);
        assertTrue(activity.pagerAdapter.getItem(1) instanceof MapTabFragment);
        // The asserted key order follows the JSON (newest before az), not alphabetical order, so
        // sortOptions keeps insertion order.
        assertEquals("[newest, az]", activity.sortOptions.keySet().toString());
        assertEquals("/search.php", activity.searchPath);
        assertEquals(-122.3, activity.longitude, 1e-9);
        assertEquals(13f, activity.zoomLevel, 0f);

        // A tab without a name or of another type falls back to "??" and the list tab
        activity.setPageData("{\"tabs\":[{\"type\":\"map\"},{\"name\":\"Deals\",\"type\":\"deals\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // A tab with no name is titled '??', and position 2, past the two tabs given, still
        // answers '?'.
        assertEquals("??", activity.pagerAdapter.getPageTitle(0));
        assertEquals("?", activity.pagerAdapter.getPageTitle(2));
        assertTrue(activity.pagerAdapter.getItem(1) instanceof ListTabFragment);

        // An empty tabs array still leaves one page, turns swiping off and hides the tab bar.
        activity.setPageData("{\"tabs\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.pagerAdapter.getCount());
        assertFalse(activity.viewPager.swipeEnabled);
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
    }

    @Test
    public void malformedColoursFallBackToTheDefaults() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // None of the tile's or section's colours parse, and the row's '#00ff00' also ends up with
        // the default row colour, as asserted below.
        activity.app.home = new JSONArray("[{\"name\":\"Tile\",\"color\":\"nothex\",\"iconColor\":\"ff00\"}]");
        activity.app.nav = new JSONArray("[{\"title\":\"Menu\",\"color\":\"red\",\"items\":[{\"title\":\"Row\",\"color\":\"#00ff00\"}]}]");
        // Called after nav is replaced and before the looper idles; the drawer checks below read
        // the section heading at position 0 and its item at position 1.
        activity.app.countSectionRows();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.home_grid);
        // Views come from the adapter with no recycled view, so each is built from the new data
        // whether or not the list has laid it out yet.
        TextView tile = grid.getAdapter().getView(0, null, grid).findViewById(R.id.home_grid_box_text);
        assertEquals("Tile", tile.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.homeGridTextColor), tile.getCurrentTextColor());
        ListView drawer = activity.findViewById(R.id.side_drawer);
        TextView header = drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.side_drawer_row_text);
        assertEquals(activity.getResources().getColor(R.color.sidebarHeaderTextColor), header.getCurrentTextColor());
        TextView row = drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.side_drawer_row_text);
        assertEquals("Row", row.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.sidebarTextColor), row.getCurrentTextColor());
    }

    @Test
    public void twoTabsOfOneTypeEachGetAPageOfTheirOwn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.loadUrl("http://localhost:1/search");
        activity.setPageData("{\"tabs\":[{\"name\":\"Near\",\"type\":\"list\"},{\"name\":\"New\",\"type\":\"list\"},"
                + "{\"name\":\"Map\",\"type\":\"map\"},{\"name\":\"Map 2\",\"type\":\"map\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // Pages 1 and 3 are each shown once so the pager creates them.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.viewPager.getCurrentItem());
        // Pages 2 and 3 are both map tabs; this would fail if a page were shared between tabs of
        // the same type.
        assertNotSame(activity.pagerAdapter.getItem(2), activity.pagerAdapter.getItem(3));
    }

    /**
     * Reads a child view by position, so it works only for rows already laid out as children of
     * the list.
     */
    static String text(android.view.ViewGroup list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
