/*
 * Robolectric tests that launch the real activity through standin.Device and drive it as a player
 * would. Touch and key events go to libGDX's view, and time passes only through device.frame(),
 * which draws one frame and then runs the main looper's posted work. Results are read from package
 * fields of the game's screens. Every test starts from a fresh launch, and startRun taps once to
 * leave the menu. Ads are counted from the ads stub's log lines, and a lost network is faked on
 * the shadow ConnectivityManager.
 */
package com.quarimex.santarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.Device;

/** Starts the app as its host does (the README's start) and plays each job of shared/JOBS.md frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	Device device;
	Santa game;
	View view;

	@Before
	public void launch() {
		device = Device.start(AndroidLauncher.class, 800, 480);
		game = (Santa) device.app().getApplicationListener();
		// Events dispatched to this view pass through libGDX's Android input handling, as real
		// touches and keys would.
		view = ((AndroidGraphics) device.app().getGraphics()).getView();
	}

	@Test
	public void launchOpensTheMenuWithItsMusicOnThe800x480CameraAndShowsAnAd() {
		device.frame();

		MainMenuScreen menu = (MainMenuScreen) game.getScreen();
		assertTrue(menu.music.isPlaying());
		assertSame(game.camera, menu.camera);
		assertEquals(800, game.camera.viewportWidth, 0);
		assertEquals(480, game.camera.viewportHeight, 0);
		assertEquals(1, adsShown());
	}

	@Test
	public void aTapOnTheMenuStopsItsMusicAndStartsARun() {
		device.frame();
		device.frame();
		MainMenuScreen menu = (MainMenuScreen) game.getScreen();

		GameScreen run = startRun();

		assertFalse(menu.music.isPlaying());
		assertTrue(run.music.isPlaying());
	}

	@Test
	public void theRunnerMovesRightAt500WithTheCameraBehind() {
		GameScreen run = startRun();
		float cameraStart = run.camera.position.x;
		float seconds = 0;
		for (int i = 0; i < 10; i++) {
			device.frame();
			seconds += Gdx.graphics.getDeltaTime();
		}

		// Both speeds are checked against the summed frame times. Ten frames of about 16 ms add up
		// to about 0.16 s, so the runner is near x = 80 and the camera has moved about 78.4. The
		// camera falls 10 px further behind each second.
		assertEquals(500 * seconds, run.manPosition.x, 0.5f);
		assertEquals(cameraStart + 490 * seconds, run.camera.position.x, 0.5f);
	}

	@Test
	public void touchGamepadAAndDpadCentreJumpFromTheGroundOnly() {
		GameScreen run = startRun();
		tap();
		assertTrue("a touch jumps", run.manPosition.y > 0);
		for (int key : new int[] { KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER }) {
			// A resize restarts the run (see aResizeRestartsTheRun), so each key is tried from the
			// ground.
			device.resize(800, 480);
			key(KeyEvent.ACTION_DOWN, key);
			device.frame();
			key(KeyEvent.ACTION_UP, key);
			assertTrue("key " + key + " jumps", run.manPosition.y > 0);
		}

		for (int i = 0; i < 10; i++) device.frame();
		assertTrue(run.manPosition.y > 0);
		// Gravity keeps lowering the upward velocity, so a value below this after the tap shows
		// that no second jump reset it.
		float inTheAir = run.manVelocity.y;
		tap();
		assertTrue("a press in the air does nothing", run.manVelocity.y < inTheAir);

		// The loop is bounded so that a runner that never lands fails the test instead of hanging
		// it.
		for (int i = 0; i < 200 && run.manPosition.y > 0; i++) device.frame();
		assertEquals(0, run.manPosition.y, 0);
		assertEquals(0, run.manVelocity.y, 0);
	}

	@Test
	public void runningIntoAnObstacleStopsTheMusicAndReturnsToTheMenu() {
		MainMenuScreen menu = (MainMenuScreen) game.getScreen();
		// Counted before the run so the final check shows that the run's textures were disposed.
		int textures = Texture.getNumManagedTextures();
		GameScreen run = startRun();
		for (int i = 0; i < 1000 && game.getScreen() == run; i++) device.frame();

		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertFalse(run.music.isPlaying());
		Rectangle rock = run.rockPositions.get(0);
		assertTrue(rock.overlaps(run.manPosition));
		assertTrue(rock.getCenter(new Vector2()).dst(run.manPosition.getCenter(new Vector2())) < 120);
		assertEquals(textures, Texture.getNumManagedTextures());
		for (Music music : new Music[] { menu.music, run.music }) {
			music.play();
			assertFalse(music.isPlaying());
		}
	}

	@Test
	public void anObstacleClearedInAJumpIsNoCrash() {
		GameScreen run = startRun();
		Rectangle rock = run.rockPositions.get(0);
		// Jumps once the runner is 330 px short of the rock's left edge, then runs on until it is
		// past the rock's right edge.
		for (int i = 0; i < 1000 && run.manPosition.x < rock.x - 330; i++) device.frame();
		tap();
		for (int i = 0; i < 1000 && run.manPosition.x < rock.x + rock.width; i++) device.frame();

		assertSame(run, game.getScreen());
		assertTrue(run.music.isPlaying());
	}

	@Test
	public void aResizeRestartsTheRun() {
		GameScreen run = startRun();
		for (int i = 0; i < 5; i++) device.frame();
		assertNotEquals(0, run.manPosition.x, 0);

		device.resize(1280, 720);

		assertEquals(0, run.manPosition.x, 0);
		assertEquals(500, run.manVelocity.x, 0);
	}

	@Test
	public void aClosedAdIsReplacedAndShownAgainFromTheMenu() {
		for (int i = 0; i < 3; i++) device.frame();

		assertEquals(3, adsShown());
	}

	@Test
	public void anAdThatFailsToLoadIsRequestedAgain() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network the ads stub answers each request with a network error 100 ms
		// later. Twenty frames of at least 16 ms leave time for that failure to arrive and for a
		// new request to be made.
		for (int i = 0; i < 20; i++) device.frame();
		assertEquals("only the ad loaded at launch", 1, adsShown());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		for (int i = 0; i < 20; i++) device.frame();
		assertTrue(adsShown() > 1);
	}

	private GameScreen startRun() {
		tap();
		return (GameScreen) game.getScreen();
	}

	/** Touches the screen for one frame. */
	private void tap() {
		touch(MotionEvent.ACTION_DOWN);
		device.frame();
		touch(MotionEvent.ACTION_UP);
	}

	private void touch(int action) {
		// One pointer at (400, 240), the centre of the 800x480 surface.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 400, 240, 0));
	}

	private void key(int action, int code) {
		view.dispatchKeyEvent(new KeyEvent(action, code));
	}

	private long adsShown() {
		// Each shown ad logs its unit id in the stub, so the number of matching lines is the
		// number of ads shown.
		return ShadowLog.getLogsForTag("Ads").stream()
				.filter(log -> log.msg.contains("YOUR_INTERSTITIAL_AD_UNIT_ID")).count();
	}
}
