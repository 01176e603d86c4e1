/*
 * Handles a tapped OneSignal push that carries a "url" in its additional data. It makes the url
 * absolute, then opens it with ACTION_VIEW when the data marks it external, or otherwise sends it
 * as an extra to MainActivity. Either way the activity starts from the application after a 100 ms
 * delay. A payload without data, without "url", or with a url that cannot be read as a string
 * opens nothing.
 */
package com.jalnenex.wheresweed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public final class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * Must be set before any notification is opened, because it supplies baseUrl and starts the
     * activities.
     */
    MainApplication app;
    
    @Override
    public final void notificationOpened(final OSNotificationOpenResult result) {
        // A payload without data carries no link.
        JSONObject data = result.notification.payload.additionalData;
        if (data == null) {
            return;
        }

        if (data.has("url")) {
            String url = "";
            try {
                url = data.getString("url");
            } catch (JSONException e) {
                return;
            }

            // A url starting with "//" gets "https:" put in front, one containing "://" is kept as
            // it is, and any other is appended to baseUrl. For example, "/listing.php" becomes
            // baseUrl + "/listing.php".
            if (url.startsWith("//")) {
                url = "https:" + url;
            } else if (url.contains("://")) {
                // full url sent, no action needed
            } else {
                // relative url, add base
                url = app.baseUrl + url;
            }

            // Either key makes the link external, whatever its value.
            boolean isExternal = data.has("external") || data.has("is_external");

            if (isExternal) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Needed because the activity is started from the application context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The Handler uses the Looper of the thread that calls this method.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        app.startActivity(intent);
                    }
                }, 100);
            } else {
                final Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                // REORDER_TO_FRONT brings a running MainActivity forward instead of stacking a new
                // one, and NEW_TASK is needed as above.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("url", url);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        app.startActivity(intent);
                    }
                }, 100);
            }
        }

    }
}
