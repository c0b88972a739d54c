/*
 * Keeps a static registry that maps a name to its Vertex. The addSquare methods upload the square's
 * texture into Textures under the same name and file a quad centred on the origin: 3D squares are
 * in scene units of pixels/100 (a 32-pixel cell is 0.32), 2D squares in pixels for the
 * orthographic pass between OpenGL.setOrthoStart and setOrthoEnd.
 */
package com.lorvolio.transformers.graphics;

import android.graphics.Bitmap;

import com.lorvolio.transformers.textures.Textures;

import java.util.HashMap;
import java.util.Map;

public class Vertexes
{
	private static Map<String, Vertex> vertexMap = new HashMap<String, Vertex>();
	
	public static Vertex selectVertex(String name)
	{
		return vertexMap.get(name);
	}
	
	public static void removeVertex(String name)
	{
		vertexMap.remove(name);
	}
	
	public static void removeVertexes()
	{
		for (Vertex v : vertexMap.values())
			v.release();
		vertexMap.clear();
	}
	
	public static void addSquare3D(String name, int resource, int w, int h)
	{
		Textures.addTexture(name, resource);
		addSquare(name, w / 100f, h / 100f, true);
	}
	
	public static void addSquare3D(String name, Bitmap bitmap, int w, int h)
	{
		Textures.addTexture(name, bitmap);
		addSquare(name, w / 100f, h / 100f, true);
	}
	
	public static void addSquare3D(String name, int resource, int w, int h, int spriteSizeX, int spriteSizeY, int maxSpriteCount)
	{
		Bitmap sheet = Utils.loadBitmapResource(resource, Bitmap.Config.RGB_565);
		int sheetWidth = sheet.getWidth();
		int sheetHeight = sheet.getHeight();
		Textures.addTexture(name, sheet);
		addSquare(name, w / 100f, h / 100f, true).setSpriteSheet(sheetWidth, sheetHeight, spriteSizeX, spriteSizeY, maxSpriteCount);
	}
	
	public static void addSquare2D(String name, int resource, int w, int h, boolean flipY)
	{
		Textures.addTexture(name, resource);
		addSquare(name, w, h, flipY);
	}
	
	public static void addSquare2D(String name, Bitmap bitmap, int w, int h, boolean flipY)
	{
		Textures.addTexture(name, bitmap);
		addSquare(name, w, h, flipY);
	}
	
	public static void addVertex(String name, float[] vertices, float[] texCoords, int size, int x, int y)
	{
		vertexMap.put(name, new Vertex(name, vertices, texCoords, size));
	}
	
	/**
	 * The corners go in strip order: bottom left, top left, bottom right, top right. flipY puts the
	 * top of the image at the larger y, as the 3D scene's y axis points up.
	 */
	private static Vertex addSquare(String name, float w, float h, boolean flipY)
	{
		float x0 = -w / 2, x1 = w / 2, y0 = -h / 2, y1 = h / 2;
		float t0 = flipY ? 1 : 0, t1 = flipY ? 0 : 1;
		float[] vertices = { x0, y0, x0, y1, x1, y0, x1, y1 };
		float[] texCoords = { 0, t0, 0, t1, 1, t0, 1, t1 };
		Vertex v = new Vertex(name, vertices, texCoords, 2);
		vertexMap.put(name, v);
		return v;
	}
}
