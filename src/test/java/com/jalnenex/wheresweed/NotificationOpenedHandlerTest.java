/*
 * Delivers opened-notification payloads through OneSignal and reads the activity each one starts.
 * A relative url opens MainActivity with the base URL in front. An external protocol-relative url
 * gets a view intent in a new task, and a payload with no url, or no payload at all, starts
 * nothing.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.onesignal.OneSignal;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedHandlerTest {

    @Test
    public void anOpenedNotificationOpensItsLinkInsideOrOutsideTheApp() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        Intent page = open(app, "{\"url\":\"/listing.php?listing_id=3\"}");
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.baseUrl + "/listing.php?listing_id=3", page.getStringExtra("url"));

        // '//host/x' is completed with the https scheme before it is viewed outside the app.
        Intent external = open(app, "{\"url\":\"//host/x\",\"external\":1}");
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://host/x", external.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, external.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        assertNull(open(app, "{\"title\":\"no link\"}"));
        assertNull(open(app, null));
    }

    /**
     * Advances the main looper by 200 ms so handling that is posted or delayed has run;
     * getNextStartedActivity gives null when no activity was started.
     */
    static Intent open(MainApplication app, String data) throws Exception {
        OneSignal.deliverOpened(data == null ? null : new JSONObject(data));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(app).getNextStartedActivity();
    }
}
