/*
 * Handles the confirm button: it clears the shared selection, then removes every copy of the word,
 * and removeFavorite persists the list and refreshes the view.
 */
package com.valrotra.verbs;

import android.view.View;

final class FavoriteConfirmListener implements View.OnClickListener
{
    final FavoritesAdapter adapter;
    final String           word;

    FavoriteConfirmListener(FavoritesAdapter adapter, String word)
    {
        this.adapter = adapter;
        this.word    = word;
    }
    
    @Override
    public final void onClick (View v)
    {
		FavoritesAdapter.selectedPosition = -1;
		adapter.removeFavorite (word);
    }
}
