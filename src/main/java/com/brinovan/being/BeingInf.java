/*
 * Per-being record of energy, mass, id, birth location and behaviour flag (FL_BORN or FL_FREE).
 */
package com.brinovan.being;

import universum.bi.Location;

public class BeingInf {
	public int fl;
	public Integer ID;
	public float M;
	public float E;
	public Location bornLoc;
	
	public static int FL_BORN = 1;
	public static int FL_FREE = 2;
}
