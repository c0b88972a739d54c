/*
 * Supplies the wallpaper's engine. Each engine builds an OpenGLRenderer on the service context and
 * hands it to its GL thread. It turns a touch-down into a burst of lines from Objects. It releases
 * the renderer once the GL thread has been joined.
 */
package com.lorvolio.transformers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lorvolio.transformers.GLWallpaperService.GLWallpaperService;

public class TransformersWallpaperService extends GLWallpaperService {

	/** the service's context; Utils.loadBitmapResource reads the drawables through it */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any engine exists, because the engine's constructor passes this static
		// context to OpenGLRenderer.
		context = this;
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	class WallpaperEngine extends GLEngine {
		private final OpenGLRenderer renderer;

		WallpaperEngine() {
			renderer = new OpenGLRenderer(context);
			setRenderer(renderer);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		// a touch sends a burst of lines from the centre
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only ACTION_DOWN counts, so a move or lift in the same gesture adds nothing.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Objects.addnewInnerBalls();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Released only after super.onDestroy, whose requestExitAndWait joins the GL thread,
			// so no frame still uses the renderer.
			renderer.release();
		}
	}
}
