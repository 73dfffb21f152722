package com.rennovel.escaptain;

final class AdCloseListener extends com.google.android.gms.ads.a_2 {

    private AndroidLauncher launcher;

    AdCloseListener(AndroidLauncher launcher)   {
        this.launcher = launcher;
    }

    @Override
    public void a()   {
        launcher.interstitialAdClosed(true);
    }
}
