package com.rennovel.escaptain;

final class LoadAdRunnable implements Runnable  {

    private AndroidLauncher launcher;

    LoadAdRunnable(AndroidLauncher launcher)    {
        this.launcher = launcher;
    }

    @Override
    public void run()   {
        // Builds a new c_2 on every run; none is reused.
        launcher.interstitialAd.a(new com.google.android.gms.ads.c_2().a());
    }
}
