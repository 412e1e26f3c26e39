package com.valrotra.verbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * The tab bar of the lists. Each child is a checkable tab; the current one is checked.
 */
public class SingleTabWidget extends LinearLayout {

	TabSelectListener tabSelectListener;
	SwitchGuard switchGuard;
	int currentTab = 0;

	public SingleTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new SingleTabClickListener(this, i));
			getChildAt(i).setOnTouchListener(new TabTouchListener(this, i));
		}
		setCurrentTab(currentTab);
	}

	public final void setCurrentTab(int index) {
		currentTab = index;
		for (int i = 0; i < getChildCount(); i++)
			((Checkable) getChildAt(i)).setChecked(i == index);
	}
}
