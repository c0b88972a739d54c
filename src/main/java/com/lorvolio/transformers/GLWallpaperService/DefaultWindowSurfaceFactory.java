package com.lorvolio.transformers.GLWallpaperService;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {

	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
		EGLSurface result = null;
		while(result == null && !Thread.currentThread().isInterrupted()) {
			try {
				result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
			}
			catch (Throwable t) {
				// failures are ignored; creation is retried below
			}
			finally {
				// keep retrying until the surface is created or the thread is interrupted, pausing
				// briefly between attempts
				if (result == null) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						// asked to stop: keep the interrupt, which ends the loop with no surface
						Thread.currentThread().interrupt();
					}
				}
			}
		}
		return result;
	}

	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
