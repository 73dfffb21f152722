/*
 * Thin wrapper over a Google Analytics tracker that sends screen views and events.
 */
package com.rennovel.platform;

import com.rennovel.escaptain.AndroidLauncher;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsTracker {

    private Tracker tracker;

    public AnalyticsTracker(AndroidLauncher context) {
        tracker = GoogleAnalytics.getInstance(context).getTracker("YOUR_TRACKING_ID");
    }

    /**
     * The screen-name field &cd is set only for this hit and then cleared, so later hits are not
     * tagged with this screen.
     */
    public void sendScreen(String name) {
        tracker.set("&cd", name);
        tracker.send(MapBuilder.createAppView().build());
        tracker.set("&cd", null);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        tracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }
}
