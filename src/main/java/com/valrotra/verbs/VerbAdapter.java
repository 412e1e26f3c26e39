package com.valrotra.verbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of VerbListView. List modes 0 to 3 are the forms, the verbs, the Russian words and the
 * dictionary; row p of a mode is the entry base+p+1 of its range.
 */
public final class VerbAdapter extends BaseAdapter
{
    private static final int[] bases = {0, 190000, 200000, 300000};

    private Context        context;
    private DatabaseHelper database;
    private int            mode;

    public VerbAdapter (Context context, int mode)
    {
        this.context = context;
        this.mode    = mode;
        database     = new DatabaseHelper();
    }

    public static int rangeBase (int mode)
    {
        return bases[mode];
    }

    public static int rangeSize (int mode)
    {
        switch (mode)
        {
            case 0:  return DatabaseHelper.getFirstRangeSize();
            case 1:  return DatabaseHelper.getSecondRangeSize();
            case 2:  return DatabaseHelper.getThirdRangeSize();
            default: return DatabaseHelper.getFourthRangeSize();
        }
    }

    @Override
    public final int getCount()
    {
        return rangeSize (mode);
    }

    @Override
    public final Object getItem (int position)
    {
        // Field 0 of each range is the word that the list shows and binarySearch compares.
        int id = bases[mode] + position + 1;
        switch (mode)
        {
            case 2:  return database.getEntryInfo (id)[0];
            case 3:  return database.getEntryTriple (id)[0];
            default: return database.getEntryWithMeta (id)[0];
        }
    }

    @Override
    public final long getItemId (int position)
    {
        return position;
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent)
    {
        String word = (String) getItem (position);
        // The forms and the verbs are Hebrew; the Russian lists stay plain.
        if (mode < 2) return hebrewRow (context, convertView, parent, word);

        if (convertView == null)
            convertView = LayoutInflater.from (context).inflate (R.layout.list_item, parent, false);
        ((TextView) convertView.findViewById (R.id.list_item_word)).setText (word);
        return convertView;
    }

    /**
     * A list_item row with a Hebrew word in the display typeface, its emphasis marked.
     */
    static View hebrewRow (Context context, View convertView, ViewGroup parent, String word)
    {
        if (convertView == null)
            convertView = LayoutInflater.from (context).inflate (R.layout.list_item, parent, false);

        TextView wordView = (TextView) convertView.findViewById (R.id.list_item_word);
        wordView.setTypeface (HebrewText.getDisplayTypeface());
        wordView.setText (HebrewText.buildStyledText (word));
        return convertView;
    }
}
