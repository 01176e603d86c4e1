/*
 * Opens a page with a list tab and a map tab against the local server, shows the map tab and
 * checks the markers built from the listings returned for the visible area. For each listing it
 * checks the title, icon and alpha, and for one the z-index. It also checks that tapping an info
 * window loads the listing page and returns to the first tab, and that zooming out merges plain
 * listings into one numbered marker. The map's markers list is read directly and awaited with
 * StandInServer.idleUntil, since the server answers off the main thread.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void listingsInTheVisibleBoxBecomeMarkersAndAnInfoWindowTapOpensTheListing() throws Exception {
        String baseUrl = StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup and before loadUrl, so the map's listing request goes to the local
        // server.
        activity.app.baseUrl = baseUrl;
        activity.loadUrl(baseUrl + "/map.php");
        activity.setPageData("{\"tabs\":[{\"name\":\"List\",\"type\":\"list\"},{\"name\":\"Map\",\"type\":\"map\"}],"
                + "\"latitude\":47.60,\"longitude\":-122.33,\"zoomLevel\":12}");
        shadowOf(Looper.getMainLooper()).idle();
        activity.viewPager.setCurrentItem(1);
        // getItem(1) must be the same fragment the pager shows, or its map would stay null and the
        // wait below would time out.
        final MapTabFragment fragment = (MapTabFragment) activity.pagerAdapter.getItem(1);
        // The Seattle listings 101-107 are in the box; 108 in Tacoma is not
        StandInServer.idleUntil(() -> fragment.map != null && fragment.map.markers.size() == 7);
        // Markers are keyed by tag, 'l' plus the listing id; seven distinct keys show that no
        // listing was drawn twice.
        Map<Object, Marker> byKey = new HashMap<Object, Marker>();
        for (Marker marker : fragment.map.markers) {
            byKey.put(marker.getTag(), marker);
        }
        assertEquals(7, byKey.size());
        assertMarker(byKey.get("l101"), "Green Leaf", R.drawable.icon_new_unclaimed, 0.5f);
        assertMarker(byKey.get("l102"), "Green Valley Cannabis", R.drawable.icon_new_standard, 1f);
        assertMarker(byKey.get("l103"), "Emerald Green Collective", R.drawable.icon_new_premium, 1f);
        assertMarker(byKey.get("l104"), "Green Express Delivery", R.drawable.icon_new_delivery_featured, 0.5f);
        assertMarker(byKey.get("l105"), "Green Cross Clinic", R.drawable.icon_new_unclaimed, 0.5f);
        assertMarker(byKey.get("l106"), "Rainier Wellness Clinic", R.drawable.icon_new_standard_doc, 1f);
        assertMarker(byKey.get("l107"), "Greenhouse Seeds", R.drawable.icon_seed, 1f);
        assertEquals(2f, byKey.get("l103").zIndex(), 0f);

        fragment.map.clickInfoWindow(byKey.get("l103"));
        shadowOf(Looper.getMainLooper()).idle();
        // The listing URL adds type=Android and source=map to the id; after the tap the pager is
        // back on page 0 and the tab bar is hidden.
        assertEquals(baseUrl + "/listing.php?listing_id=103&type=Android&source=map", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.tabLayout.getVisibility());

        // Zoomed out to 10 or less, the three plain listings are drawn as one cluster marker
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.60, -122.33), 10f));
        // Five markers after zooming out: four left as they were plus one cluster, which comes
        // last in the list.
        StandInServer.idleUntil(() -> fragment.map.markers.size() == 5);
        Marker cluster = fragment.map.markers.get(4);
        // The cluster carries no tag, and its title is the number of listings merged into it.
        assertEquals(null, cluster.getTag());
        assertEquals("3", cluster.title());
    }

    /**
     * The title doubles as the failure message, so a wrong icon or alpha names the listing it
     * belongs to.
     */
    static void assertMarker(Marker marker, String title, int icon, float alpha) {
        assertEquals(title, marker.title());
        assertEquals(title, icon, marker.iconResId());
        assertEquals(title, alpha, marker.alpha(), 0f);
    }
}
