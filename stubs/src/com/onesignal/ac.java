// Stand-in for OneSignal's opened result (compiled name ac): the notification and the action taken.
package com.onesignal;

import org.json.JSONObject;

public class ac {

    // The notification; d is its payload.
    public static class Notification {
        public final Payload d;

        Notification(Payload payload) {
            this.d = payload;
        }
    }

    // The payload; f is its additional data.
    public static class Payload {
        public final JSONObject f;

        Payload(JSONObject additionalData) {
            this.f = additionalData;
        }
    }

    // notification
    public final Notification a;
    // action
    public final ab b;

    ac(Notification notification, ab action) {
        this.a = notification;
        this.b = action;
    }

    @Override
    public String toString() {
        JSONObject data = a == null || a.d == null ? null : a.d.f;
        return "OSNotificationOpenResult{action=" + (b == null ? null : b.a) + ", data=" + data + "}";
    }
}
