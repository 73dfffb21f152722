/*
 * Reacts to Facebook session state changes for the Android launcher: an opened session resumes a
 * pending login, and a closed one is only logged.
 */
package com.rennovel.escaptain;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
    private AndroidLauncher launcher;

    FacebookSessionCallback(final AndroidLauncher androidLauncher) {
        launcher = androidLauncher;
    }

    @Override
    public final void call(final Session session, final SessionState state, final Exception exception) {
        if (state.isOpened()) {
            Log.d("FacebookSampleActivity", "Facebook session opened");
            if (launcher.loginPending) {
                // The flag is cleared before ensureLoggedIn runs, so one pending request is acted
                // on once.
                launcher.loginPending = false;
                launcher.ensureLoggedIn();
            }
        } else if (state.isClosed()) {
            Log.d("FacebookSampleActivity", "Facebook session closed");
        }
    }

}
