/*
 * Passes the row's stripped word to the adapter's listener field, which must be assigned before
 * any load button is clicked.
 */
package com.valrotra.verbs;

import android.view.View;

final class FavoriteLoadListener implements View.OnClickListener
{
    final FavoritesAdapter adapter;
    final String           word;

    FavoriteLoadListener(FavoritesAdapter adapter, String word)
    {
        this.adapter = adapter;
        this.word    = word;
    }
    
    @Override
    public final void onClick (View v)
    {
		adapter.listener.onWordSelected (word);
    }
}
