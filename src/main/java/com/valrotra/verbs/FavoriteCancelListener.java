/*
 * Handles the cancel button of a row awaiting delete confirmation: it clears the shared selection
 * and redraws, which hides that row's confirm buttons.
 */
package com.valrotra.verbs;

import android.view.View;

final class FavoriteCancelListener implements View.OnClickListener
{
    final FavoritesAdapter adapter;
    
    FavoriteCancelListener(FavoritesAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v)
    {
		FavoritesAdapter.selectedPosition = -1;
		adapter.notifyDataSetChanged();
    }
}
