/*
 * Static pass-through to Vertexes: sprites are created, selected and switched by name, so every
 * call after addSquare3D must use the name it was registered under.
 */
package com.lorvolio.transformers.graphics;

public class Sprites {
	public Sprites(){
	}
	
	//create sprites bound to the subsystem
	public static void addSquare3D(String name,int spriteTextureResource,int w,int h,int spriteSizeX,int spriteSizeY,int maxSpriteCount)
	{
		Vertexes.addSquare3D(name, spriteTextureResource, w, h, spriteSizeX, spriteSizeY, maxSpriteCount);
	}
	public static void setSprite(String name,int sprite)
	{
		Vertexes.selectVertex(name).setSprite(sprite);
	}
	public static Vertex selectVertex(String name)
	{
		return Vertexes.selectVertex(name);
	}
}
