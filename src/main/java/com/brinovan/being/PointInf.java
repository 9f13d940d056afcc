package com.brinovan.being;

import java.util.ArrayList;
import java.util.List;

import universum.bi.Location;

/**
 * kin holds entities owned like bossHandle; enemy holds all others.
 */
public class PointInf {
	public Location loc;
	public List<Integer> enemy;
	public List<Integer> kin;
	public float eCount;
	public float eGrow;
	
	public PointInf() {
		enemy = new ArrayList<Integer>();
		kin = new ArrayList<Integer>();
	}
}
