/*
 * Wraps a GL10 handle with helpers for state setup, matrices, colours, textured quads and lines.
 * The handle and context are static, so every instance shares them and each new construction
 * replaces them for all callers. width and height belong to each instance: createViewPort sets
 * them and setOrthoStart reads them, so the viewport must be created on the same instance before
 * an ortho pass. setOrthoStart and setOrthoEnd must be called as a pair, because the first pushes
 * the projection matrix and shifts the modelview by -7 on z, and the second pops it and shifts
 * back.
 */
package com.lorvolio.transformers.graphics;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLU;

import com.lorvolio.transformers.textures.Textures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class OpenGL {
	public static GL10 gl = null;
	int width = 0;
	int height = 0;
	public static Context context;

	public OpenGL(GL10 gl, Context context) {
		OpenGL.gl = gl;
		OpenGL.context = context;
	}

	public String getVersion() {
		return gl.glGetString(GL10.GL_VERSION);
	}

	public String getExtensions() {
		return gl.glGetString(GL10.GL_EXTENSIONS);
	}

	/**
	 * Plain substring test on the version string: any version text containing 1.1 counts.
	 */
	public boolean isGL11() {
		return getVersion().indexOf("1.1") > -1;
	}

	/**
	 * Additive blending: the source colour is weighted by its alpha and added to what is already
	 * drawn, and depth testing stays off while this is set.
	 */
	public void setAlphaBlendEnabled() {
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}

	public void setAlphaBlendDisabled() {
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Standard alpha blending mixes source and destination by source alpha; the disable method
	 * below restores the same state as setAlphaBlendDisabled.
	 */
	public void setClearTransparentBGEnabled() {
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}

	public void setClearTransparentBGDisabled() {
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Takes channels from 0 to 255 and scales them to GL's 0 to 1 range, e.g. 255 gives 1.0 and
	 * 128 gives about 0.502.
	 */
	public void setClearColor(int r, int g, int b, int a) {
		gl.glClearColor(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	/**
	 * Both client arrays are enabled here and stay on, so later draw calls read the vertex and
	 * texture coordinate pointers.
	 */
	public void init() {
		gl.glClearColor(0, 0, 0, 1);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void createViewPort(int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
	}

	/**
	 * gluLookAt multiplies onto the projection matrix without loading identity first, so it
	 * composes with whatever projection is current, such as one set by setPerspective. The mode is
	 * left at modelview afterwards.
	 */
	public void setCamera(float eyeX, float eyeY, float eyeZ, float centerX,
			float centerY, float centerZ, float upX, float upY, float upZ) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		GLU.gluLookAt(gl, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX,
				upY, upZ);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void setPerspective(float fovy, float aspect, float zNear,
			float zFar) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fovy, aspect, zNear, zFar);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void setOrthoStart() {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Maps x to 0..width and y with top at 0 and bottom at height; the scale by -1 then flips
		// both x and y.
		GLU.gluOrtho2D(gl, 0, width, height, 0);
		gl.glScalef(-1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glTranslatef(0, 0, -7);
	}

	public void setOrthoEnd() {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glTranslatef(0, 0, 7f);
	}

	public void setMatrixMode(int mode) {
		gl.glMatrixMode(mode);
	}

	public void saveMatrix() {
		gl.glPushMatrix();
	}

	public void loadMatrix() {
		gl.glPopMatrix();
	}

	public void loadIdentity() {
		gl.glLoadIdentity();
	}

	public void scale(float x, float y, float z) {
		gl.glScalef(x, y, z);
	}

	public OpenGL translate(float x, float y, float z) {
		gl.glTranslatef(x, y, z);
		return this;
	}

	public OpenGL rotate(float angle, float x, float y, float z) {
		gl.glRotatef(angle, x, y, z);
		return this;
	}

	public void clear(int mask) {
		gl.glClear(mask);
	}

	public OpenGL color4f(float r, float g, float b, float a) {
		gl.glColor4f(r, g, b, a);
		return this;
	}

	/**
	 * Reads the first six characters as hex pairs with no leading hash, e.g. FF8000 gives 255,
	 * 128, 0, which become 1.0, about 0.502 and 0.0. Alpha is passed through unchanged.
	 */
	public OpenGL colorFromHEX(String sColor, float alpha) {
		int r = Integer.parseInt(sColor.substring(0, 2), 16);
		int g = Integer.parseInt(sColor.substring(2, 4), 16);
		int b = Integer.parseInt(sColor.substring(4, 6), 16);
		gl.glColor4f(r / 255f, g / 255f, b / 255f, alpha);
		return this;
	}

	/**
	 * Same parsing plus a fourth pair for alpha, so the string needs eight hex digits, e.g.
	 * FF800080 gives alpha of about 0.502.
	 */
	public OpenGL colorFromHEX(String sColor) {
		int r = Integer.parseInt(sColor.substring(0, 2), 16);
		int g = Integer.parseInt(sColor.substring(2, 4), 16);
		int b = Integer.parseInt(sColor.substring(4, 6), 16);
		int a = Integer.parseInt(sColor.substring(6, 8), 16);
		gl.glColor4f(r / 255f, g / 255f, b / 255f, a / 255f);
		return this;
	}

	public void createColorFromRGBA(int r, int g, int b, int a) {
		this.color4f(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	// this method adds 2d textures to the Vertex class
	public OpenGL addStaticText2D(String name, int top, int left,
			int bottom, int right, int textureResource) {
		// The texture is registered under the same name as the vertex data added below.
		Textures.addTexture(name, textureResource);

		int py0, py1, px0, px1;

		// The quad is centred on the origin using half of bottom and right with integer division,
		// so bottom 101 gives y from -50 to 50.
		py0 = -(bottom / 2);
		py1 = (bottom / 2);
		px0 = -(right / 2);
		px1 = (right / 2);

		float[] vertices = { px0, py0, px0, py1, px1, py0, px1, py1 };
		float[] texCoords = { 0, 0, 0, 1, 1, 0, 1, 1 };
		Vertexes.addVertex(name, vertices, texCoords, 2, px0, py1);
		return this;
	}

	public void drawLine(Point v1, Point v2) {
		float[] vertices = {v1.x, v1.y, v2.x, v2.y};
	    // Each call allocates a new direct buffer of four bytes per float in native order, as GL
	    // requires, and rewinds it so drawing starts at the first vertex.
	    ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
	    vbb.order(ByteOrder.nativeOrder());
	    FloatBuffer vertexBuffer = vbb.asFloatBuffer();
	    vertexBuffer.put(vertices);
	    vertexBuffer.position(0);
		
		// This replaces the current vertex pointer, so any later draw must set its own.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState (GL10.GL_VERTEX_ARRAY); 
		gl.glDrawArrays( GL10.GL_LINES, 0, 2); 
	}
}
