package com.lorvolio.transformers.GLWallpaperService;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper service whose engines draw with OpenGL ES: each GLEngine runs its Renderer on a GL
 * thread of its own, which draws frame after frame while the wallpaper has a surface and is
 * visible, and waits otherwise.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {

		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		private GLThread glThread;

		public void setRenderer(Renderer renderer) {
			glThread = new GLThread(renderer);
			glThread.start();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			glThread.setVisible(visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			glThread.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			glThread.surfaceChanged(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			glThread.surfaceDestroyed();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glThread.requestExitAndWait();
		}
	}

	static class GLThread extends Thread {
		private final Renderer renderer;
		private final EGLConfigChooser configChooser = new DefaultEGLConfigChooser();
		private final EGLContextFactory contextFactory = new DefaultEGLContextFactory();
		private final EGLWindowSurfaceFactory surfaceFactory = new DefaultWindowSurfaceFactory();

		// set by the engine's calls, read by the GL thread; guarded by this
		private SurfaceHolder holder;
		private boolean visible;
		private int width;
		private int height;
		private boolean sizeChanged;
		private boolean exit;

		private EGL10 egl;
		private EGLDisplay display;
		private EGLConfig config;
		private EGLContext context;
		private EGLSurface surface;

		GLThread(Renderer renderer) {
			super("GLThread");
			this.renderer = renderer;
		}

		@Override
		public void run() {
			egl = (EGL10) EGLContext.getEGL();
			display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			egl.eglInitialize(display, new int[2]);
			config = configChooser.chooseConfig(egl, display);
			context = contextFactory.createContext(egl, display, config);
			GL10 gl = (GL10) context.getGL();
			try {
				while (true) {
					SurfaceHolder target = null;
					boolean changed;
					int w, h;
					synchronized (this) {
						while (!exit && (holder == null || !visible || width == 0)) {
							if (holder == null && surface != null) {
								destroySurface();
							}
							wait();
						}
						if (exit) {
							break;
						}
						if (surface == null) {
							target = holder;
						}
						changed = sizeChanged;
						sizeChanged = false;
						w = width;
						h = height;
					}
					if (target != null) {
						// made without the lock, so that the engine's calls are not held up while the
						// factory retries; it gives null once the thread is interrupted
						EGLSurface created = surfaceFactory.createWindowSurface(egl, display, config, target);
						if (created == null) {
							break;
						}
						synchronized (this) {
							surface = created;
							if (holder != target) {
								destroySurface();
								continue;
							}
						}
						egl.eglMakeCurrent(display, surface, surface, context);
						renderer.onSurfaceCreated(gl, config);
					}
					if (target != null || changed) {
						renderer.onSurfaceChanged(gl, w, h);
					}
					renderer.onDrawFrame(gl);
					egl.eglSwapBuffers(display, surface);
				}
			} catch (InterruptedException e) {
				// the engine is gone
			} finally {
				synchronized (this) {
					destroySurface();
					contextFactory.destroyContext(egl, display, context);
					egl.eglTerminate(display);
				}
			}
		}

		/** Called with the lock held; wakes a surfaceDestroyed that waits for it. */
		private void destroySurface() {
			if (surface != null) {
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				surfaceFactory.destroySurface(egl, display, surface);
				surface = null;
			}
			notifyAll();
		}

		synchronized void setVisible(boolean visible) {
			this.visible = visible;
			notifyAll();
		}

		synchronized void surfaceCreated(SurfaceHolder holder) {
			this.holder = holder;
			notifyAll();
		}

		synchronized void surfaceChanged(int width, int height) {
			this.width = width;
			this.height = height;
			sizeChanged = true;
			notifyAll();
		}

		/** Returns once the GL thread no longer draws on the surface. */
		synchronized void surfaceDestroyed() {
			holder = null;
			notifyAll();
			while (surface != null && isAlive()) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

		void requestExitAndWait() {
			synchronized (this) {
				exit = true;
				notifyAll();
			}
			interrupt();
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
