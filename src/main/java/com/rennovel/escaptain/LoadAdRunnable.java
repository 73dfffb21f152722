package com.rennovel.escaptain;

final class LoadAdRunnable implements Runnable  {

    private AndroidLauncher launcher;

    LoadAdRunnable(AndroidLauncher launcher)    {
        this.launcher = launcher;
    }

    @Override
    public void run()   {
        // Builds a new request on every run; none is reused.
        launcher.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
