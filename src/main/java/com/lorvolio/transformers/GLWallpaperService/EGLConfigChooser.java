package com.lorvolio.transformers.GLWallpaperService;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * An interface used to choose an EGLConfig available on the device
 *
 */
interface EGLConfigChooser {

	EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);

}
