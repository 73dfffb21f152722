// Stand-in for Google Analytics' Tracker: keeps its set fields and sends each hit to
// GoogleAnalytics' hits.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    /** Sets a field sent with every later hit; null clears it. */
    public void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    /** Sends a hit: the tracker's fields with the hit's own on top. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        analytics.hits.add(sent);
    }
}
