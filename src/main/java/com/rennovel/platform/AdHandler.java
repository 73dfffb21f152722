/*
 * Ad controls the game calls: show or hide the banner, request an interstitial, and check whether
 * a loaded interstitial can now be shown.
 */
package com.rennovel.platform;

public interface AdHandler {

    public void setAdVisible(boolean visible);

    public void showInterstitial();

    public boolean consumeAdFinished();
}
