// Stand-in for Google Analytics' hit builders: a screen view (b) or an event (a), built into the
// hit's fields.
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class L {

    private final Map<String, String> hit = new HashMap<>();

    private L(String type) {
        hit.put("&t", type);
    }

    /** A screen view hit; the screen name is the tracker's "&cd" field. */
    public static L b() {
        return new L("screenview");
    }

    /** An event hit; label and value may be null. */
    public static L a(String category, String action, String label, Long value) {
        L builder = new L("event");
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

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
