/*
 * Part of the GPU stand-in: a Robolectric runner that also loads and instruments the EGL and GL
 * packages in its sandbox, so that ShadowEGLContext replaces the device's EGL with StandInEGL.
 */
package com.lorvolio.transformers.gpu;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class GpuTestRunner extends RobolectricTestRunner {
	private static final String KHRONOS = "javax.microedition.khronos.";
	private static final String GLES_JNI = "com.google.android.gles_jni.";

	public GpuTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage(KHRONOS).addInstrumentedPackage(GLES_JNI);
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				return name.startsWith(KHRONOS) || name.startsWith(GLES_JNI) || super.shouldAcquire(name);
			}
		};
	}
}
