/*
 * Popup holding a vertical seek bar that maps font sizes 20 to 32 onto progress 0 to 12; changes
 * go through ZoomSeekBarListener.
 */
package com.valrotra.verbs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class ZoomPopupWindow extends PopupWindow{

	private VerticalSeekBar zoomBar = null;
	public ZoomListener listener;

	public ZoomPopupWindow(View container) {
		super(container);
		zoomBar = (VerticalSeekBar)container.findViewById(R.id.zoom_bar);
		zoomBar.setMax(12);
		// Current size minus 20, so 26.0 gives progress 6; fractional sizes are truncated.
		zoomBar.setProgress((int)(FontSettings.fontSize-20.0f));
		zoomBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setFocusable(true);
		getContentView().setFocusableInTouchMode(true);
		setOutsideTouchable(true);
	}

	public void showAsDropDown(View anchor, int xoff, int voff){
		// Height is recomputed on every show as three times the anchor's height.
		setHeight(3 * anchor.getHeight());
		super.showAsDropDown(anchor, xoff, voff);
	}
}
