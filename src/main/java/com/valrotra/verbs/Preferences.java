/*
 * Shows the settings screen and wires listeners onto three of its preferences. The theme is chosen
 * from the stored theme preference before the screen is built. The class implements
 * DbAsyncInitCallbacks so that a database initialisation can report into the one progress dialog
 * created in onCreate. That dialog closes on success; on failure it closes and a blocking alert
 * with an Exit button appears. A storage broadcast receiver is registered in onResume and
 * unregistered in onPause, so the two calls must stay paired.
 */
package com.valrotra.verbs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Preferences extends PreferenceActivity implements DbAsyncInitCallbacks {
    Context context;

    DatabaseHelper databaseHelper = null;

    /**
     * Read from the launching intent's "activityId" extra; it stays 0 when the intent carries no
     * extras, and getInt also yields 0 when that key is absent.
     */
    int activityId = 0;
    int needsRestart = 0;

    ProgressDialog progressDialog;

    /**
     * Created once per activity instance and reused across every resume/pause registration cycle.
     */
    private BroadcastReceiver mediaReceiver = new SdCardReceiver( this );

/* ************************************************** */
    @Override
    public final void onInitSuccess() {
        // Relies on progressDialog having been created in onCreate; a callback arriving earlier
        // would hit null.
        progressDialog.dismiss();
    }

    @Override
    public final void onInitProgress(int progress, String message) {
        // Only the numeric progress reaches the dialog; the message text is ignored.
        progressDialog.setProgress(progress);
    }

    @Override
    public final void onInitFailed(String message) {
        progressDialog.dismiss();
        
        // Not cancelable, so back or an outside tap cannot close it; only the Exit button handles
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("ERROR")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Exit", new ExitOnClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

/* *********************************************** */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	context = this;

// Select theme according to current value of preference
        String defVisualTheme = context.getResources().getString(R.string.prefVisThemeDefault);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key returns the default, so a fresh install gets HoloDark, and any other
        // stored value gets HoloLight; setTheme has to run before super.onCreate for the theme to
        // take effect on the views.
        if ( sharedPreferences.getString("prefVisTheme", defVisualTheme).contentEquals(defVisualTheme) )
			context.setTheme(R.style.HoloDark);
		else
			context.setTheme(R.style.HoloLight);
		
    	super.onCreate( savedInstanceState );

// Load the preferences screen.
        addPreferencesFromResource(R.xml.preferences);

// Open DB.
    	databaseHelper = new DatabaseHelper( this );

    	progressDialog = new ProgressDialog( context );

        Bundle extras = getIntent().getExtras();
        // With no extras at all, activityId keeps its field value of 0.
        if ( extras != null ) activityId = extras.getInt( "activityId" );

        ListPreference prefVisTheme = (ListPreference)findPreference("prefVisTheme");
        prefVisTheme.setOnPreferenceChangeListener( new PreferencesChangeListener(this) );

        CheckBoxPreference dbonsd = (CheckBoxPreference)findPreference("prefDBonSD");
        // The checkbox shows where the database actually lives, not the value last stored for the
        // key.
        dbonsd.setChecked( DatabaseHelper.isExternalStorage() );
        dbonsd.setOnPreferenceChangeListener( new DatabaseMoveListener( this ) );

        CheckBoxPreference cstfnt = (CheckBoxPreference)findPreference("prefCompCustomFont");
        // The listener is handed the checkbox itself so it can act on that same preference.
        cstfnt.setOnPreferenceChangeListener( new CheckBoxChangeListener( this, cstfnt ) );
    }

/* *********************************************** */
    @Override
    public void onPause() {
        // Undoes the registerReceiver call in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.mediaReceiver);
        super.onPause();
    }

/* *********************************************** */
    @Override
    public void onResume() {

        CheckBoxPreference dbonsd = (CheckBoxPreference)findPreference("prefDBonSD");
        // Recomputed on each resume: the option can only be toggled while external storage is
        // mounted.
        dbonsd.setEnabled( Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) );
        
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry file: data URIs, and a filter with no data scheme would not match
        // intents that carry data.
        mediaFilter.addDataScheme("file");
        this.registerReceiver(this.mediaReceiver, mediaFilter);
        
        super.onResume();
    }

}
