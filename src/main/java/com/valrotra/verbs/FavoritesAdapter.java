/*
 * Backs the favorites list view with a word list held in a static field and persisted to the
 * prefFavItems preference as a comma-separated string. The constructor reloads that list. Each add
 * or remove rewrites the preference and refreshes the view, and getView looks each word up in the
 * database to show its stem and separated root. An empty list still yields one placeholder row of
 * a separate view type. The static selectedPosition, set and cleared by the row button listeners,
 * marks the one row that shows confirm and cancel buttons in place of its delete button.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FavoritesAdapter extends BaseAdapter implements Adapter
{
    private Context          context;
    private DatabaseHelper   database;
    private HebrewText       text;
    /**
     * Static, so every adapter instance and the static helpers share the same list, and
     * constructing a new adapter replaces it.
     */
    private static List      favorites = new ArrayList ();
    /**
     * -1 means no row is awaiting delete confirmation.
     */
    static int               selectedPosition = -1;
    
    public  FavoriteSelectListener listener;

    public FavoritesAdapter (Context context)
    {
    	this.context  = context;
		database      = new DatabaseHelper();
		text          = new HebrewText();
		
		// Read the favorite items from the preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		String prefStr = prefs.getString ("prefFavItems", "");
		// The split pattern also consumes spaces around commas, undoing the ', ' separators that
		// List.toString writes, so 'b, a' loads as [b, a].
		if (prefStr.length() != 0) favorites = new ArrayList (Arrays.asList(prefStr.split("\\s*,\\s*")));
		else                       favorites = new ArrayList ();
    }


    public static String getFavorite (int position)
    {
        // An empty list yields null, which getItem returns for the single placeholder row.
        if (favorites.isEmpty()) return null;
        return (String) favorites.get (position);
    }

    public static boolean isFavorite(String word)
    {
        return favorites.contains (word);
    }

    public static void resetSelection()
    {
        selectedPosition = -1;
    }

    public final void clearFavorites()
    {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.remove ("prefFavItems");
        ed.commit();
        favorites.clear();
        notifyDataSetChanged();
        selectedPosition = -1;
    }

    public final boolean addFavorite(String word)
    {
        while (favorites.remove(word));
        // Every copy of the word is removed first, so re-adding moves it to the front: [a, b] plus
        // b gives [b, a]. The cap is checked after that removal. A word already among 100
        // favorites can therefore still be re-added, while a new word is refused and the list
        // stays unchanged.
        if (favorites.size() != 100) // Max 100 favorites can be saved
        {
            favorites.add(0, word);
            SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Stored as List.toString without brackets, for example 'b, a', which the
            // constructor's split reverses.
            ed.putString ("prefFavItems", favorites.toString().replace("[", "").replace("]", "").trim());
            ed.commit();
            notifyDataSetChanged();
            return true;
        }
        return false; // Not added
    }

    /**
     * Removes every copy of the word but leaves selectedPosition to the caller, and
     * FavoriteConfirmListener resets it before calling.
     */
    public final void removeFavorite (String word)
    {
        while (favorites.remove(word));
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putString ("prefFavItems", favorites.toString().replace("[", "").replace("]", "").trim());
        ed.commit();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // Reports one row for an empty list so the placeholder layout is shown.
        return favorites.size() == 0 ? 1 : favorites.size();
    }

    @Override
    public final Object getItem (int position)
    {
        return getFavorite (position);
    }

    @Override
    public final long getItemId (int position)
    {
        return position;
    }

    @Override
    public final int getItemViewType (int position)
    {
        // Type 0 is the empty placeholder and type 1 a favorite row, matching the two types from
        // getViewTypeCount, so recycled views come from the right pool.
        if (favorites.isEmpty()) return 0;
        else return 1;
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent)
    {
    	// Handling an empty favorites list
    	if (favorites.size() == 0)
    	{
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate (R.layout.favorites_item_empty, parent, false);
    	}
    	else
    	{
    		// A recycled view that has no history_item_word view is inflated afresh instead of
    		// being reused.
    		if (convertView == null || (convertView.findViewById (R.id.history_item_word) == null))
    		{
        		LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        		convertView = inflater.inflate (R.layout.favorites_item, parent, false);
    		}
    		
        	String word = getFavorite(position);

            // The database record supplies the pointed stem for display and its stripped form for
            // the load button.
            VerbRecord verbRecord = database.loadVerb (word, 0);
            String wordFull   = verbRecord.stem;
            String wordSimple = HebrewText.stripMarks (verbRecord.stem);
            
        	TextView wordView = (TextView) convertView.findViewById (R.id.fav_item_word);
        	if (wordView != null)
        	{
        		wordView.setTypeface (HebrewText.getDisplayTypeface());
        		wordView.setText (wordFull);
        	}

			TextView rootView = (TextView) convertView.findViewById (R.id.fav_item_root);
			if (rootView != null)
			{
				rootView.setTypeface (HebrewText.getDisplayTypeface());
				rootView.setText (HebrewVerbUtils.separateLetters (verbRecord.root));
			}

            ImageButton loadBtn = (ImageButton) convertView.findViewById (R.id.history_load_btn);
            // Buttons are made non-focusable so they do not take focus away from the list row.
            loadBtn.setFocusable(false);
            loadBtn.setOnClickListener(new FavoriteLoadListener(this, wordSimple));

            ImageButton   delBtn = (ImageButton) convertView.findViewById (R.id.history_del_btn);
            delBtn.setFocusable(false);
            // Only the row at selectedPosition hides its delete button and shows the confirm and
            // cancel container. Every other row shows the delete button and hides that container.
            if (selectedPosition == position) delBtn.setVisibility(View.INVISIBLE);
            else                              delBtn.setVisibility(View.VISIBLE);
            
            // Listeners are recreated on each bind because a recycled row's word and position
            // change.
            delBtn.setOnClickListener (new FavoriteDeleteListener(this, position));

            ImageButton   delYesBtn = (ImageButton) convertView.findViewById (R.id.history_del_yes_btn);
            ImageButton   delNoBtn  = (ImageButton) convertView.findViewById (R.id.history_del_no_btn);
            delYesBtn.setFocusable(false);
            delNoBtn.setFocusable(false);
            delYesBtn.setOnClickListener (new FavoriteConfirmListener(this, word));
            delNoBtn.setOnClickListener (new FavoriteCancelListener(this));

            LinearLayout itemLayout = (LinearLayout) convertView.findViewById (R.id.history_item_btn_container);
            if (selectedPosition == position) itemLayout.setVisibility(View.VISIBLE);
            else                              itemLayout.setVisibility(View.GONE);
    	}
        return convertView;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final boolean hasStableIds()
    {
        // Ids are positions, which shift whenever favorites are added or removed.
        return false;
    }

    @Override
    public final boolean isEmpty()
    {
    	return favorites.size() == 0;
    }
}
