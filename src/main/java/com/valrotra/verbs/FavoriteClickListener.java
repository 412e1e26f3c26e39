/*
 * Click handler for the favorite toggle on a verb details screen, working through the static
 * adapter that VerbDetailsView sets.
 */
package com.valrotra.verbs;

import android.view.View;
import android.widget.ImageButton;

/**
 * Toggles the favorite keyed by verb.verbId and swaps the icon to match the new state.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final VerbDetailsView detailsView;
	final VerbRecord verb;
	
	FavoriteClickListener(VerbDetailsView v, VerbRecord data) {
		detailsView = v;
		verb = data;
	}

	@Override
	public final void onClick(View v) {
		// The button is looked up on every click instead of taken from v, so it must exist in the
		// details layout.
		ImageButton b = (ImageButton) detailsView.findViewById(R.id.fav_toggle_btn);
		// The adapter's stored state decides the direction, so repeated clicks alternate between
		// add and remove.
		if(VerbDetailsView.favorites.isFavorite(verb.verbId)){
			VerbDetailsView.favorites.removeFavorite(verb.verbId);
			b.setImageResource(R.drawable.light_action_not_important);
		} else {
			VerbDetailsView.favorites.addFavorite(verb.verbId);
			b.setImageResource(R.drawable.light_action_important);
		}
	}
}
