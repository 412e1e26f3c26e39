package com.valrotra.verbs;

import android.util.Base64;

/**
 * Base64 text for StringCipher; bad input is a VerbException.
 */
public final class Base64Coder
{
	public static String encode (byte[] data)
	{
		return Base64.encodeToString (data, Base64.NO_WRAP);
	}

	public static byte[] decode (String text) throws VerbException
	{
		try {
			return Base64.decode (text, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			throw new VerbException ("Bad Base64 text");
		}
	}
}
