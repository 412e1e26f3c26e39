/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
	
	final DialogHost host;
	
	DismissDialogListener3(DialogHost host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dlgInterface, int which) {
		dlgInterface.dismiss();
	}

}
