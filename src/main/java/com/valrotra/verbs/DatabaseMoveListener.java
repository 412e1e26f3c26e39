/*
 * Moves the database when its storage preference changes. It shows a non-cancelable horizontal
 * progress dialog running from 0 to 100, calls deleteDatabaseFiles, then starts an async init task
 * for the chosen storage mode.
 */
package com.valrotra.verbs;

import android.app.ProgressDialog;
import android.preference.Preference;

final class DatabaseMoveListener implements Preference.OnPreferenceChangeListener {

	final Preferences preferences;
	
	DatabaseMoveListener(Preferences preferences) {
		this.preferences = preferences;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		preferences.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		preferences.progressDialog.setMessage("Moving the database");
		preferences.progressDialog.setCancelable(false);
		preferences.progressDialog.setMax(100);
		preferences.progressDialog.setProgress(0);
		preferences.progressDialog.show();

		// The target mode comes from DatabaseHelper.isExternalStorage(), not from newValue.
		int mode = DatabaseHelper.isExternalStorage() ? DbModeConstants.EXTERNAL : DbModeConstants.INTERNAL;
    	preferences.databaseHelper.deleteDatabaseFiles();
        	
		new DbAsyncInitTask(preferences.context, preferences.databaseHelper, mode, preferences.activityId).execute(new Void[0]);
		// Returning true lets the preference keep its new value.
		return true;
	}
}
