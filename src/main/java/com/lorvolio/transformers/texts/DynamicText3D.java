/*
 * Draws a string as a vertical column of 3D character sprites, each the vertex selected by
 * "fontchar3D" plus its char code, all at the same x, spread along y and placed at z -9.3, tinted
 * with a hex colour. Unless the renderer is paused, each character is also rotated by the negative
 * of the renderer's current angle. A lifetime in milliseconds, counted from construction, lets
 * callers drop expired texts through isAlive.
 */
package com.lorvolio.transformers.texts;

import android.content.Context;

import com.lorvolio.transformers.OpenGLRenderer;
import com.lorvolio.transformers.graphics.OpenGL;
import com.lorvolio.transformers.graphics.Vertex;
import com.lorvolio.transformers.graphics.Vertexes;

public class DynamicText3D
{
	private Context context;
	private String name;
	private OpenGL opengl;
	private String text = "";
	private float scale = 0.5f;
	private float x;
	private float y;
	private float charSpace = 0.26f;
	private float charSpriteSize;
	private int maxcharcount = 0;
	private float drawscale = 1;
	private float alpha = 1f;
	private String hexColor;
	private long starttime;
	private long lifeTime;
	private float ialpha = 0.01f;
	private boolean bAnimate;
	
	public DynamicText3D(Context _context ,OpenGL _opengl, String _name, float _x,float _y, int _charspace, String hexaColor, long _lifeTime, boolean _bAnimate)
	{
		this.setName(_name);
		this.opengl = _opengl;
		this.setContext(_context);
		this.x = _x;
		this.y = _y;
		this.hexColor = hexaColor;
		this.lifeTime = _lifeTime;
		this.bAnimate = _bAnimate;
		// Cell size in scene units: a 512-pixel-wide bitmap gives 512/16/100 = 0.32.
		charSpriteSize = OpenGLRenderer.fontBitmap.getWidth() / 16f /100f;
		
		setCharSpace (charSpriteSize+(_charspace/100f));
		
		starttime = System.currentTimeMillis();
	}
	
	public boolean isAlive()
	{
		// A lifetime of 0 means the text never expires; otherwise it stays alive until more than
		// lifeTime milliseconds have passed since construction.
		if (lifeTime == 0)
			return true;
		
		if (System.currentTimeMillis()-starttime > lifeTime)
			return false;
		else
			return true;
	}
	
	void createText(String startstring)
	{
		// Counting starts from the previous maxcharcount, so it holds the longest line of any text
		// set on this object so far.
		for (int i = 0 ; i < text.split("\n").length ; i++)
		{
			if (text.split("\n")[i].length() > maxcharcount)
				maxcharcount = text.split("\n")[i].length();
		}		
	}
	
	public DynamicText3D setText(String tex)
	{
		if (!this.text.equals(tex))
		{
			this.text = tex;
			createText(tex);
		}
		return this;
	}
	
	public float getAlpha()
	{
		return alpha;
	}

	public void draw()
	{
		// alpha drops by ialpha on every draw, so getAlpha goes from 1 to 0 after 100 draws; the
		// colour itself is still set at full opacity.
		alpha -= ialpha;
		opengl.colorFromHEX(hexColor, 1f);
		
		float offsety;
		
		
		final int l = text.length();
		for (int i = l-1; i >= 0; i--)
		{
			final int c = text.charAt(i);
			// This equals (2i - l) * drawscale / 8. For 4 characters at drawscale 1, index 0 sits
			// at -0.5 and index 3 at +0.25, so later characters sit at larger y.
			offsety = (i-(l-i))*(drawscale/8f);
			opengl.saveMatrix();
				// The rotation goes onto the saved matrix before the vertex's translate and scale,
				// and loadMatrix undoes it along with them.
				if (!OpenGLRenderer.bPause)
				opengl.rotate(-OpenGLRenderer.angle, 0f, 0, 1);
				Vertex v = Vertexes.selectVertex ("fontchar3D"+c );
				v.translate(x, y+offsety,-9.3f).activateTexture().scale(drawscale,drawscale,drawscale);
				
				
				v.draw(true);
				
			opengl.loadMatrix();
		}		
	}

	public DynamicText3D setScale(float _scale)
	{
		this.scale = _scale;
		return this;
	}
	public float getScale()
	{
		return scale;
	}
	public void setX(float _x)
	{
		if (this.x != _x)
			this.x = _x;
	}	
	public void setY(float _y)
	{
		if (this.y != _y)
			this.y = _y;
	}
	public float getX()
	{
		return this.x;
	}
	
	public float getY()
	{
		return this.y;
	}
	
	public void setDrawScale(float scale)
	{
		this.drawscale = scale;
	}
	
	public float getDrawScale()
	{
		return this.drawscale;
	}
	
	public DynamicText3D setXY(float _x, float _y)
	{
		
		if (this.x != _x)
			this.x = _x;
		if (this.y != _y)
			this.y = _y;
		return this;
	}

	public String getHexaColor()
	{
		return hexColor;
	}

	public boolean animate()
	{
		return bAnimate;
	}
	
	
	

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return context;
	}

	
	public void setCharSpace(float charSpace)
	{
		this.charSpace = charSpace;
	}
	public float getCharSpace()
	{
		return charSpace;
	}
	
	
}
