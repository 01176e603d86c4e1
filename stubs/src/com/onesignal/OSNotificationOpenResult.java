// Stand-in for OneSignal's OSNotificationOpenResult: the notification the user opened.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {

    /**
     * Only the opened notification is kept here, while OneSignal's class also carries an action
     * field for the user's tap.
     */
    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }

    @Override
    public String toString() {
        JSONObject data = notification == null || notification.payload == null ? null : notification.payload.additionalData;
        return "OSNotificationOpenResult{data=" + data + "}";
    }
}
