// Stand-in for the Play Games helper and its API client: local, no network. It signs in when the
// activity starts and keeps the scores and achievements sent through com.google.android.gms.e.e_2.
package com.google.c.a.a;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class a_2 {

    /** Best score submitted per leaderboard id. */
    public final Map<String, Long> scores = new HashMap<>();
    /** Ids of the unlocked achievements. */
    public final Set<String> achievements = new LinkedHashSet<>();
    private boolean signedIn;

    /** clients: the Games clients asked for (1: games). */
    public a_2(Activity activity, int clients) {
    }

    /** Setup, with the listener to tell about sign-in. */
    public void a(c listener) {
    }

    /** onStart: signs in. */
    public void a(Activity activity) {
        signedIn = true;
    }

    /** onStop: signed out until the next start. */
    public void c() {
        signedIn = false;
    }

    /** Whether the player is signed in. */
    public boolean b() {
        return signedIn;
    }

    /** The API client the Games calls take. */
    public a_2 a() {
        return this;
    }

    /** onActivityResult: sign-in needs no resolution here, so there is nothing to handle. */
    public void a(int requestCode, int resultCode) {
    }
}
