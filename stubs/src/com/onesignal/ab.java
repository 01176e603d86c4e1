// Stand-in for OneSignal's notification action (compiled name ab): how the user opened a notification.
package com.onesignal;

public class ab {

    public enum a_2 { Opened, ActionTaken }

    // action type
    public final a_2 a;

    ab(a_2 type) {
        this.a = type;
    }
}
