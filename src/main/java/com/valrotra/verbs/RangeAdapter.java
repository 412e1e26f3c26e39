package com.valrotra.verbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The dictionary entries of VerbListViewRusHeb. Row p is the entry start+p+1, the one that
 * HebrewVerbClickListener opens for that row: its Hebrew word over its meaning.
 */
public final class RangeAdapter extends BaseAdapter
{
    private Context        context;
    private DatabaseHelper database;
    private int            start;
    private int            end;

    public RangeAdapter (Context context, int start, int end)
    {
        this.context = context;
        this.start   = start;
        this.end     = end;
        database     = new DatabaseHelper();
    }

    @Override
    public final int getCount()
    {
        // end is the block's last entry less one, as VerbListViewRusHeb.loadVerb finds it.
        return Math.max (0, end - start + 1);
    }

    @Override
    public final Object getItem (int position)
    {
        return database.getEntryQuintuple (start + position + 1);
    }

    @Override
    public final long getItemId (int position)
    {
        return position;
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from (context).inflate (android.R.layout.simple_list_item_2, parent, false);

        String[] entry = (String[]) getItem (position);
        TextView wordView    = (TextView) convertView.findViewById (android.R.id.text1);
        TextView meaningView = (TextView) convertView.findViewById (android.R.id.text2);
        wordView.setTypeface (HebrewText.getDisplayTypeface());
        wordView.setText (HebrewText.buildStyledText (entry[3]));
        meaningView.setText (entry[2]);
        return convertView;
    }
}
