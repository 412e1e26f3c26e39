/*
 * Consumes touches on a tab, blocking its click, when the widget's guard exists and refuses a
 * switch; otherwise it returns false and the touch proceeds.
 */
package com.valrotra.verbs;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener {

	final SingleTabWidget widget;
	final int index;

	TabTouchListener(SingleTabWidget widget, int index) {
		this.widget = widget;
		this.index = index;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return this.widget.switchGuard != null
				&& !this.widget.switchGuard.canSwitch();
	}
}
