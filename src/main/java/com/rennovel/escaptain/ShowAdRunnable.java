/*
 * Shows the launcher's interstitial ad when run, so the call can be queued as a Runnable rather
 * than made directly.
 */
package com.rennovel.escaptain;

final class ShowAdRunnable implements Runnable  {

    private AndroidLauncher launcher;

    ShowAdRunnable(AndroidLauncher launcher)    {
        this.launcher = launcher;
    }

    @Override
    public void run()   {
        launcher.interstitialAd.show();
    }
}
