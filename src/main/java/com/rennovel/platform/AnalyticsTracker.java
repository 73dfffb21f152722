package com.rennovel.platform;

import com.rennovel.escaptain.AndroidLauncher;
import com.google.b.a.a.G;
import com.google.b.a.a.L;
import com.google.b.a.a.U;

public class AnalyticsTracker {

    private U tracker;

    public AnalyticsTracker(AndroidLauncher context) {
        tracker = G.a(context).a("YOUR_TRACKING_ID");
    }

    /**
     * Sets "&cd", sends one hit, then resets "&cd" to null so the name is not left set for later
     * calls.
     */
    public void sendScreen(String name) {
        tracker.a("&cd", name);
        tracker.a(L.b().a());
        tracker.a("&cd", null);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        tracker.a(L.a(category, action, label, value).a());
    }
}
