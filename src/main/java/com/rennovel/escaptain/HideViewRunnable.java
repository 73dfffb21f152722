/*
 * Sets the launcher's banner ad view to GONE; VisibilityHandler posts it to the UI thread for
 * message code 0.
 */
package com.rennovel.escaptain;

import android.view.View;

final class HideViewRunnable implements Runnable	{

    private VisibilityHandler handler;

    HideViewRunnable(VisibilityHandler handler)	{
        this.handler = handler;
    }

    @Override
    public void run()    {
        handler.launcher.bannerAd.setVisibility(View.GONE);
    }
}
