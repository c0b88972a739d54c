/*
 * Mutable state for one ring: position, angle in degrees with its per-step change, scale, depth
 * values with their step, velocity, and color index.
 */
package com.lorvolio.transformers;

public class ObjectRing {

	public float x = 5000.0f; // current position
	public float y = 5000.0f; // current position
	
	public float znow;
	public float z1;
	public float z2;
	public float step_z;
	
	public float angle; // degrees
	public float scale;
	public float steps_angle;
	
	public float velx;
	public float vely;
	
	public int color;
	public int from_to;
	
	
	public boolean bZfrom;
}
