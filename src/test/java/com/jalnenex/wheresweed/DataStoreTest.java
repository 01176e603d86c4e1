/*
 * Tests DataStore against the SharedPreferences file named gcmID. Values are set on the running
 * MainApplication and written by each save method. They are then read into a second
 * MainApplication that shares the store, so a passing check means the value went through the
 * store, not through memory. Further tests cover the defaults from an empty store and a stored
 * JSON field that does not parse.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    MainApplication app;
    SharedPreferences prefs;

    @Before
    public void emptyStore() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("gcmID", 0);
        // Clearing with commit, which writes at once, gives each test an empty store.
        prefs.edit().clear().commit();
    }

    // A MainApplication that has loaded nothing yet, reading the same store
    MainApplication loadFresh() {
        MainApplication fresh = new MainApplication();
        // attachBaseContext is protected, so it is called by reflection; it gives fresh the same
        // context and so the same preferences file.
        ReflectionHelpers.callInstanceMethod(fresh, "attachBaseContext", ClassParameter.from(Context.class, app.getBaseContext()));
        // anEmptyStoreGivesTheDefaults expects these: the home entry named Default and an empty
        // nav.
        fresh.defaultHome = "[{\"name\":\"Default\"}]";
        fresh.defaultNav = "[]";
        new DataStore(fresh).loadAppData();
        return fresh;
    }

    @Test
    public void whatEachSaveWritesLoadsBack() throws Exception {
        app.latitude = 47.6062095;
        app.longitude = -122.3320708;
        app.locationType = "manual";
        app.city = "Seattle";
        app.state = "WA";
        app.country = "US";
        app.customAppBusinessIds = new int[] {12, 7, 30};
        new DataStore(app).saveAppData();
        app.username = "alice";
        app.userId = 42;
        app.userLoggedIn = true;
        app.userLoginType = "facebook";
        app.customAppBusiness = new JSONObject("{\"id\":5}");
        app.home = new JSONArray("[{\"name\":\"Saved\"}]");
        app.userButtons = new JSONArray("[1]");
        app.nav = new JSONArray("[{\"title\":\"Find\"}]");
        app.notices = new JSONArray("[\"hello\"]");
        new DataStore(app).saveUserData();
        app.userUuid = "uuid-1";
        new DataStore(app).saveUUID();
        app.gcmId = "reg-1";
        new DataStore(app).saveRegistration();
        app.referringUserParams = new JSONObject("{\"id\":\"9\"}");
        new DataStore(app).saveReferringUserParams();

        // The id array is stored as one comma-joined string, 12,7,30.
        assertEquals("12,7,30", prefs.getString("customAppBusinessIDs", null));
        MainApplication fresh = loadFresh();
        // Compared within 1e-5, so the saved 47.6062095 passes as 47.60621.
        assertEquals(47.60621, fresh.latitude, 1e-5);
        assertEquals(-122.33207, fresh.longitude, 1e-5);
        assertEquals("manual", fresh.locationType);
        assertEquals("Seattle, WA, US", fresh.city + ", " + fresh.state + ", " + fresh.country);
        assertArrayEquals(new int[] {12, 7, 30}, fresh.customAppBusinessIds);
        assertEquals("alice", fresh.username);
        assertEquals(42, fresh.userId);
        assertTrue(fresh.userLoggedIn);
        assertEquals("facebook", fresh.userLoginType);
        assertEquals(5, fresh.customAppBusiness.getInt("id"));
        assertEquals("Saved", fresh.home.getJSONObject(0).getString("name"));
        assertEquals("[1]", fresh.userButtons.toString());
        assertEquals("Find", fresh.nav.getJSONObject(0).getString("title"));
        assertEquals("hello", fresh.notices.getString(0));
        assertEquals("uuid-1", fresh.userUuid);
        assertEquals("reg-1", fresh.gcmId);
        assertFalse(fresh.gcmIdAnnounced);
        // No test sets lastVersion; after the saves it loads as 2.0.0, while an empty store gives
        // Unset.
        assertEquals("2.0.0", fresh.lastVersion);
        assertEquals("9", fresh.referringUserParams.getString("id"));

        // An unregistered id is written straight to the store; after saveAnnounced it is expected
        // to load as an empty string, with gcmIdAnnounced true.
        prefs.edit().putString("gcmIDUnregistered", "old-reg").commit();
        new DataStore(app).saveAnnounced();
        fresh = loadFresh();
        assertTrue(fresh.gcmIdAnnounced);
        assertEquals("", fresh.gcmIdUnregistered);
    }

    @Test
    public void aStoredFieldThatIsNotJsonLeavesThatFieldAndTheRestStillLoad() throws Exception {
        prefs.edit().putString("jsonNav", "not json").putString("jsonNotices", "[\"n\"]").putString("city", "Denver").commit();
        // nav is set first, so the check shows that the bad jsonNav leaves the old value in place.
        app.nav = new JSONArray("[{\"title\":\"Before\"}]");
        new DataStore(app).loadAppData();
        assertEquals("Before", app.nav.getJSONObject(0).getString("title"));
        // Keys after the bad one still load, so one unparsable field does not stop the rest.
        assertEquals("n", app.notices.getString(0));
        assertEquals("Denver", app.city);
    }

    @Test
    public void anEmptyStoreGivesTheDefaults() throws Exception {
        MainApplication fresh = loadFresh();
        assertEquals("No location set", fresh.city);
        assertEquals("", fresh.state);
        assertEquals("Unset", fresh.lastVersion);
        assertEquals(0.0, fresh.latitude, 0);
        assertFalse(fresh.userLoggedIn);
        assertEquals("Default", fresh.home.getJSONObject(0).getString("name"));
        // nav comes from the "[]" default, and customAppBusinessIds stays null when no ids were
        // saved.
        assertEquals(0, fresh.nav.length());
        assertEquals(0, fresh.userButtons.length());
        assertEquals(0, fresh.allFilters.length());
        assertNull(fresh.customAppBusinessIds);
    }
}
