// Stand-in for Google Analytics' Tracker: records each sent hit in a list; no network.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public Tracker() {
    }

    public void send(Map<String, String> hit) {
        sent.add(new HashMap<String, String>(hit));
    }
}
