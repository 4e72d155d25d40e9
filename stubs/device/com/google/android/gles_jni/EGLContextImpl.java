// Stand-in for the device's EGL context (found before android-all's, whose GLImpl needs native code).
// It holds no GL: the GL calls go to the stand-in GL that standin.Device hands to libGDX.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
  long mEGLContext;

  public EGLContextImpl(long ctx) {
    mEGLContext = ctx;
  }

  @Override
  public GL getGL() {
    // Returns null, unlike the device's class, which hands back its GL implementation. libGDX here
    // gets its GL from standin.Device instead.
    return null;
  }
}
