package com.valrotra.verbs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports a 1-based row number together with the position fixed at construction.
 */
final class VerbListItemClickListener implements AdapterView.OnItemClickListener {
	final VerbListView listView;
	final int position;
	
	VerbListItemClickListener(VerbListView v, int p) {
		listView = v;
		position = p;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {		
		listView.callbacks.onVerbSelected(arg2+1,position);
	}
}
