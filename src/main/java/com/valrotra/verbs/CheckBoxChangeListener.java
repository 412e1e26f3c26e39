/*
 * Intercepts a change to a checkbox preference. It stores nothing itself; it shows the custom font
 * dialog and lets the callback set the box from the current font state.
 */
package com.valrotra.verbs;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckBoxChangeListener implements Preference.OnPreferenceChangeListener {

    final CheckBoxPreference checkBox;
    final Preferences preferences;

    CheckBoxChangeListener(Preferences preferences, CheckBoxPreference checkBox) {
        this.preferences = preferences;
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LicenseChecker.showCustomFontDialog(preferences.context, new CheckedUpdateCallback(this));
        // Returning false rejects the change, so the box only changes through the callback.
        return false;
    }
}
