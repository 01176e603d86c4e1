// Stand-in for OneSignal's entry point (compiled name aj): keeps the open handler and delivers opens a test fakes; no network.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class aj {

    public interface j {
        void a(ac result);
    }

    private static j handler;

    public static synchronized void init(Context context, j openedHandler) {
        handler = openedHandler;
    }

    // As the device would when the user opens a notification: the handler runs on the main thread.
    public static void deliverOpened(JSONObject additionalData, ab.a_2 actionType) {
        final j target;
        synchronized (aj.class) {
            target = handler;
        }
        if (target == null) {
            return;
        }
        final ac result = new ac(new ac.Notification(new ac.Payload(additionalData)),
                new ab(actionType));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.a(result);
            }
        });
    }
}
