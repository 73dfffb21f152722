// Stand-in for the Facebook SDK's SessionState: the states the Session stand-in takes.
package com.facebook;

public enum SessionState {
    OPENED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
