/*
 * Draws a string as 2D sprites, one vertex per character selected by the name "fontchar2D" plus
 * its char code, laid out in columns and rows from (x, y) between opengl.setOrthoStart and
 * setOrthoEnd. Cell width comes from the shared font bitmap, taken as 16 cells across, plus the
 * extra spacing given to the constructor. setText caches the longest line length, and setToCenterX
 * uses it to centre the whole block horizontally.
 */
package com.lorvolio.transformers.texts;

import android.content.Context;

import com.lorvolio.transformers.OpenGLRenderer;
import com.lorvolio.transformers.graphics.OpenGL;
import com.lorvolio.transformers.graphics.Utils;
import com.lorvolio.transformers.graphics.Vertexes;

public class DynamicText
{
	private Context context;
	private String name;	
	private OpenGL opengl;
	private String text = "";
	private float scale = 0.5f;
	private float x;
	private float y;
	private int charSpace = 26;
	private int charSpriteSize;
	private int maxcharcount = 0;
	private int maxsentencecount = 0;
	private int screenheight;
	private int screenwidth;
	private int fontWidth;
	private int fontHeight;
	
	private float drawscale = 1;
	
	public DynamicText(Context _context ,OpenGL _opengl, String _name, float _x,float _y, int _charspace)
	{
		this.setName(_name);
		this.opengl = _opengl;
		this.setContext(_context);
		this.x = _x;
		this.y = _y;
		// For example, a 512-pixel-wide font bitmap gives 32-pixel cells, and with _charspace 2
		// the character origins are 34 pixels apart.
		charSpriteSize = (OpenGLRenderer.fontBitmap.getWidth() / 16);
		charSpace = charSpriteSize+_charspace;
		
		this.setScreenheight(Utils.getWidth(_context));
		this.screenwidth = Utils.getHeight(_context);
		
		this.setFontWidth(OpenGLRenderer.fontBitmap.getWidth());
		this.setFontHeight(OpenGLRenderer.fontBitmap.getWidth()/8);	
	}
	
	void createText(String startstring)
	{
		getMaxCharCount();
	}
	
	/**
	 * Splits on newlines and keeps the longest segment length; empty text yields one empty
	 * segment, so the count is 0.
	 */
	private void getMaxCharCount()
	{
		maxcharcount = 0;
		for (int i = 0 ; i < text.split("\n").length ; i++)
		{
			if (text.split("\n")[i].length() > maxcharcount)
				maxcharcount = text.split("\n")[i].length();
		}
		
		
	}

	
	/**
	 * Recounts only when the text differs, so calling this every frame with the same string costs
	 * only the comparison.
	 */
	public DynamicText setText(String tex)
	{
		if (!this.text.equals(tex))
		{
			this.text = tex;
			createText(tex);
		}
		return this;
	}
	
	public void draw()
	{
	
		int column = 0;
		int row = 0;
		
		opengl.setOrthoStart();
		
		
		int c = 0;		
		final int l = text.length();
		for (int i = 0; i < l; i++)
		{		
		
			c = text.charAt(i);
			// The offset uses the column before the increment, so a line's first character sits at
			// offset 0 and each following one is charSpace*drawscale further right.
			int offsetx = (int) (charSpace * column * drawscale);		
			column++;
		
			if ((text.charAt(i)+"").equals("\n"))
			{
					
				// row is an int, so the compound add truncates: with charSpace 34 each newline
				// moves down 40 at drawscale 1, or 20 at drawscale 0.5. The newline and the
				// character after it both start at x.
				row += (charSpace+6) * drawscale;
				
				column = 0;
				offsetx = 0;
			
			}
			int offsety = row;

			// Save and load around each character keep its translate and scale from carrying over
			// to the next one.
			opengl.saveMatrix();
			
				Vertexes.selectVertex ("fontchar2D"+c ).translate(x+offsetx, y+offsety).scale(drawscale,drawscale,drawscale).draw(true);
				
			opengl.loadMatrix();
		}
		
		
		opengl.setOrthoEnd();
	}



	public DynamicText setScale(float _scale)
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
	
	public void setToCenterX()
	{
		getMaxCharCount();
		float xx =  (screenwidth/2) - ((maxcharcount*charSpace*drawscale)/2);
			
		setX(xx);		
	}
	
	public void setDrawScale(float scale)
	{
		// The value is stored divided by the renderer's SCALE and multiplied back in getDrawScale,
		// so a value set here reads back unchanged while draw uses the divided factor.
		this.drawscale = scale/OpenGLRenderer.SCALE;
	}
	
	public float getDrawScale()
	{
		return this.drawscale*OpenGLRenderer.SCALE;
	}
	
	public DynamicText setXY(float _x, float _y)
	{
		if (this.x != _x)
			this.x = _x;
		if (this.y != _y)
			this.y = _y;
		return this;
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

	public void setMaxsentencecount(int maxsentencecount)
	{
		this.maxsentencecount = maxsentencecount;
	}

	public int getMaxsentencecount()
	{
		return maxsentencecount;
	}

	public void setScreenheight(int screenheight)
	{
		this.screenheight = screenheight;
	}

	public int getScreenheight()
	{
		return screenheight;
	}

	public void setFontWidth(int fontWidth)
	{
		this.fontWidth = fontWidth;
	}

	public int getFontWidth()
	{
		return fontWidth;
	}

	public void setFontHeight(int fontHeight)
	{
		this.fontHeight = fontHeight;
	}

	public int getFontHeight()
	{
		return fontHeight;
	}

	
	
}
