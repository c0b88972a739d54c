/*
 * Static helpers for display size and scale factors, alert dialogs, throttled vibration, random
 * numbers, GL ES version lookup, hex colour parsing, raw bitmap loading and list-to-array
 * conversion. getHeight and getWidth each query the default display and cache the result in a
 * static field. The scale methods call them, so each scale call also refreshes that cache.
 * Vibration keeps the time of the last call in a static field to space calls out.
 */
package com.lorvolio.transformers.graphics;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lorvolio.transformers.TransformersWallpaperService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Utils
{

	public static int screenWidth;
	public static int screenHeight;

	public static int getHeight(Context context)
	{
		WindowManager wm = (WindowManager)
		context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		return screenWidth;
	}

	public static int getWidth(Context context)
	{
		WindowManager wm = (WindowManager)
		context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
		return screenHeight;
	}

	/**
	 * 800 divided by what getHeight returns, e.g. 400 gives 2.0.
	 */
	public static float getScale(Context context)
	{
		return (800/(float)Utils.getHeight(context));
	}

	/**
	 * The value from getHeight divided by 6.7, e.g. 670 gives 100.
	 */
	public static float getOGLScaleX(Context context)
	{
		float oglspace = 6.7f;
		return (Utils.getHeight(context)/oglspace);
	}

	/**
	 * The value from getWidth divided by 4.0, e.g. 400 gives 100.
	 */
	public static float getOGLScaleY(Context context)
	{
		float oglspace = 4.0f;
		return (Utils.getWidth(context)/oglspace);
	}

	/**
	 * Any exception while building or showing the dialog is swallowed, so a failure shows nothing
	 * and reports nothing.
	 */
	public static void alert(String sHead, String string, Context ctx)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(sHead);
			builder.setMessage(string);
			builder.setPositiveButton("ok", null);
			builder.show();
		}
		catch (Exception e)
		{
		}
	}

	private static Vibrator v;
	/**
	 * Set when the class loads, so a call within the first 100 ms after Utils is loaded is ignored
	 * too.
	 */
	private static long vibrated = System.currentTimeMillis();

	public static void vibratePhone(Context context, long ms)
	{ 
		// Calls less than 100 ms after the last vibration are dropped: with the last one at 1000
		// ms, a call at 1050 does nothing and a call at 1101 vibrates.
		if (System.currentTimeMillis() - vibrated > 100){
			v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(ms);
			vibrated = System.currentTimeMillis();
		}
	}

	public static void getScreenBounds(Context context)
	{
		getWidth(context);
		getHeight(context);
	}

	public static float getRandomFloat()
	{
		Random randomGenerator = new Random();
		return randomGenerator.nextFloat();
	}

	/**
	 * Returns 0 up to maxvalue minus one; maxvalue must be positive or nextInt throws
	 * IllegalArgumentException.
	 */
	public static int getRandomInt(int maxvalue)
	{
		Random randomGenerator = new Random();
		return randomGenerator.nextInt(maxvalue);
	}

	/**
	 * Returns minvalue up to maxvalue minus one, e.g. (10, 3) gives 3 to 9; maxvalue must exceed
	 * minvalue.
	 */
	public static int getRandomInt(int maxvalue, int minvalue)
	{
		Random randomGenerator = new Random();
		return randomGenerator.nextInt(maxvalue - minvalue) + minvalue;
	}
	
	public static String getGLVersion(Context context)
	{
		ActivityManager am = (ActivityManager) context
		.getSystemService(Context.ACTIVITY_SERVICE);

		ConfigurationInfo info = am.getDeviceConfigurationInfo();

		return info.getGlEsVersion();
	}
	public static int RGB(int r, int g, int b)
	{
		return Color.argb(0xff, r, g, b);
	}
	/**
	 * Parses six hex digits without a hash into channels, e.g. FF8000 gives {255, 128, 0}; only
	 * the first six characters are read.
	 */
	public static int[] RGB(String sColor)
	{
		int r = Integer.parseInt(sColor.substring(0, 2), 16);
		int g = Integer.parseInt(sColor.substring(2, 4), 16);
		int b = Integer.parseInt(sColor.substring(4, 6), 16);
		return new int[]
		            {
				r, g, b
		            };
	}
	/**
	 * Reads through the static context on TransformersWallpaperService, which must be set first.
	 * Returns null when decoding fails or when an exception is caught and logged; cfg only states
	 * a preferred pixel format.
	 */
	public static Bitmap loadBitmapResource(int Resource,Bitmap.Config cfg) 
	{

		InputStream is = TransformersWallpaperService.context.getResources().openRawResource(Resource);
		Bitmap mBitmap = null;
		try
		{
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inPreferredConfig=cfg;
			mBitmap = BitmapFactory.decodeStream(is,null,bitmapOptions);
			is.close();

		} catch (Exception e) 
		{
			Log.e("bitmap loading exeption",e.getLocalizedMessage());
		}
		return mBitmap;
	}
	
	/**
	 * Unboxes each element in order, so a null element throws NullPointerException; the two
	 * methods below do the same for Float and Short.
	 */
	public static int[] IntegerALTointA(ArrayList<Integer> al){
		int[] intA = new int[al.size()];
		for (int i = 0; i < al.size(); i++){
			Integer f = al.get(i);
			intA[i] = f;
		}
		return intA;
	}

	
	public static float[] FloatALTofloatA(ArrayList<Float> al){
		float[] floatA = new float[al.size()];
		for (int i = 0; i < al.size(); i++){
			Float f = al.get(i);
			floatA[i] = f;
		}
		return floatA;
	}
	public static short[] ShortALToshortA(ArrayList<Short> al){
		short[] shortA = new short[al.size()];
		for (int i = 0; i < al.size(); i++){
			Short f = al.get(i);
			shortA[i] = f;
		}
		return shortA;
	}

}
