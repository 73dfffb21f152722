// Stand-in for Google Analytics' GoogleAnalytics: local, nothing leaves the device. Every hit its trackers send is
// kept in hits, oldest first.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    /** Every hit sent, oldest first. */
    public final List<Map<String, String>> hits = new ArrayList<>();

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker for the given tracking id. */
    public Tracker getTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
