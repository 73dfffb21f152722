// Stand-in for AdMob's AdListener: onAdLoaded() is called when an ad has loaded and is ready to show.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
