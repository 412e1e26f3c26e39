/*
 * Button handler that cancels whichever dialog it is attached to.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();		
	}	
};
