/*
 * Holds the app-wide font size in static state and persists it, along with the custom font flag,
 * to the default shared preferences. Size changes are pushed to registered Observers. setContext
 * must be called before any preference method, since they all use the stored context.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

public final class FontSettings
{
	public  static float         fontSize  = 20.0f;
	private static List          observers = new ArrayList();
	private static Context       context   = null;

	
	public static void notifyObservers()
	{
		// Each observer receives a null Observable and the current fontSize as its argument.
		for (Iterator it = observers.iterator(); it.hasNext();)
		{
			((Observer) it.next()).update (null, fontSize);
		}
	}

	public static void setContext (Context context)
	{
		FontSettings.context = context;
	}
	
	public static void addObserver (Observer observer)
	{
		observers.add (observer);
	}
	
	
	/**
	 * Writing this key ends the wait loop in DbAsyncInitTask, which polls for prefCompCustomFont.
	 */
	public static void setCustomFontEnabled (boolean b)
	{
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences (context).edit();
        ed.putBoolean ("prefCompCustomFont", b);
        ed.commit();
	}
	
	public static void saveFontSize()
	{
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences (context).edit();
        ed.putFloat ("prefVisFontSize", fontSize);
        ed.commit();
	}
	
	public static void removeObserver (Observer observer)
	{
    	observers.remove(observer);
	}
	
	public static void loadFontSize()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (context);
		try
		{
			// A value of another type stored under this key throws ClassCastException, and then
			// the key is removed and the size falls back to 20.
			fontSize = prefs.getFloat ("prefVisFontSize", 20.0f);
		}catch (ClassCastException e){  // Stored value has another type - reset it
			SharedPreferences.Editor ed = prefs.edit();
			ed.remove("prefVisFontSize");
			ed.commit();
			fontSize = 20.0f;
		}
	}
}
