package com.valrotra.verbs;

/**
 * Transition constants for AnimationProvider, in the order of prefVisTransAnimType.
 */
public final class TransitionType
{
	public static final int SLIDE = 1;
	public static final int FADE  = 2;
	public static final int NONE  = 3;

	protected TransitionType() {};
}
