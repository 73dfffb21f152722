// Stand-in for Google Play services' API client: local, it keeps what the Games stand-in is sent.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    /** Best score submitted per leaderboard id. */
    public final Map<String, Long> scores = new HashMap<>();
    /** Ids of the unlocked achievements. */
    public final Set<String> achievements = new LinkedHashSet<>();
}
