/*
 * Prepares the verb database on a background thread and reports progress and the outcome to the
 * Context that started the task. If DatabaseHelper cannot open an existing database, every bundled
 * asset part is appended into one file at the path for the chosen mode, and that file is then
 * opened. After loading, the task polls until the prefCompCustomFont preference exists, which
 * FontSettings.setCustomFontEnabled writes. Failures set errorCode, which onPostExecute turns into
 * a localized message, in some cases deleting the database files first.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DbAsyncInitTask extends AsyncTask <Object, Object, Object>
{
	private DatabaseHelper database = null;
	private Context        context  = null;
	private int            pathMode = 0;
	private int            activityId = 0;
	/**
	 * Failure reason set in initDatabase and read in onPostExecute: 1 means no asset parts, 2 the
	 * directory could not be created, 3 an IOException while copying, and 5 an interrupt while
	 * waiting. It stays 0 when the copied database fails to open, which leads to the unexplained
	 * message.
	 */
	private int            errorCode = 0;
	
	private SharedPreferences prefs;

	/**
	 * The context must implement DbAsyncInitCallbacks, or construction fails with a
	 * ClassCastException naming the context, so the problem shows up before the task runs.
	 */
	public DbAsyncInitTask (Context context, DatabaseHelper database, int modeId, int activityId)
	{
		try {
			this.callbacks = (DbAsyncInitCallbacks) context;
		}catch (ClassCastException e) {
			throw new ClassCastException (context.toString() + " must implement DbAsyncInitCallbacks");
		}
		this.context    = context;
		this.database   = database;
		this.pathMode   = modeId;
		this.activityId = activityId;
	}

	/**
	 * Runs on the worker thread and returns true only when a database is open and the custom font
	 * preference exists. Every false return sets errorCode first, except the failed reopen after
	 * copying.
	 */
	private Boolean initDatabase ()
	{
		// Show the progress bar
		publishProgress (new String[] {"10", context.getResources().getString(R.string.progBarLoading)});

		if (!database.open(activityId))  // Try to open in case it is already created
		{
			// Check if the database is bundled with the APK
			String[] assetFiles = DatabaseHelper.listAssetDbFiles();

			if (assetFiles == null)
			{
				errorCode = 1;
				return false;
			}
			else
			{
				String newDbPath = DatabaseHelper.pathForMode (this.pathMode);
				// Make sure the directory exists first
				File newDbFile = new File (newDbPath);
				// getParent gives the containing directory, and mkdirs creates it together with
				// any missing ancestors.
				File newDbDir  = new File (newDbFile.getParent());
				if (!newDbDir.exists())
				{
					if (!newDbDir.mkdirs())
					{
						errorCode = 2;
						return false;
					}
				}
				
				OutputStream os = null;
				InputStream  is = null;
				try {
					// Parts are appended in the order listAssetDbFiles returns them, so that order
					// decides the content of the single database file.
					os = new FileOutputStream (newDbPath);
					
					// Copy asset files to internal/external storage as one database file
					int progStep = 80 / assetFiles.length;
					// Progress spreads 80 points over the parts after the initial 10. With 4 parts
					// progStep is 20, so the bar reads 30, 50, 70 and 90 before the final 100.
					// With 3 parts integer division gives 26, so it reads 36, 62 and 88.
					for (int i = 0; i < assetFiles.length; ++i)
					{
						publishProgress (new String[] {Integer.toString((i+1)*progStep + 10), context.getResources().getString(R.string.progBarCreating)});

						is                 = context.getAssets().open (assetFiles[i]);
						// Each part is streamed through a 16 KB buffer until read reports no more
						// bytes.
						byte[]      buffer = new byte [16384];
						int         length = 0;
						while ((length = is.read(buffer)) > 0) os.write (buffer, 0, length);
						is.close();
					}
					// The output is flushed and closed before reopening, so the database sees the
					// complete file.
					os.flush();
					os.close();
						
					if (!database.open(activityId)) // Open the copied database
					{
						Log.e ("IRIS-DbAsyncInit", "Copying database succeeded, but opening failed - WTF? Wrong DB version?");
						return false; // Something went wrong - database was copied, but now cannot be openned
					}					
				}catch (IOException e) {
					// Both streams are closed on failure and errors from closing are ignored, so
					// the IOException path always records errorCode 3.
					try {
						if (is != null) is.close();
						if (os != null) os.close();
					} catch (IOException closeFailed) {}
					errorCode = 3;
					Log.e ("IRIS-DbAsyncInit", "Copying database failed with IOException, no space? not writeable?");
					return false; // IO exception - no space?
				}
			}
		}
		
		// Done - show it at 100% for cosmetic reasons...
		publishProgress (new String[] {"100", context.getResources().getString(R.string.progBarLoaded)});
		
		// Wait for custom font preference to exist
		while (!prefs.contains("prefCompCustomFont"))
		{
			// Polls once a second. The loop only ends when some other code stores
			// prefCompCustomFont, as FontSettings.setCustomFontEnabled does.
			try {
                Thread.sleep (1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                errorCode = 5;
                return false;
            }
		}
		
		return true;
	}

    /**
     * Set from the context in the constructor. AsyncTask runs onPostExecute and onProgressUpdate
     * on the UI thread, so these callbacks arrive there.
     */
    public DbAsyncInitCallbacks callbacks;

    @Override
    protected final Object doInBackground (Object[] params)
    {
		return initDatabase();
    }
    
    @Override
    protected final void onPostExecute (Object success)
    {
    	if (!(Boolean) success)
    	{
    		// On failure the database is closed for this activity before the message is chosen.
    		database.close (activityId);
    		Log.e ("IRIS-DbAsyncInit", "Database initialization failed");
    		
    		// Set the dialog text
			String errorString;
			// displayCode starts as errorCode and is changed only for storage errors, so codes 1
			// and 5 pass through unchanged.
			int displayCode = errorCode;
			
			// Storage state is consulted only for codes 2 and 3, where it decides between the
			// external and internal messages.
			String extState   = Environment.getExternalStorageState();
			boolean extExists = Environment.MEDIA_MOUNTED.equals (extState);
			
			// Map storage failures to a storage-specific message
			if (errorCode == 2)
			{
				// Code 2 on external storage becomes 14 when media is mounted and 10 when it is
				// not. On internal storage it becomes 13 and the database files are removed.
				if (DatabaseHelper.isExternalStorage())
				{
					if (extExists) displayCode = 14;
					else           displayCode = 10;
				}else{
					displayCode = 13;
					database.deleteDatabaseFiles();
				}
			}
			else if (errorCode == 3)
			{
				// Code 3 becomes 12 only for external storage with media mounted, and 11
				// otherwise. In both cases the database files are deleted.
				if (DatabaseHelper.isExternalStorage() && extExists) displayCode = 12;
				else                                                 displayCode = 11;
				database.deleteDatabaseFiles();
			}
			
			switch (displayCode)
			{
				case 1:
					errorString = context.getResources().getString (R.string.layLoadErrAppCorrupt);
					break;
				case 4:
					errorString = context.getResources().getString (R.string.layLoadErrDBCorrupted);
					database.deleteDatabaseFiles(); // Delete the corrupt database
					break;
				case 5:
					errorString = context.getResources().getString (R.string.layLoadErrWaitingCustomFont);
					break;
				case 10:
					errorString = context.getResources().getString (R.string.layLoadErrNoExtMedia);
					break;
				case 11:
					errorString = context.getResources().getString (R.string.layLoadErrNoIntSpace);
					break;
				case 12:
					errorString = context.getResources().getString (R.string.layLoadErrNoExtSpace);
					break;
				case 13:
					errorString = context.getResources().getString (R.string.layLoadErrIntAccessFailed);
					break;
				case 14:
					errorString = context.getResources().getString (R.string.layLoadErrExtAccessFailed);
					break;
				// Codes not listed, such as 0 from a failed reopen, fall through to the
				// unexplained message.
				default:
					errorString = context.getResources().getString (R.string.layLoadErrUnexplained);
					break;
			}
			
    		this.callbacks.onInitFailed (errorString);
    	}else{
    		this.callbacks.onInitSuccess ();
    	}
    }

    @Override
    protected final void onPreExecute()
    {
    	// onPreExecute runs on the UI thread before doInBackground, so prefs is ready when
    	// initDatabase polls it.
    	prefs = PreferenceManager.getDefaultSharedPreferences (context);
    }

    
    @Override
    protected final void onProgressUpdate (Object [] values)
    {
    	// Every publishProgress call passes a two-element String array holding the percentage and
    	// the message, so the cast and the parse hold.
    	String[] progText = (String[]) values;
    	callbacks.onInitProgress (Integer.parseInt(progText[0]), progText[1]);
    }
}
