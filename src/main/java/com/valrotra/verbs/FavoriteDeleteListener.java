/*
 * Handles a row's delete button: it marks that row's position as the shared selection and redraws,
 * so the row shows its confirm and cancel buttons.
 */
package com.valrotra.verbs;

import android.view.View;

final class FavoriteDeleteListener implements View.OnClickListener
{
    final FavoritesAdapter adapter;
    final int position;
    
    FavoriteDeleteListener(FavoritesAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position  = position;
    }
    
    @Override
    public final void onClick(View v)
    {
		FavoritesAdapter.selectedPosition = this.position;
		adapter.notifyDataSetChanged();
    }
}
