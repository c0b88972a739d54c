/*
 * Runs the whole wallpaper under Robolectric with RecordingGL. An engine is made from the service
 * and driven through the calls the wallpaper manager makes, then the tests wait for recorded
 * frames and read each draw's texture and colour. They cover chosen settings, switched-off parts,
 * settings read again after the surface returns, pausing while hidden, moving lines, an unmakeable
 * surface, touch bursts, and release on destroy. Objects keeps the scene in static lists, so each
 * test clears them. takeDown destroys any engine still held so its GL thread ends.
 */
package com.lorvolio.transformers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lorvolio.transformers.graphics.Vertexes;
import com.lorvolio.transformers.gpu.GpuTestRunner;
import com.lorvolio.transformers.gpu.RecordingGL;
import com.lorvolio.transformers.textures.Textures;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(GpuTestRunner.class)
public class WallpaperTest {
	/**
	 * The RGBA expected with every ring0 draw when wallpaper_inner_colors is color2, at half
	 * alpha.
	 */
	private static final float[] RED_RING = { 1f, 0f, 0.047058824f, 0.5f };

	private WallpaperService.Engine engine;
	private SurfaceHolder holder;

	@Before
	public void clearScene() {
		Objects.myballs.clear();
		Objects.myrings.clear();
	}

	@After
	public void takeDown() {
		if (engine != null) {
			engine.onDestroy();
		}
	}

	private SharedPreferences.Editor settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(OpenGLRenderer.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
	}

	private void createEngine() {
		TransformersWallpaperService service = Robolectric.setupService(TransformersWallpaperService.class);
		engine = service.onCreateEngine();
		holder = engine.getSurfaceHolder();
		// The GL thread already runs from the engine's constructor. onCreate turns on touch
		// events.
		engine.onCreate(holder);
	}

	/** Starts the wallpaper as the wallpaper manager does and returns a frame that it drew. */
	private List<RecordingGL.Draw> start() throws InterruptedException {
		createEngine();
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		// The GL thread waits until it has a holder, a non-zero width and visibility, so nothing
		// is drawn before this call.
		engine.onVisibilityChanged(true);
		return RecordingGL.draws(RecordingGL.awaitFrames(2, 10000));
	}

	private static int count(List<RecordingGL.Draw> draws, String texture) {
		int n = 0;
		for (RecordingGL.Draw d : draws) {
			// Compared by texture id, so a name with no texture matches nothing that was bound.
			if (d.texture == Textures.selectTextureID(texture)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void drawsTheSceneWithTheChosenSettings() throws Exception {
		settings().putString("wallpaper_title", "2").putString("wallpaper_cimerImage", "3")
				.putString("wallpaper_inner_colors", "color2").putString("wallpaper_line_numbers", "5").commit();
		List<RecordingGL.Draw> draws = start();

		// Title 2 gives the ground2 background, drawn first in the frame.
		assertEquals(Textures.selectTextureID("ground2"), draws.get(0).texture);
		// A line count of 5 gives five csik0 draws. Crest image 3 is drawn twice with cimer3 and
		// never with the default cimer.
		assertEquals(5, count(draws, "csik0"));
		assertEquals(Objects.MAXRINGS, count(draws, "ring0"));
		assertEquals(2, count(draws, "cimer3"));
		assertEquals(0, count(draws, "cimer"));
		for (RecordingGL.Draw d : draws) {
			if (d.texture == Textures.selectTextureID("ring0")) {
				assertArrayEquals(RED_RING, d.color, 1e-6f);
			}
		}
	}

	@Test
	public void switchesLeaveOutTheirParts() throws Exception {
		settings().putBoolean("wallpaper_bg_on", false).putBoolean("wallpaper_rings_on", false)
				.putBoolean("wallpaper_crest_on", false).commit();
		List<RecordingGL.Draw> draws = start();

		// With background, rings and crest off, the frame holds only the MAXLINES lines.
		assertEquals(Objects.MAXLINES, draws.size());
		assertEquals(Objects.MAXLINES, count(draws, "csik0"));
	}

	@Test
	public void settingsAreReadAgainWhenTheSurfaceComesBack() throws Exception {
		start();
		// Returns once the GL thread has dropped the surface, so the setting written next is in
		// place before the new surface comes.
		engine.onSurfaceDestroyed(holder);
		settings().putString("wallpaper_title", "4").commit();
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);

		// Visibility was never turned off, so the new holder and size are enough for drawing to
		// resume.
		List<RecordingGL.Draw> draws = RecordingGL.draws(RecordingGL.awaitFrames(1, 10000));
		assertEquals(Textures.selectTextureID("ground4"), draws.get(0).texture);
	}

	@Test
	public void drawingPausesWhileHidden() throws Exception {
		start();
		engine.onVisibilityChanged(false);
		// Takes up a frame that may already be under way. After that, no frame comes within 300 ms
		// while hidden.
		RecordingGL.awaitFrames(1, 1000);
		assertNull(RecordingGL.awaitFrames(1, 300));
		engine.onVisibilityChanged(true);
		assertNotNull(RecordingGL.awaitFrames(1, 10000));
	}

	@Test
	public void linesMoveAndLeavingLinesAreReplaced() {
		ObjectBall moving = ball("out_from_in", 3, 1f, 1f);
		ObjectBall leaving = ball("out_from_in", 0, 2f, 11.95f);
		ObjectBall burst = ball("center_from_out", 1, 2f, -5.95f);
		// No engine or GL thread is made here. Only the updates the renderer posts to the main
		// looper run.
		new OpenGLRenderer(RuntimeEnvironment.getApplication());

		OpenGLRenderer.bPause = true;
		// While bPause is set, running the looper moves nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1f, moving.x, 0f);

		OpenGLRenderer.bPause = false;
		// 60 ms of updates move the line from 1 to 1.2, twice its velx of 0.1. The leaving and
		// burst lines are removed and one new out_from_in line is added.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		assertEquals(1.2f, moving.x, 1e-5f);
		assertFalse(Objects.myballs.contains(leaving));
		assertFalse(Objects.myballs.contains(burst));
		assertEquals(2, Objects.myballs.size());
		assertEquals("out_from_in", Objects.myballs.get(1).type);
	}

	private static ObjectBall ball(String type, int fromTo, float x, float y) {
		ObjectBall b = new ObjectBall();
		b.type = type;
		b.from_to = fromTo;
		b.x = x;
		b.y = y;
		b.velx = 0.1f;
		b.vely = 0.1f;
		Objects.myballs.add(b);
		return b;
	}

	@Test
	public void anEngineWhoseSurfaceCannotBeMadeStillGoesDown() throws Exception {
		createEngine();
		// A holder whose every method gives null, so no window surface can be made for it.
		SurfaceHolder noSurface = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> null);
		engine.onSurfaceCreated(noSurface);
		engine.onSurfaceChanged(noSurface, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Gives the GL thread time to try to make its surface.
		Thread.sleep(100);

		WallpaperService.Engine failing = engine;
		// Cleared so that takeDown does not destroy the engine a second time.
		engine = null;
		// Run on its own thread so a hang shows up as a failed 5-second join instead of blocking
		// the test.
		Thread takeDown = new Thread(() -> {
			failing.onSurfaceDestroyed(noSurface);
			failing.onDestroy();
		});
		takeDown.start();
		takeDown.join(5000);
		assertFalse(takeDown.isAlive());
	}

	@Test
	public void touchSendsABurstFromTheCentre() {
		createEngine();
		// Only the down event adds a burst. The move adds nothing.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250, 400, 0));

		assertEquals(Objects.MAXADDLINES, Objects.myballs.size());
		int[] perColor = new int[4];
		for (ObjectBall b : Objects.myballs) {
			assertEquals("center_from_out", b.type);
			// Each burst line's colour equals its from_to, and the four values share MAXADDLINES
			// evenly.
			assertEquals(b.from_to, b.color);
			perColor[b.color]++;
		}
		int quarter = Objects.MAXADDLINES / 4;
		assertArrayEquals(new int[] { quarter, quarter, quarter, quarter }, perColor);
	}

	@Test
	public void takingTheEngineDownReleasesTheRenderer() throws Exception {
		start();
		ObjectBall moving = ball("out_from_in", 3, 1f, 1f);
		engine.onDestroy();
		engine = null;

		// After destroy, the vertices are gone, no frame comes, and textures were deleted.
		assertNull(Vertexes.selectVertex("csik0"));
		assertNull(RecordingGL.awaitFrames(1, 300));
		boolean deleted = false;
		for (RecordingGL.Call c : RecordingGL.pending()) {
			deleted |= c.name.equals("glDeleteTextures");
		}
		assertTrue(deleted);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The renderer's posted updates no longer move lines.
		assertEquals(1f, moving.x, 0f);
	}
}
