/*
 * Switches the widget to this listener's tab and notifies the select listener, only when one is
 * set and the tab is not already current.
 */
package com.valrotra.verbs;

import android.view.View;

final class SingleTabClickListener implements View.OnClickListener {
	private final int index;
	final SingleTabWidget widget;

	public SingleTabClickListener(SingleTabWidget widget, int index) {
		this.widget = widget;
		this.index = index;

	}

	@Override
	public final void onClick(View v) {
		if (widget.tabSelectListener != null
				&& index != widget.currentTab) {
			// The tab is set before the notification, so the listener already sees the new current
			// tab.
			widget.setCurrentTab(index);
			widget.tabSelectListener.onSelected(index);
		}
	}
}
