/*
 * Carries the behaviour flag a parent hands to its child through BeingParams.
 */
package com.brinovan.being;

public class BeingInitParam {
	public int fl;
	
	public BeingInitParam() {
	}
}
