package com.valrotra.verbs;

/**
 * Modes of DatabaseHelper.pathForMode. INTERNAL and EXTERNAL tell where the base lies now, so a
 * copy made with either lands on the other side.
 */
public final class DbModeConstants
{
	public static final int MODE_PRIMARY   = 1; // always the external file
	public static final int MODE_SECONDARY = 2; // the external file while external storage is in use

	public static final int INTERNAL = MODE_PRIMARY;
	public static final int EXTERNAL = 0;       // neither mode: the internal file

	protected DbModeConstants() {};
}
