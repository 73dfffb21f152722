/*
 * Reports the outcome of a Facebook web-dialog invite as a short toast: a returned request id
 * means success, a missing id means failure, and an exception is shown as cancellation or, for any
 * other type, a network error.
 */
package com.rennovel.escaptain;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

final class InviteCallback implements com.facebook.widget.WebDialog.OnCompleteListener {

    private AndroidLauncher launcher;

    InviteCallback(AndroidLauncher launcher)  {
        this.launcher = launcher;
    }

    @Override
    public void onComplete(Bundle bundle, FacebookException exception) {
        if (exception == null)
        {
            // Only the presence of this id is checked; its value is not used.
            final String requestId = bundle.getString("request");

            if (requestId != null) {
                Toast.makeText(launcher.getApplicationContext()
                        , "Invite successfully !", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(launcher.getApplicationContext()
                        , "Invite unsuccessfully !", Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            if (exception instanceof FacebookOperationCanceledException)
            {
                Toast.makeText(launcher.getApplicationContext()
                        , "Invitations cancelled", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Every exception type other than cancellation gets this same message.
                Toast.makeText(launcher.getApplicationContext()
                        , "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
