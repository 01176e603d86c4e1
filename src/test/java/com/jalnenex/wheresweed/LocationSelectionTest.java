/*
 * Tests LocationSelection against StandInServer. Typing a prefix lists matching cities. Tapping
 * one sets the location on the shared MainApplication, saves it, tells the user, closes the picker
 * and updates MainActivity. A prefix with no match empties the list.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationSelectionTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aPrefixListsItsCitiesAndATapSetsAndSavesTheLocation() throws Exception {
        String baseUrl = StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.loadUrl(baseUrl + "/about.php");
        LocationSelection picker = Robolectric.buildActivity(LocationSelection.class).setup().get();
        MainApplication app = LocationSelection.mainApplication;
        // Points the app's baseUrl at the test server used for the city search.
        app.baseUrl = baseUrl;
        assertFalse(picker.searchMenuItem.isActionViewExpanded());
        picker.findViewById(R.id.location_fake_input).requestFocus();
        // Focusing the fake input expands the search action view.
        assertTrue(picker.searchMenuItem.isActionViewExpanded());
        // One "Fake Input Clicked" hit, for the focus given above and none at start
        assertEquals(1, app.tracker.sent.stream().filter(hit -> "Fake Input Clicked".equals(hit.get("label"))).count());
        final ListView list = (ListView) picker.findViewById(R.id.location_list);

        ((SearchView) picker.searchMenuItem.getActionView()).setQuery("se", true);
        // Waits for the server's answer to the submitted "se" query to fill the list.
        StandInServer.idleUntil(() -> list.getAdapter().getCount() > 0);
        // The "Cities" header, Seattle and Seaside
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Seaside, OR", SearchTest.row(list, 2, R.id.search_result_row_text));

        // Position 1 is Seattle, the first row after the header.
        list.performItemClick(null, 1, 1);
        assertEquals("Seattle", app.city);
        assertEquals("WA", app.state);
        assertEquals("manual", app.locationType);
        assertEquals("Location updated!", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        // MainActivity picks up the new latitude too.
        assertEquals(app.latitude, main.latitude, 0);
        assertEquals(View.VISIBLE, main.homeView.getVisibility());
        // Clearing the fields in memory and reloading from the store shows that the choice was
        // saved, not just held.
        app.latitude = 0;
        app.city = "";
        new DataStore(app).loadAppData();
        assertEquals(47.6062, app.latitude, 1e-4);
        assertEquals(-122.3321, app.longitude, 1e-4);
        assertEquals("Seattle", app.city);

        // A prefix that matches nothing leaves the list with no rows, header included.
        picker.openSection("zz", "");
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 0);
    }
}
