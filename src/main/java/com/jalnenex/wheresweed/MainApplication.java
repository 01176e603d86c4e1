/*
 * Holds the process-wide state that the activities read and write directly. onCreate reads the
 * service address and defaults from resources, restores saved data through DataStore, counts
 * drawer rows, creates a user id when the saved one is empty, and sets up tracking, the Twitter
 * keys and OneSignal notifications. Activities change the public fields and then call
 * saveLocation, onLocationChanged or refreshHome, which write the data out or reach the main
 * screen through mainActivity.
 */
package com.jalnenex.wheresweed;

import android.app.Application;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App-wide state: the location, the user, the home and drawer data, the filters a page sent, and
 * the link to the live MainActivity. DataStore saves and restores most of it.
 */
public class MainApplication extends Application {
    public String baseUrl;
    public float density;
    public Tracker tracker;
    public MainActivity mainActivity;

    public String gcmId, gcmIdUnregistered, lastVersion, userUuid;
    public boolean gcmIdAnnounced;

    public double latitude, longitude;
    public String locationType, city, state, country, lastCityStateCountry;

    public int userId;
    public boolean userLoggedIn;
    public String username, userLoginType, userImage, userProfileUrl, homeUrl, locationUrl;
    public JSONObject customAppBusiness, neighborhoodsData, inviteTextParams, referringUserParams;
    public int[] customAppBusinessIds;

    public String defaultHome, defaultNav;
    public JSONArray home, nav, userButtons, notices;
    public boolean limitHomeItems;
    // Rows per drawer section: its header plus its items
    public int[] sectionRowCounts = new int[0];

    public JSONObject allFilters = new JSONObject();
    public JSONArray visibleFilterKeys = new JSONArray();
    public JSONArray activeFilterKeys = new JSONArray();
    public JSONArray extraFilterGroups = new JSONArray();
    public boolean filtersChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        baseUrl = getString(R.string.baseUrl);
        density = getResources().getDisplayMetrics().density;
        defaultHome = getString(R.string.defaultHome);
        defaultNav = getString(R.string.defaultNav);

        // Loading runs before countSectionRows and the userUuid check, which read the restored nav
        // and userUuid.
        new DataStore(this).loadAppData();
        countSectionRows();
        // An empty id gets a new random UUID, saved through DataStore straight away.
        if (userUuid.isEmpty()) {
            userUuid = UUID.randomUUID().toString();
            new DataStore(this).saveUUID();
        }

        tracker = new Tracker();
        TwitterCore.getInstance().authConfig = new TwitterAuthConfig(getString(R.string.twitterConsumerKey), getString(R.string.twitterConsumerSecret));
        NotificationOpenedHandler handler = new NotificationOpenedHandler();
        handler.app = this;
        OneSignal.init(this, handler);
    }

    public final void countSectionRows() {
        // Example: nav sections holding 2 and 0 items give {3, 1}; a section that is not an object
        // still counts 1 row, and a null nav gives an empty array.
        sectionRowCounts = new int[nav == null ? 0 : nav.length()];
        for (int i = 0; i < sectionRowCounts.length; i++) {
            JSONObject section = nav.optJSONObject(i);
            JSONArray items = section == null ? null : section.optJSONArray("items");
            sectionRowCounts[i] = 1 + (items == null ? 0 : items.length());
        }
    }

    public final JSONObject getAllFilters() {
        return allFilters;
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void saveLocation() {
        // Goes through saveAppData, so callers set every location field before calling it.
        new DataStore(this).saveAppData();
    }

    // Moves the live main screen's map to the new location
    public final void onLocationChanged() {
        // With no live main screen nothing moves here; a new MainActivity copies latitude and
        // longitude in onCreate.
        if (mainActivity == null) {
            return;
        }
        mainActivity.latitude = latitude;
        mainActivity.longitude = longitude;
        if (mainActivity.mapFragment != null) {
            mainActivity.mapFragment.loadMap();
        }
    }

    public final void refreshHome() {
        if (mainActivity != null) {
            // Takes the live main screen from the page view back to the home tiles.
            mainActivity.showHome();
        }
    }
}
