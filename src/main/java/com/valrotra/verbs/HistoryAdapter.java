package com.valrotra.verbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The verbs opened before, newest first, kept as their ids comma-separated under "prefHistItems".
 */
public final class HistoryAdapter extends BaseAdapter
{
    private static final int MAX_ITEMS = 100;

    private Context        context;
    private DatabaseHelper database;
    private List<String>   verbs;

    public HistoryAdapter (Context context)
    {
        this.context = context;
        database     = new DatabaseHelper();
        String prefStr = PreferenceManager.getDefaultSharedPreferences(context).getString ("prefHistItems", "");
        if (prefStr.length() != 0) verbs = new ArrayList<String> (Arrays.asList(prefStr.split(",")));
        else                       verbs = new ArrayList<String> ();
    }

    /**
     * Puts the verb first; an earlier visit of the same verb is dropped, and so is the oldest one
     * past 100.
     */
    public final void addVerb (String verbId)
    {
        verbs.remove (verbId);
        verbs.add (0, verbId);
        if (verbs.size() > MAX_ITEMS) verbs.remove (MAX_ITEMS);
        save();
    }

    public final void clearHistory()
    {
        verbs.clear();
        save();
    }

    private void save()
    {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putString ("prefHistItems", TextUtils.join (",", verbs));
        ed.commit();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return verbs.size();
    }

    @Override
    public final Object getItem (int position)
    {
        return verbs.get (position);
    }

    @Override
    public final long getItemId (int position)
    {
        return position;
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent)
    {
        return VerbAdapter.hebrewRow (context, convertView, parent, database.loadVerb (verbs.get (position), 0).stem);
    }
}
