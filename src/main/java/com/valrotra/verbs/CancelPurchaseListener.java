/*
 * Cancels both the clicked dialog and the dialog passed at construction, closing a stacked pair of
 * dialogs in one click.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class CancelPurchaseListener implements DialogInterface.OnClickListener {
	final DialogInterface dialog;
	
	CancelPurchaseListener(DialogInterface d) {
		dialog = d;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.cancel();
		dialog.cancel();		
	}
}
