// Stand-in for the Facebook SDK's WebDialog and its requests (invite) dialog builder: local, no web
// dialog. Showing the dialog reports to its listener what a test set through setNextResult, else a
// cancellation (a FacebookOperationCanceledException).
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static Bundle nextValues;
    private static FacebookException nextError;
    private final OnCompleteListener listener;

    WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Sets what the next dialog shown reports (for tests); nothing set means a cancellation. */
    public static void setNextResult(Bundle values, FacebookException error) {
        nextValues = values;
        nextError = error;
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
            listener.onComplete(values, error);
        }
    }

    public static class RequestsDialogBuilder {

        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
