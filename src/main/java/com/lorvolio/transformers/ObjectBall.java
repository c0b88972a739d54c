/*
 * Mutable state for one ball: position, velocity, depth, color index, start group and type tag.
 */
package com.lorvolio.transformers;

public class ObjectBall {

	public float x = 5000.0f; // current position
	public float y = 5000.0f; // current position
	
	public float velx;
	public float vely;
	public float z;
	public int color;
	public int from_to;
	public String type;
}
