/*
 * Integer constants that choose which way FlipAnimation rotates.
 */
package com.valrotra.verbs;

public final class FlipDirection
{
	public static final int FORWARD  = 1;
	public static final int BACKWARD = 2;
	
	protected FlipDirection() {};
}
