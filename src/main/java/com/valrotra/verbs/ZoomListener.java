/*
 * Callback that ZoomSeekBarListener fires when the user releases the zoom slider.
 */
package com.valrotra.verbs;

public interface ZoomListener{
	public void onZoomChanged();
}
