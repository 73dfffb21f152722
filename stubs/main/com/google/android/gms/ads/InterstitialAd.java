// Stand-in for AdMob's InterstitialAd: local, no network. Loading succeeds at once and tells the
// listener; showing uses up the loaded ad and counts it in shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** How many loaded ads were shown. */
    public int shown;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Shows the loaded ad, if there is one. */
    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
