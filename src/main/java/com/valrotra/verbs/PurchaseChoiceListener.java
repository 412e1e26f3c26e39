/*
 * Multi-choice handler for a purchase list. Checking an item cancels the list dialog and starts
 * the purchase flow for that item's index; unchecking it opens an already-purchased notice.
 */
package com.valrotra.verbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class PurchaseChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final PurchaseHandler handler;
	final Context context;
	
	PurchaseChoiceListener(PurchaseHandler h, Context c) {
		handler = h;
		context = c;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which,  boolean isChecked) {
		if (isChecked) {
			dialog.cancel();
			handler.launchPurchaseFlow(which);
		} else {
	        String msg = (String)context.getResources().getText(R.string.inappAlreadyPurchased);
	        String closeCaption = context.getResources().getString(R.string.inappPurchaseDialogClose);            
	        // The notice's close button uses CancelPurchaseListener, which cancels both the notice
	        // and the list dialog.
	        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context)
		        .setMessage(msg)
		        .setNegativeButton(closeCaption, new CancelPurchaseListener(dialog));
	        dlgBuilder.show();
		}
	}
}
