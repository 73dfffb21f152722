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

    /** null before one was opened. */
    public static Session getActiveSession() {
        return active;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    /** allowLoginUi: a login screen may be shown. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
        if (active == null) {
            active = new Session();
        }
        active.state = SessionState.OPENED;
        callback.call(active, active.state, null);
        return active;
    }
}
