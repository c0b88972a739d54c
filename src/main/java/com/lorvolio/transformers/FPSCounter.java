package com.lorvolio.transformers;

public class FPSCounter {
	
	static long frameCounter = 0; // used to count number of frame - initialise with 0
	static long lastFpsTime = System.currentTimeMillis(); // log time in ms - initialise with current time
	private static double NOW_FPS = 60;
	static double 	NORM_FPS =60;
	
	static double  showFPS(int time) {

	// only recompute once more than a second has passed
	if (time > 1000) {
	double FPS = ((double)frameCounter/(double)time) * 1000; 
	frameCounter = 0; // reset framecounter
	lastFpsTime = System.currentTimeMillis(); // reset last fps time
	NOW_FPS = FPS;
	}
	
	 return NOW_FPS;
	}
		
}
