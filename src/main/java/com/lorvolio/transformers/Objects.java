/*
 * Keeps the static ball and ring lists and fills them with random starting values drawn from
 * Utils. Each filler checks the list size first. addnewBalls and addnewRings only act on an empty
 * list, while addnewInnerBalls appends a batch of MAXADDLINES while the list holds fewer than four
 * batches.
 */
package com.lorvolio.transformers;

import com.lorvolio.transformers.graphics.Utils;

import java.util.ArrayList;

public class Objects {

	public static ArrayList<ObjectBall> myballs = new ArrayList<ObjectBall>();
	public static int MAXLINES=10;
	public static int MAXRINGS=8;
	public static int MAXADDLINES=60;
	public static int SPEED=600;
	
	/**
	 * Clearing only happens when there is something to remove.
	 */
	static synchronized void removeBalls()
	{
		if(myballs.size()>0)
			myballs.clear();
	}
	
	public static synchronized void addnewInnerBalls()
	{
		// With MAXADDLINES at 60 the guard is size < 240. From an empty list, four calls bring it
		// to exactly 240 and a fifth call is refused.
		if(myballs.size()<MAXADDLINES*4)
		{
			for(int m=0;m<MAXADDLINES;m++)
			{
				Objects.addnewBall("center_from_out",m);
			}
		}
	}

	static synchronized void addnewBalls()
	{
	
		if(myballs.size()==0)
		{
			 for (int i = 0; i < MAXLINES; i++) {		
					Objects.addnewBall("out_from_in",0);
			}
		}
	}

	static void addnewRings()
	{
		if(myrings.size()==0)
		{
			 for (int i = 0; i < MAXRINGS; i++) {		
				 Objects.addnewRing(i);
			}
		}
	}
	
	private static void addnewRing(int m) {
		ObjectRing myring = new ObjectRing();

		myring.angle = Utils.getRandomInt(360);
		myring.scale = Utils.getRandomInt(70,30)/50f;
		myring.color = Utils.getRandomInt(3);
		myring.steps_angle = Utils.getRandomInt(70,20)/500f;
		
		// Depth starts at z1, which equals the ring's scale. z2 is z1 plus a further random
		// offset.
		myring.z1 = myring.scale;
		myring.z2 = myring.z1 + Utils.getRandomInt(30,10)/50f;
		myring.step_z = Utils.getRandomInt(70,20)/15000f;
		myring.znow = myring.z1;
		myring.bZfrom=true;
		myrings.add(myring);

	}
	
	/**
	 * Not synchronized itself; the ball fillers that call it hold the class lock.
	 */
	static void addnewBall(String type,int m)
	{
		ObjectBall myball = new ObjectBall();

		if(type.equals("out_from_in"))
		{
			
			// start outside one of the four screen edges
			myball.from_to = Utils.getRandomInt(4);
			myball.color = Utils.getRandomInt(5);
			if(myball.from_to==0)
			{
				myball.x= Utils.getRandomFloat() *16.0f;
				myball.y= -6.0f - Utils.getRandomFloat() *5.0f;
			}
			else if(myball.from_to==1)
			{
				myball.x= Utils.getRandomFloat() *16.0f;
				myball.y= 9.0f + Utils.getRandomFloat() *5.0f;
			}
			else if(myball.from_to==2)
			{
				myball.y= Utils.getRandomFloat() *15.0f - 9.0f;
				myball.x= 9.0f + Utils.getRandomFloat() *5.0f;
			}
			else if(myball.from_to==3)
			{
				myball.y= Utils.getRandomFloat() *15.0f - 9.0f;
				myball.x= 0.0f - Utils.getRandomFloat() *5.0f;
			}
			
			// Each velocity component is a random integer divided by SPEED (600), so a larger
			// SPEED slows every ball.
			myball.velx = (float)Utils.getRandomInt(80,50)/SPEED;
			myball.vely = (float)Utils.getRandomInt(80,50)/SPEED;
		}
		else
		{
			// split the balls into four equal groups, one per direction
			myball.from_to = m / (MAXADDLINES/4);
			myball.color = myball.from_to;
			if(myball.from_to==0)
			{
				myball.x= 3.4f + Utils.getRandomInt(70,40)/100f;
				myball.y= 1.8f;
			}
			else if(myball.from_to==1)
			{
				myball.x= 3.4f + Utils.getRandomInt(70,40)/100f;
				myball.y= 1.6f ;
			}
			else if(myball.from_to==2)
			{
				myball.y= 1.5f + Utils.getRandomInt(70,40)/100f;
				myball.x= 3.6f;
			}
			else if(myball.from_to==3)
			{
				myball.y= 1.5f + Utils.getRandomInt(70,40)/100f;
				myball.x= 4.2f ;
			}
			
			myball.velx = (float)Utils.getRandomInt(50,20)/SPEED;
			myball.vely = (float)Utils.getRandomInt(50,20)/SPEED;
			
		}

		myball.type = type;
		// Both kinds of ball get a random depth.
		myball.z =  Utils.getRandomInt(70,20)/100f;

		
		myballs.add(myball);
	}

	/**
	 * Unlike the ball list, this list is filled by a method that does not synchronize.
	 */
	public static ArrayList<ObjectRing> myrings = new ArrayList<ObjectRing>();
	
	
}
