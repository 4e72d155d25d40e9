// Stand-in for the device under a libGDX app in Robolectric: its GPU, window surface and GL thread.
// It draws nothing: GL calls give ids and OK statuses, no more. Frames run on the test's thread with
// real time between them; Robolectric's MediaPlayer takes every data source as a playable track.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Device {
  static final String GL_VERSION = "OpenGL ES 2.0 stand-in";
  /**
   * A real GLSurfaceView calls onDrawFrame on its own GL thread; here frame() calls it on the test
   * thread, sleeping so that at least 16 ms pass between frames.
   */
  private static final long FRAME_NANOS = 16_000_000;

  private final AndroidApplication app;
  private final AndroidGraphics graphics;
  private final GL10 gl10 = stub(GL10.class);
  private long lastFrame = System.nanoTime();

  private Device(AndroidApplication app) {
    this.app = app;
    this.graphics = (AndroidGraphics) app.getGraphics();
  }

  /** Starts the activity as its launcher would and brings its GL surface up at width x height. */
  public static Device start(Class<? extends AndroidApplication> activity, int width, int height) {
    // Every data source counts as a 1000 ms track that prepares with no delay, so music plays
    // without any file being decoded.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    Device device = new Device(Robolectric.buildActivity(activity).setup().get());
    // GL calls reach proxies rather than a driver, and onSurfaceCreated gets no EGL config, where
    // a real surface would pass one.
    device.graphics.setGL20(stub(GL20.class));
    device.graphics.onSurfaceCreated(device.gl10, null);
    device.resize(width, height);
    return device;
  }

  public AndroidApplication app() {
    return app;
  }

  public void resize(int width, int height) {
    graphics.onSurfaceChanged(gl10, width, height);
  }

  /** Waits for the next vsync, draws one frame, then lets the UI thread run what was posted to it. */
  public void frame() {
    long wait = lastFrame + FRAME_NANOS - System.nanoTime();
    if (wait > 0) {
      try {
        Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    long now = System.nanoTime();
    graphics.onDrawFrame(gl10);
    // Robolectric's clock is advanced by the real time since the last frame, so postDelayed work
    // such as the ads stub's 100 ms error fires after the matching number of frames.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
    lastFrame = now;
  }

  private static <T> T stub(Class<T> type) {
    AtomicInteger ids = new AtomicInteger();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      switch (method.getName()) {
        // Ids count up from 1 for each proxy and are never 0, which GL uses for no object.
        case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
          return ids.incrementAndGet();
        case "glGetShaderiv": case "glGetProgramiv":
          // Compile and link always report success. Other queries leave the buffer as it was,
          // where a real driver writes a value.
          if ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)
            ((IntBuffer) args[2]).put(0, 1);
          return null;
        case "glGetString":
          // Only the version string is reported; vendor, renderer and extensions come back empty.
          return (int) args[0] == GL20.GL_VERSION ? GL_VERSION : "";
        case "glGetShaderInfoLog": case "glGetProgramInfoLog":
          return "";
        default:
          Class<?> result = method.getReturnType();
          // Every other call does nothing and returns zero, false or null, so glGetError always
          // reads 0, which is GL_NO_ERROR.
          return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
      }
    }));
  }
}
