/*
 * Runs a search through the action bar's SearchView against the local server and checks the
 * results list. Matches come in sections, each with a header row, and clicking a header narrows
 * the list to that type. Clicking an item opens its listing and hides the results, and an empty
 * search empties the list.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void queryListsSectionsHeaderNarrowsToItsTypeItemOpensItsPage() throws Exception {
        String baseUrl = StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.app.baseUrl = baseUrl;
        // The options menu is built with a MenuBuilder so that searchMenuItem and its SearchView
        // exist before the query is set.
        activity.onCreateOptionsMenu(new MenuBuilder(activity));
        final ListView results = activity.searchResultsView;

        ((SearchView) activity.searchMenuItem.getActionView()).setQuery("green", true);
        StandInServer.idleUntil(() -> results.getAdapter().getCount() > 0);
        // Dispensaries (5 matches, 3 shown), Deliveries, Clinics, Seed Banks: a header row each
        assertEquals(10, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.searchOverlay.getVisibility());
        assertEquals("DISPENSARIES", row(results, 0, R.id.search_result_row_text));
        // The header shows the full match count, 5, though only three of those rows are listed.
        assertEquals("(5)  >", row(results, 0, R.id.search_result_row_subtext));
        assertEquals("Green Express Delivery", row(results, 5, R.id.search_result_row_text));
        // A data row reused for a header: its count label leaves the icon font
        View reused = results.getAdapter().getView(0, results.getAdapter().getView(1, null, results), results);
        assertNotSame(activity.searchAdapter.iconFont, ((TextView) reused.findViewById(R.id.search_result_row_subtext)).getTypeface());

        // Clicking the Dispensaries header searches that type alone: six rows, one header and all
        // five matches, the last at position 5.
        results.performItemClick(null, 0, 0);
        StandInServer.idleUntil(() -> results.getAdapter().getCount() == 6);
        assertEquals("Mile High Green", row(results, 5, R.id.search_result_row_text));

        // Row 2 is the second dispensary; clicking it starts an activity with its listing URL and
        // hides both the list and the overlay.
        results.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(baseUrl + "/listing.php?listing_id=102", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, activity.searchOverlay.getVisibility());

        // An empty query ends with no rows at all.
        activity.search("", "");
        StandInServer.idleUntil(() -> results.getAdapter().getCount() == 0);
    }

    static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
