// Stand-in for Google Analytics: local, nothing leaves the device. Every hit its trackers send is
// kept in hits, oldest first.
package com.google.b.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class G {

    private static G instance;
    /** Every hit sent, oldest first. */
    public final List<Map<String, String>> hits = new ArrayList<>();

    /** The app's analytics instance. */
    public static G a(Context context) {
        if (instance == null) {
            instance = new G();
        }
        return instance;
    }

    /** A new tracker for the given tracking id. */
    public U a(String trackingId) {
        return new U(this, trackingId);
    }
}
