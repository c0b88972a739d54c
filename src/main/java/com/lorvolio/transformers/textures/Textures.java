/*
 * Keeps a static registry that maps a name to the GL texture IDs created under it. addTexture
 * uploads a bitmap, from a resource or passed in directly, as a 2D texture with linear
 * minification. It files the new ID under the name and then recycles the bitmap. Lookups return
 * the first ID or all IDs for a name, and removal deletes textures through the same shared GL
 * handle. Every call issues GL10 commands, so a current GL context is needed.
 */
package com.lorvolio.transformers.textures;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.lorvolio.transformers.graphics.OpenGL;
import com.lorvolio.transformers.graphics.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class Textures
{
	private static Map<String, List<Integer>> textureMap = new HashMap<String, List<Integer>>();
	
	public static void addTexture(String typename, int resid)
	{
		Bitmap mBitmap = Utils.loadBitmapResource(resid, Bitmap.Config.RGB_565);
		
		int[] textureIDs = new int[1];

		OpenGL.gl.glGenTextures(1, textureIDs, 0);
		int mTextureId = textureIDs[0];
		OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);		
		OpenGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	
		tm_put(typename, mTextureId);	

		mBitmap.recycle();	
		
	}
	
	public static void addTexture(String typename, Bitmap mBitmap)
	{
		int[] textureIDs = new int[1];

		OpenGL.gl.glGenTextures(1, textureIDs, 0);
		int mTextureId = textureIDs[0];
		OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);		
		OpenGL.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	
		tm_put(typename, mTextureId);	
	
		// The pixels are already uploaded when recycle runs, so the caller's bitmap can't be used
		// after this call.
		mBitmap.recycle();	
		
	}
	public static void removeTextures()
	{
		// A failure for one name is swallowed, so the remaining names' IDs are still deleted before
		// the map is cleared.
		for (String name : textureMap.keySet())
		{
			try
			{
				int[] textures =  selectTextureIDs(name);				 
				OpenGL.gl.glDeleteTextures(textures.length,textures,0);
			} catch (Exception e) {}			
		}		
		textureMap.clear();
	}
	
	public static void removeTexture(String name)
	{
		if (textureMap.get(name) != null)
		{			
			int[] textures =  selectTextureIDs(name);				 
			OpenGL.gl.glDeleteTextures(textures.length,textures,0);
		}
		textureMap.remove(name);
	}
	
	/**
	 * A name's list is created on first use and each later ID is appended, so three resources
	 * added under one name give a three-ID list in upload order.
	 */
	private static void tm_put(String typename, int textureId)
	{
		List<Integer> ids = textureMap.get(typename);
		if (ids == null)
		{
			ids = new ArrayList<Integer>();
			textureMap.put(typename,ids);
		}
		ids.add (textureId);
	}
	
	public void addTextures(String typename,int[] resid)
	{
		for (int i = 0 ; i < resid.length ; i++)
		{		
			addTexture( typename,resid[i]);			
		}		
	}
	
	public void addTextures(String[] typename,int[] resid)
	{
		for (int i = 0 ; i < resid.length ; i++)
		{		
			addTexture( typename[i],resid[i]);		
		}		
	}
	

	
	private void selectTexture(int textureId)
	{	
		 OpenGL.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
	
	
	public void selectTexture(String obj)
	{	
	
		 selectTexture(selectTextureID(obj));
	}
	
	
	public static int selectTextureID(String obj)
	{			
		// Returns the first ID filed under the name; an unknown name throws NullPointerException.
		return  textureMap.get(obj).get(0);		
	}
	
	public static int[] selectTextureIDs(String obj)
	{			
		ArrayList<Integer> aid = new ArrayList<Integer>();
		
		List<Integer> al = textureMap.get(obj);
			
		for (int i = 0 ; i < al.size() ; i++)
			aid.add(al.get(i));
		
		return Utils.IntegerALTointA(aid);		
		
	}
	


}
