// Test-scope stand-in for the device's EGL, which Robolectric lacks: getEGL() answers the EGL10
// calls libGDX's AndroidGraphics.checkGL20 makes (a display, initialisation, one GLES 2 config,
// termination). Comes before android-all on the test class path.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return new EGLDisplay() {
                        };
                    case "eglChooseConfig":
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        if (configs != null && configs.length > 0) {
                            configs[0] = new EGLConfig() {
                            };
                        }
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglInitialize":
                    case "eglTerminate":
                        return true;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }
}
