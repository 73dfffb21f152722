// Stand-in for the Facebook SDK's UiLifecycleHelper, which follows the activity's lifecycle for
// the session. The Session stand-in opens at once with no login screen and no saved state, so
// these hooks have nothing to carry or resume.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onSaveInstanceState. */
    public void b(Bundle outState) {
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onResume. */
    public void a() {
    }

    /** onPause. */
    public void b() {
    }

    /** onDestroy. */
    public void c() {
    }
}
