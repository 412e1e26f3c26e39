/*
 * List row click handler that turns a row position into a 1-based database entry number offset by
 * the list's startIndex. It reports that entry's fourth field as the selected word.
 */
package com.valrotra.verbs;

import android.view.View;
import android.widget.AdapterView;

final class HebrewVerbClickListener implements AdapterView.OnItemClickListener {
	final VerbListViewRusHeb listView;
	final DatabaseHelper database;
	
	HebrewVerbClickListener(VerbListViewRusHeb v, DatabaseHelper db) {
		listView = v;
		database = db;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, startIndex 10 and position 2 read entry 13.
		String[] rec =  database.getEntryQuintuple(listView.startIndex+position+1);	        	
		listView.callbacks.onWordSelected(rec[3]);	        	
	}
}
