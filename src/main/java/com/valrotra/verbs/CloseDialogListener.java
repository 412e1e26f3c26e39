/*
 * Button handler that dismisses the dialog it was clicked in, whichever button reported the click.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final LicenseChecker dialogHost;
	
	CloseDialogListener(LicenseChecker h) {
		dialogHost = h;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
};
