package com.valrotra.verbs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any row click swaps in a VerbAdapter for the stored position, and the listener that reports its
 * verbs; the clicked row is ignored.
 */
final class VerbListAdapterClickListener implements AdapterView.OnItemClickListener {
	final VerbListView listView;
	final int position;
	
	VerbListAdapterClickListener(VerbListView v, int pos) {
		listView = v;
		position = pos;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		VerbAdapter adapter = new VerbAdapter(view.getContext(), position);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VerbListItemClickListener(listView, position));
	}
}
