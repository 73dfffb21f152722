// Test-scope stand-in for Android's EGLContextImpl without the GL natives, so that EGL10's
// constants (EGL_NO_CONTEXT) load under Robolectric. Comes before android-all on the test class path.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }
}
