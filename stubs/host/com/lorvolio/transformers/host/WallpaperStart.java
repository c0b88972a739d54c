/*
 * Stand-in for the wallpaper manager, the host that starts this wallpaper on a phone; the README's
 * start command runs it (mvn test -Dtest=WallpaperStart). Under Robolectric, with the GPU stand-in,
 * it creates the service and its engine as the wallpaper manager would, gives the engine a 480x800
 * surface, makes it visible, touches it once and lets it draw for a moment with the main looper
 * running, printing for a few frames what the recording GL saw; then it takes the engine down.
 * Settings given as -Dkey=value, with the settings screen's keys, are stored in
 * "wallpaper_shared_prefs" first, where the settings screen stores them.
 */
package com.lorvolio.transformers.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lorvolio.transformers.Objects;
import com.lorvolio.transformers.OpenGLRenderer;
import com.lorvolio.transformers.TransformersWallpaperService;
import com.lorvolio.transformers.gpu.GpuTestRunner;
import com.lorvolio.transformers.gpu.RecordingGL;
import com.lorvolio.transformers.textures.Textures;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(GpuTestRunner.class)
public class WallpaperStart {
	private static final String[] KEYS = { "wallpaper_title", "wallpaper_cimerImage", "wallpaper_crestsize",
			"wallpaper_inners", "wallpaper_inner_colors", "wallpaper_balls", "wallpaper_line_numbers",
			"wallpaper_rings_on", "wallpaper_bg_on", "wallpaper_rotate_on", "wallpaper_crest_on" };
	// the named textures of the scene; groundN is drawable ground5N, cimerN is drawable cimerN
	private static final String[] TEXTURES = { "ground", "ground1", "ground2", "ground3", "ground4", "cimer",
			"cimer1", "cimer2", "cimer3", "cimer4", "csik0", "ring0", "sreh" };

	@Test
	public void run() throws Exception {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(OpenGLRenderer.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
		for (String key : KEYS) {
			String value = System.getProperty(key);
			if (value != null && key.endsWith("_on")) {
				prefs.putBoolean(key, Boolean.parseBoolean(value));
			} else if (value != null) {
				prefs.putString(key, value);
			}
		}
		prefs.commit();

		TransformersWallpaperService service = Robolectric.setupService(TransformersWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		show("first frame", RecordingGL.awaitFrames(1, 10000));

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		System.out.println("touched: " + Objects.myballs.size() + " lines on the way");
		for (int i = 1; i <= 4; i++) {
			for (int t = 0; t < 10; t++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
				SystemClock.sleep(30);
			}
			show("after " + (i * 300) + " ms", RecordingGL.awaitFrames(1, 10000));
		}

		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		System.out.println("engine taken down; lines left: " + Objects.myballs.size());
	}

	private static void show(String when, List<RecordingGL.Call> frame) {
		Map<Integer, String> names = new TreeMap<Integer, String>();
		for (String name : TEXTURES) {
			names.put(Textures.selectTextureID(name), name);
		}
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		float[] ringColor = null;
		List<RecordingGL.Draw> draws = RecordingGL.draws(frame);
		for (RecordingGL.Draw d : draws) {
			String name = names.containsKey(d.texture) ? names.get(d.texture) : "font";
			counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
			if (name.equals("ring0")) {
				ringColor = d.color;
			}
		}
		System.out.println(String.format(Locale.ROOT, "%s: %d GL calls, %d draws by texture %s, ring colour %s",
				when, frame.size(), draws.size(), counts,
				ringColor == null ? "none" : String.format(Locale.ROOT, "%.2f %.2f %.2f %.2f", ringColor[0], ringColor[1], ringColor[2], ringColor[3])));
	}
}
