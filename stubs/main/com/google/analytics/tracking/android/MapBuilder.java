// Stand-in for Google Analytics' MapBuilder: a screen view or an event hit, built into the hit's
// fields.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> hit = new HashMap<>();

    private MapBuilder(String type) {
        hit.put("&t", type);
    }

    /** A screen view hit; the screen name is the tracker's "&cd" field. */
    public static MapBuilder createAppView() {
        return new MapBuilder("screenview");
    }

    /** An event hit; label and value may be null. */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder("event");
        builder.hit.put("&ec", category);
        builder.hit.put("&ea", action);
        if (label != null) {
            builder.hit.put("&el", label);
        }
        if (value != null) {
            builder.hit.put("&ev", value.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
