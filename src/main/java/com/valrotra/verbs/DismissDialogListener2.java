/*
 * Button handler that dismisses the dialog it was clicked in, regardless of which button reported
 * the click.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final LicenseChecker dialogHost;
	
	DismissDialogListener2(LicenseChecker h) {
		dialogHost = h;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
};
