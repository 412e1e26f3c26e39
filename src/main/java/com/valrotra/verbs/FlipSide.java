/*
 * Integer constants that tell FlipAnimation which face of the flip it animates.
 */
package com.valrotra.verbs;

public final class FlipSide
{
	public static final int FRONT = 1;
	public static final int BACK  = 2;
	
	protected FlipSide() {};
}
