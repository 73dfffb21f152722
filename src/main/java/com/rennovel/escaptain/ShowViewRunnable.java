/*
 * Sets the launcher's banner ad view to VISIBLE; VisibilityHandler posts it to the UI thread for
 * message code 1.
 */
package com.rennovel.escaptain;

import android.view.View;

final class ShowViewRunnable implements Runnable	{

    private VisibilityHandler handler;

    ShowViewRunnable(VisibilityHandler handler)	{
        this.handler = handler;
    }

    @Override
    public void run()    {
        handler.launcher.bannerAd.setVisibility(View.VISIBLE);
    }
}
