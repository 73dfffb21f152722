// Stand-in for Google Analytics' tracker: keeps its set fields and sends each hit to G's hits.
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class U {

    private final G analytics;
    private final Map<String, String> fields = new HashMap<>();

    U(G analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    /** Sets a field sent with every later hit; null clears it. */
    public void a(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    /** Sends a hit: the tracker's fields with the hit's own on top. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        analytics.hits.add(sent);
    }
}
