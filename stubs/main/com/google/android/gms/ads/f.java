// Stand-in for AdMob's interstitial ad: local, no network. Loading succeeds at once and tells the
// listener; showing uses up the loaded ad and counts it in shown.
package com.google.android.gms.ads;

import android.content.Context;

public class f {

    /** How many loaded ads were shown. */
    public int shown;
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(b_2 request) {
        loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** Shows the loaded ad, if there is one. */
    public void a() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
