/*
 * Maps message codes to banner visibility: 0 hides it, 1 shows it, and other codes are ignored;
 * each change goes through runOnUiThread because Android views must be changed on the UI thread.
 */
package com.rennovel.escaptain;

import android.os.Handler;
import android.os.Message;

final class VisibilityHandler extends Handler {
    AndroidLauncher launcher;

    VisibilityHandler(AndroidLauncher launcher)	{
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg)	{
        switch (msg.what)	{
            case 0:
                launcher.runOnUiThread(new HideViewRunnable(this));
            break;

            case 1:
                launcher.runOnUiThread(new ShowViewRunnable(this));
            break;
        }
    }
}
