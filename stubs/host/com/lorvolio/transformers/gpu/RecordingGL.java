/*
 * Part of the GPU stand-in: a GL10 that draws nothing and records each call made on it, so that a
 * run can tell what was drawn. glGenTextures hands out new ids; other calls return 0, false or
 * null. The calls between two eglSwapBuffers make a frame; the last frames are kept.
 */
package com.lorvolio.transformers.gpu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RecordingGL implements InvocationHandler {
	private static final int FRAMES_KEPT = 50;

	/** One call: the GL method's name and its arguments (arrays copied as they were). */
	public static final class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			return name + Arrays.deepToString(args);
		}
	}

	/** One glDrawArrays of a frame, with the texture bound and the colour set when it was made. */
	public static final class Draw {
		public final int texture;
		public final float[] color;

		Draw(int texture, float[] color) {
			this.texture = texture;
			this.color = color;
		}
	}

	private static List<Call> current = new ArrayList<Call>();
	private static final List<List<Call>> frames = new ArrayList<List<Call>>();
	private static int framesDone;
	private static int nextTextureId = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new RecordingGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "RecordingGL";
		}
		Object[] copy = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < copy.length; i++) {
			if (copy[i] instanceof int[]) {
				copy[i] = ((int[]) copy[i]).clone();
			} else if (copy[i] instanceof float[]) {
				copy[i] = ((float[]) copy[i]).clone();
			}
		}
		synchronized (RecordingGL.class) {
			if (method.getName().equals("glGenTextures")) {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					ids[(Integer) args[2] + i] = nextTextureId++;
				}
			}
			current.add(new Call(method.getName(), copy));
		}
		if (method.getName().equals("glGetString")) {
			return "OpenGL ES-CM 1.0 (GPU stand-in)";
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
	}

	static synchronized void endFrame() {
		frames.add(current);
		if (frames.size() > FRAMES_KEPT) {
			frames.remove(0);
		}
		current = new ArrayList<Call>();
		framesDone++;
		RecordingGL.class.notifyAll();
	}

	/** The calls recorded since the last frame ended, and the frame is not closed. */
	public static synchronized List<Call> pending() {
		return new ArrayList<Call>(current);
	}

	/** Waits until count more frames have ended and returns the last of them, or null on timeout. */
	public static synchronized List<Call> awaitFrames(int count, long timeoutMillis) throws InterruptedException {
		int target = framesDone + count;
		long end = System.currentTimeMillis() + timeoutMillis;
		while (framesDone < target && System.currentTimeMillis() < end) {
			RecordingGL.class.wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return framesDone < target ? null : frames.get(frames.size() - 1);
	}

	/** The draws of a frame, in order. */
	public static List<Draw> draws(List<Call> frame) {
		List<Draw> draws = new ArrayList<Draw>();
		int texture = 0;
		float[] color = { 1, 1, 1, 1 };
		for (Call c : frame) {
			if (c.name.equals("glBindTexture")) {
				texture = (Integer) c.args[1];
			} else if (c.name.equals("glColor4f")) {
				color = new float[] { (Float) c.args[0], (Float) c.args[1], (Float) c.args[2], (Float) c.args[3] };
			} else if (c.name.equals("glDrawArrays")) {
				draws.add(new Draw(texture, color));
			}
		}
		return draws;
	}

	/** Forgets all frames and calls. */
	public static synchronized void reset() {
		frames.clear();
		current = new ArrayList<Call>();
	}
}
