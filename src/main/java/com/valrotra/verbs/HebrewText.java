/*
 * Prepares Hebrew strings for display using flags read from preferences into static fields.
 * stripMarks produces a plain lookup form. buildStyledText optionally converts to presentation
 * forms, appends an invisible extra letter and colors emphasized spans red. getDisplayTypeface
 * returns the custom typeface only when the custom font flag is set, and null otherwise.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

public final class HebrewText
{
	private static boolean  extraYod     = false;
	private static boolean  customFont   = false;
	private static boolean  noEmphasis   = false;
	private static Typeface typeface     = null;
	
	public static String stripMarks (String text)
	{
		String cleanText = text;
		
    	cleanText = cleanText.replace(    "\u05be", ""); // Emphasis marker
	    cleanText = cleanText.replaceAll("[\u0590-\u05cf]", ""); // Hebrew points and accents
		cleanText = cleanText.replace('\'', '"' );
		// The greedy pattern removes everything from the first '[' to the last ']', so 'a [x] b
		// [y] c' becomes 'a  c', and the space pass then gives 'a c'.
		cleanText = cleanText.replaceAll("\\[.*\\]", "" );
		cleanText = cleanText.replace   ("  ", " ");
		if (cleanText.startsWith ("\"") | cleanText.startsWith ("'"))
			cleanText = cleanText.substring (1);

		return cleanText.trim();
	}
	
	/**
	 * Reads the three display flags, which stay false until this is called.
	 */
	public static void loadPreferences (Context context)
	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		noEmphasis = prefs.getBoolean ("prefCompNoEmphasis", false);
		extraYod   = prefs.getBoolean ("prefCompExtraYod",   false);
	    customFont = prefs.getBoolean ("prefCompCustomFont", false);
	}
	
	public static void setTypeface (Typeface typeface)
	{
		HebrewText.typeface = typeface;
	}
	
	public static void setCustomFont (boolean value)
	{
		customFont = value;
	}
	
	public static boolean isCustomFont()
	{
		return customFont;
	}
	
	public static Typeface getTypeface()
	{
		return typeface;
	}

	public static String convertLigatures (String text)
	{
		return toPresentationForms (text);
	}

	public static Typeface getDisplayTypeface()
	{
		if (customFont) return typeface;
		else            return null;
	}
	
	public static SpannableString buildStyledText (String text)
	{
		String newText = text;

		if (customFont) newText = toPresentationForms (text);
		
		// The yod is added after presentation-form conversion and before the span pass, so it is
		// the last character and the transparent span covers it.
		if (extraYod) newText += "\u05d9";

		// hebText holds the text without markers, so span indexes must be taken from a copy that
		// has its markers removed in the same way.
		SpannableString hebText = new SpannableString (newText.replace("\u05be", "")); // Remove emphasis markers
			
		if (!noEmphasis)
		{
			// Color the text between each pair of emphasis markers red
			int startPos = 0;
			int endPos   = 0;
			
			// Markers come in pairs. Each pass removes the first marker and records its index as
			// the start, then removes the next one and records the end, both as positions in the
			// marker-free text. For 'ab|cd|e', with | as the marker, start is 2 and end is 4, so
			// 'cd' turns red.
			while (newText.contains("\u05be"))
			{
				ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.RED);
				startPos = newText.indexOf  ("\u05be");
				newText  = newText.replaceFirst ("\u05be", "");
				endPos   = newText.indexOf  ("\u05be");
				newText  = newText.replaceFirst ("\u05be", "");
				if (endPos <= hebText.length()) hebText.setSpan (foregroundSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				else                            Log.w ("IRIS-HebSupport", "Accent emphasis is out of bounds! - " + hebText);
			}
		}
		if (extraYod)
		{
			// Make the appended yod transparent
			ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
			hebText.setSpan (transparentSpan, hebText.length()-1, hebText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
			
		return hebText;
	}
	
	private static String toPresentationForms (String text) // Convert letter and diacritic pairs to presentation forms
	{ // Gimel, Vav, Zayn, Nun, Shin, Sin, Holam
		return text.replaceAll ("\u05d2\u05bc", "\ufb32").replaceAll ("\u05d5\u05bc", "\ufb35").replaceAll ("\u05d6\u05bc", "\ufb36").replaceAll ("\u05e0\u05bc", "\ufb40").replaceAll ("\u05e9\u05c1", "\ufb2a").replaceAll ("\u05e9\u05c2", "\ufb2b").replaceAll ("\u05b9", "\u05ba");
	}
}
