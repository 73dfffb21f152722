// Stand-in for the Play Games sample helper (BaseGameUtils' GameHelper): local, no network. It
// signs in when the activity starts, and its API client keeps the scores and achievements sent
// through com.google.android.gms.games.Games.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    /** The activity hands itself in at setup; the stand-in signs in at once and tells it nothing. */
    public interface GameHelperListener {
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private boolean signedIn;

    /** clientsToUse: the Games clients asked for (1: games). */
    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
    }

    /** Signs in. */
    public void onStart(Activity activity) {
        signedIn = true;
    }

    /** Signed out until the next start. */
    public void onStop() {
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /** Sign-in needs no resolution here, so there is nothing to handle. */
    public void onActivityResult(int requestCode, int resultCode) {
    }
}
