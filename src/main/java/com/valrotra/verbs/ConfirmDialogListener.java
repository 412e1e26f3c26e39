/*
 * Confirmation button handler that clears the stored favorites through the given FavoritesAdapter
 * and then dismisses the dialog it was clicked in.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final LicenseChecker dialogHost;
	final FavoritesAdapter favorites;
	
	ConfirmDialogListener(LicenseChecker h, FavoritesAdapter f) {
		dialogHost = h;
		favorites = f;		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		favorites.clearFavorites();
		dialog.dismiss();		
	}
};
