package com.valrotra.verbs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any row click swaps in a VerbAdapter for the stored list mode, and the listener that reports its
 * verbs; the clicked row is ignored.
 */
final class VerbListAdapterClickListener implements AdapterView.OnItemClickListener {
	final VerbListView listView;
	final int mode;
	
	VerbListAdapterClickListener(VerbListView v, int m) {
		listView = v;
		mode = m;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VerbAdapter adapter = new VerbAdapter(view.getContext(), mode);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VerbListItemClickListener(listView, mode));
	}
}
