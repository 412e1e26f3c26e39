package com.valrotra.verbs;

import android.widget.AbsListView;

/**
 * Tells the host only when a touch drag starts, not on fling or settling.
 */
final class VerbListScrollListener implements AbsListView.OnScrollListener {
	final VerbListView verbListView;
	
	VerbListScrollListener(VerbListView v) {
		verbListView = v;		
	}	

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==SCROLL_STATE_TOUCH_SCROLL)
			verbListView.callbacks.onScrollStarted();			
	}	
};
