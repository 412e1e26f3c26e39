/*
 * Enables the prefDBonSD checkbox when the broadcast is ACTION_MEDIA_MOUNTED and disables it for
 * any other action delivered here, so the option follows the storage state.
 */
package com.valrotra.verbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;

final class SdCardReceiver extends BroadcastReceiver{

    final Preferences preferences;
	
	SdCardReceiver(Preferences preferences) {
		this.preferences = preferences;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		((CheckBoxPreference)preferences.findPreference("prefDBonSD")).setEnabled(intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED));
	}
}
