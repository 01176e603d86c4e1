// Stand-in for OneSignal's entry point: keeps the open handler and delivers opens a test fakes; no network.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler handler;

    public static synchronized void init(Context context, NotificationOpenedHandler openedHandler) {
        handler = openedHandler;
    }

    // As the device would when the user opens a notification: the handler runs on the main thread.
    public static void deliverOpened(JSONObject additionalData) {
        final NotificationOpenedHandler target;
        synchronized (OneSignal.class) {
            target = handler;
        }
        if (target == null) {
            return;
        }
        final OSNotificationOpenResult result = new OSNotificationOpenResult(
                new OSNotification(new OSNotificationPayload(additionalData)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.notificationOpened(result);
            }
        });
    }
}
