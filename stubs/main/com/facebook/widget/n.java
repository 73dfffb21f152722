// Stand-in for the Facebook SDK's request (invite) dialog builder: local, no web dialog. Showing
// the dialog reports to its listener what a test set through setNextResult, else a cancellation.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class n {

    private static Bundle nextValues;
    private static FacebookException nextError;
    private m listener;

    public n(Context context, Session session, Bundle parameters) {
    }

    /** Sets what the next dialog shown reports (for tests); nothing set means a cancellation. */
    public static void setNextResult(Bundle values, FacebookException error) {
        nextValues = values;
        nextError = error;
    }

    /** Sets the completion listener. */
    public n a(m listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the dialog. */
    public Dialog a() {
        return new Dialog(listener);
    }

    public static final class Dialog {
        private final m listener;

        Dialog(m listener) {
            this.listener = listener;
        }

        public void show() {
            Bundle values = nextValues;
            FacebookException error = nextError;
            nextValues = null;
            nextError = null;
            if (values == null && error == null) {
                error = new FacebookOperationCanceledException();
            }
            if (listener != null) {
                listener.a(values, error);
            }
        }
    }
}
