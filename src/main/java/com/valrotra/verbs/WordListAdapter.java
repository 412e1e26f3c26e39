/*
 * Shows a string array as large list_item rows and applies the given typeface only to the row at
 * position 1. Rows are recycled through convertView, so each bind resets the typeface and text
 * size instead of relying on the inflated defaults.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class WordListAdapter extends ArrayAdapter <Object>
{
	private int        layoutId;
	private Context    context;
	private Typeface   typeface;

	public WordListAdapter (Context context, String[] words, Typeface typeface)
	{
		super (context, R.layout.list_item, words);
		
		this.context  	= context;
		layoutId      	= R.layout.list_item;
		this.typeface 	= typeface;
	}

	@Override
	public final View getView (int position, View convertView, ViewGroup parent)
	{
		String word = (String) getItem (position);
		
        if (convertView == null)
        {
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate (layoutId, parent, false);
        }
		
		TextView wordTextView = (TextView)convertView.findViewById (R.id.list_item_word);
        // Only the second item uses the given typeface
		if (position == 1) wordTextView.setTypeface (typeface);
		else               wordTextView.setTypeface (null);
		wordTextView.setTextSize (30.0f);
		wordTextView.setText (word);
		
		return convertView;
	}
}
