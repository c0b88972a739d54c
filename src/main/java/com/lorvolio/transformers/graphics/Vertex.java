/*
 * One named quad: its corner positions and texture coordinates in direct buffers, drawn as a
 * triangle strip on the shared OpenGL.gl with the texture filed under the same name in Textures.
 * translate, rotate and scale act on the current GL matrix at once and return the vertex, so calls
 * chain; callers wrap them in saveMatrix and loadMatrix. A vertex made from a sprite sheet shows one
 * frame of it at a time, chosen with setSprite.
 */
package com.lorvolio.transformers.graphics;

import com.lorvolio.transformers.textures.Textures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Vertex
{
	private String name;
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private int size;
	private int count;
	
	private int sheetWidth;
	private int sheetHeight;
	private int spriteSizeX;
	private int spriteSizeY;
	private int maxSpriteCount;
	
	public Vertex(String _name, float[] vertices, float[] texCoords, int _size)
	{
		name = _name;
		size = _size;
		count = vertices.length / size;
		vertexBuffer = toBuffer(vertices);
		textureBuffer = toBuffer(texCoords);
	}
	
	/** A sprite sheet of sheetWidth x sheetHeight pixels, cut into frames of spriteSizeX x spriteSizeY. */
	Vertex setSpriteSheet(int _sheetWidth, int _sheetHeight, int _spriteSizeX, int _spriteSizeY, int _maxSpriteCount)
	{
		sheetWidth = _sheetWidth;
		sheetHeight = _sheetHeight;
		spriteSizeX = _spriteSizeX;
		spriteSizeY = _spriteSizeY;
		maxSpriteCount = _maxSpriteCount;
		setSprite(0);
		return this;
	}
	
	/**
	 * Frames run left to right, then top to bottom; a number past the last frame starts again
	 * from the first.
	 */
	public void setSprite(int sprite)
	{
		int frame = sprite % maxSpriteCount;
		int columns = sheetWidth / spriteSizeX;
		float u0 = (float) (frame % columns * spriteSizeX) / sheetWidth;
		float v0 = (float) (frame / columns * spriteSizeY) / sheetHeight;
		float u1 = u0 + (float) spriteSizeX / sheetWidth;
		float v1 = v0 + (float) spriteSizeY / sheetHeight;
		textureBuffer = toBuffer(new float[] { u0, v1, u0, v0, u1, v1, u1, v0 });
	}
	
	public Vertex activateTexture()
	{
		OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, Textures.selectTextureID(name));
		return this;
	}
	
	public Vertex translate(float x, float y)
	{
		return translate(x, y, 0);
	}
	
	public Vertex translate(float x, float y, float z)
	{
		OpenGL.gl.glTranslatef(x, y, z);
		return this;
	}
	
	public Vertex rotate(float angle, float x, float y, float z)
	{
		OpenGL.gl.glRotatef(angle, x, y, z);
		return this;
	}
	
	public Vertex scale(float x, float y, float z)
	{
		OpenGL.gl.glScalef(x, y, z);
		return this;
	}
	
	/** With bindTexture the vertex binds its own texture first; without it the one bound last is used. */
	public void draw(boolean bindTexture)
	{
		if (bindTexture)
			activateTexture();
		OpenGL.gl.glVertexPointer(size, GL10.GL_FLOAT, 0, vertexBuffer);
		OpenGL.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		OpenGL.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, count);
	}
	
	public void release()
	{
		vertexBuffer = null;
		textureBuffer = null;
	}
	
	private static FloatBuffer toBuffer(float[] values)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = bb.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
