/*
 * Hands each completed ad load on to the launcher by calling interstitialAdLoaded with true.
 */
package com.rennovel.escaptain;

final class AdLoadListener extends com.google.android.gms.ads.AdListener {

    private AndroidLauncher launcher;

    AdLoadListener(AndroidLauncher launcher)   {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded()   {
        launcher.interstitialAdLoaded(true);
    }
}
