package com.valrotra.verbs;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// cancel rather than dismiss, so the dialog's cancel listener runs.
		arg0.cancel();		
	}	
};
