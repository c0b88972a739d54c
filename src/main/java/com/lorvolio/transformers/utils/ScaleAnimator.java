/*
 * Steps a value back and forth between a start and an end by a fixed step on each next call,
 * clamping at each bound and turning round. Without cycling it stops at the first bound reached.
 * setValue jumps straight to a value and restarts the motion.
 */
package com.lorvolio.transformers.utils;

public class ScaleAnimator
{
	boolean bScale = true;
	float iScale = 1f;
	boolean bCycle = true;
	
	boolean bRun = true;
	
	float startScale= 1f;
	float endScale= 1f;
	float stepScale= 1f;
	
	
	public ScaleAnimator(float _startScale, float _endScale, float _step, boolean _bCycle)
	{
		startScale = _startScale;
		endScale = _endScale;
		stepScale = _step;
		iScale = startScale;		
		bCycle = _bCycle;
		
		if (startScale > endScale)
			bScale = false;		
		else
			bScale = true;
	}
	
	public ScaleAnimator next()
	{	
	
		if (bRun)
		{
			if (bScale)
			{					
				// For example, start 1, end 2 and step 0.4 give 1.4, then 1.8, then 2.2, which
				// clamps to 2 and turns down.
				iScale += stepScale;
				
				if (iScale > Math.max(startScale, endScale))
				{
					iScale = Math.max(startScale, endScale);				
					bScale = false;
					
					if (!bCycle) bRun = false;
				}
			}
			else
			{					
				iScale -= stepScale;
			
				if ( iScale <  Math.min(startScale, endScale) )
				{
					iScale = Math.min(startScale, endScale);
					
					bScale = true;
					
					if (!bCycle) bRun = false;
				}
			}
		}
		
		return this;
	}
	
	public float value()
	{
		return iScale;
	}
	
	public void setValue (float _value)
	{
		if (_value > endScale)
			bScale = false;
		else
			bScale = true;
		
		bRun = true;
		
		iScale = _value;
	}
}
