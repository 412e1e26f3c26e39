package com.valrotra.verbs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports a 1-based row number together with the list mode fixed at construction.
 */
final class VerbListItemClickListener implements AdapterView.OnItemClickListener {
	final VerbListView listView;
	final int mode;
	
	VerbListItemClickListener(VerbListView v, int m) {
		listView = v;
		mode = m;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		listView.callbacks.onVerbSelected(position+1,mode);
	}
}
