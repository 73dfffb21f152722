// Stand-in for the Facebook SDK's Session: local, no network and no login screen. Opening the
// active session succeeds at once and reports OPENED to the caller's StatusCallback.
package com.facebook;

import android.app.Activity;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session active;
    private SessionState state = SessionState.CLOSED;

    /** The active session, or null before one was opened. */
    public static Session j() {
        return active;
    }

    /** Whether this session is open. */
    public boolean b() {
        return state.isOpened();
    }

    /** Opens the active session (allowLoginUi: a login screen may be shown) and reports its state. */
    public static Session a(Activity activity, boolean allowLoginUi, StatusCallback callback) {
        if (active == null) {
            active = new Session();
        }
        active.state = SessionState.OPENED;
        callback.call(active, active.state, null);
        return active;
    }
}
