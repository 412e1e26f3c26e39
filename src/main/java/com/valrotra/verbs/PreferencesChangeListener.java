/*
 * On a change to its preference, it runs the activity's init-success step, sets the activity
 * result to needsRestart and accepts the change.
 */
package com.valrotra.verbs;

import android.preference.Preference;

final class PreferencesChangeListener implements Preference.OnPreferenceChangeListener {
    final Preferences preferences;
	
	PreferencesChangeListener(Preferences preferences) {
		this.preferences = preferences;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preferences.onInitSuccess();
        preferences.setResult(preferences.needsRestart);
		return true;
	}
}
