// Stand-in for the device's EGL driver (found before android-all's, which needs native code).
// It offers one GLES 2.0 config and otherwise answers as a driver with no real surfaces.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
  private static final int EGL_SUCCESS = 0x3000;
  private final EGLDisplay display = new EGLDisplayImpl(1);
  private final EGLConfig config = new EGLConfigImpl(1);

  public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] count) {
    // Ignores the requested attributes and always reports exactly one config, where a real driver
    // returns only the configs that match them.
    if (configs != null && size > 0) configs[0] = config;
    count[0] = 1;
    return true;
  }

  /**
   * Lists that same single config rather than every config the display supports.
   */
  public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) {
    return eglChooseConfig(d, null, configs, size, count);
  }

  /**
   * Writes no version numbers into version, unlike a real eglInitialize.
   */
  public boolean eglInitialize(EGLDisplay d, int[] version) { return true; }

  public EGLDisplay eglGetDisplay(Object nativeDisplay) { return display; }
  public EGLDisplay eglGetCurrentDisplay() { return display; }
  public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
  public EGLSurface eglGetCurrentSurface(int readDraw) { return EGL_NO_SURFACE; }
  /**
   * Context and surface creation return EGL_NO_CONTEXT and EGL_NO_SURFACE, which a real driver
   * returns only on failure, yet eglGetError still reports success.
   */
  public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return EGL_NO_CONTEXT; }
  public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return EGL_NO_SURFACE; }
  public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return EGL_NO_SURFACE; }
  public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return EGL_NO_SURFACE; }
  /**
   * The attribute and query calls fail and leave value untouched, unlike a real driver, which
   * fills it in.
   */
  public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) { return false; }
  public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return false; }
  public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return false; }
  /**
   * Returns no vendor, version or extension text, which a real driver would report here.
   */
  public String eglQueryString(EGLDisplay d, int name) { return ""; }
  /**
   * Always reports success, even after the failed calls above.
   */
  public int eglGetError() { return EGL_SUCCESS; }
  public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return false; }
  public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
  public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
  /**
   * Making current, swapping and the calls below succeed without doing anything.
   */
  public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
  public boolean eglReleaseThread() { return true; }
  public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
  public boolean eglTerminate(EGLDisplay d) { return true; }
  public boolean eglWaitGL() { return true; }
  public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
