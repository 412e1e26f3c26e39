package com.valrotra.verbs;

/**
 * Direction constants for AnimationProvider; not meant to be instantiated.
 */
public final class AnimationDirection
{
	public static final int IN  = 1;
	public static final int OUT = 2;

	protected AnimationDirection() {};
}
