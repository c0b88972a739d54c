/*
 * Part of the GPU stand-in: a Robolectric shadow whose EGLContext.getEGL() hands out the stand-in
 * EGL10 in place of the device's. It takes effect only under GpuTestRunner, which loads the
 * javax.microedition.khronos classes into the sandbox.
 */
package com.lorvolio.transformers.gpu;

import javax.microedition.khronos.egl.EGL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "javax.microedition.khronos.egl.EGLContext", isInAndroidSdk = false)
public class ShadowEGLContext {
	private static final EGL egl = new StandInEGL();

	@Implementation
	protected static EGL getEGL() {
		return egl;
	}
}
