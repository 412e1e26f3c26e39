/*
 * Button handler with an empty body, for a dialog button that needs no action beyond the dialog's
 * default behavior.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final LicenseChecker dialogHost;
	
	NoOpClickListener(LicenseChecker h) {
		dialogHost = h;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { }	
};
