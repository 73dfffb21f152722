// Stand-in for the Facebook SDK's dialog completion listener: the dialog's values, or the error
// (a FacebookOperationCanceledException when the user cancelled).
package com.facebook.widget;

import android.os.Bundle;

import com.facebook.FacebookException;

public interface m {
    void a(Bundle values, FacebookException error);
}
