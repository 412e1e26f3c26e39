/*
 * Font-choice dialog handler: item 1 selects the custom font and any other index the default one.
 * The choice goes to both HebrewText and FontSettings, then the optional callback runs.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class FontDialogClickListener implements DialogInterface.OnClickListener {
	final HebrewText fontManager;
	final ActionCallback callback;
	
	FontDialogClickListener(HebrewText hb, ActionCallback callbackRef) {
		fontManager = hb;
		callback = callbackRef;
	}		

	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		HebrewText.setCustomFont(which==1);
		FontSettings.setCustomFontEnabled(which==1);
		if(callback != null)callback.perform();			
	}	
};
