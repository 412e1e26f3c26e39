/*
 * Row click handler that replaces the list's adapter with a RangeAdapter from startIndex+1 to
 * endIndex, whichever row was clicked.
 */
package com.valrotra.verbs;

import android.view.View;
import android.widget.AdapterView;

final class RusHebListClickListener implements AdapterView.OnItemClickListener{
	final VerbListViewRusHeb listView;
	
	RusHebListClickListener(VerbListViewRusHeb v) {
		listView = v;
	}

	@Override	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
        // The start is shifted by one, so startIndex 0 gives a range starting at 1.
        RangeAdapter adapter = new RangeAdapter(view.getContext(), listView.startIndex+1, listView.endIndex);
        listView.setAdapter(adapter);        		
	}
}
