/*
 * Dialog click handler that clears the owner adapter's history and then closes the dialog,
 * whatever button index is passed.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener{

	final HistoryAdapter owner;
	final LicenseChecker callback;
	
	DialogDismissListener(LicenseChecker callback, HistoryAdapter owner) {
		this.callback = callback;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
			owner.clearHistory();
			dialog.dismiss();
	}
}
