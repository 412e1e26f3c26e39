/*
 * Scroll listener that reports to the list's callbacks only when the user starts a touch-driven
 * scroll. Other state changes and per-frame scroll events are ignored.
 */
package com.valrotra.verbs;

import android.widget.AbsListView;

final class VerbListScrollListener implements AbsListView.OnScrollListener {
	final VerbListView verbListView;
	
	VerbListScrollListener(VerbListView v) {
		verbListView = v;		
	}	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==SCROLL_STATE_TOUCH_SCROLL)
			verbListView.callbacks.onScrollStarted();			
	}	
};
