/*
 * Slider listener that sets the font size live on each progress change, then saves it and notifies
 * the popup's listener when the touch ends.
 */
package com.valrotra.verbs;

import android.widget.SeekBar;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ZoomPopupWindow popup;
	
	ZoomSeekBarListener(ZoomPopupWindow pw) {
		popup = pw;
	}

	public final void onProgressChanged(SeekBar sb, int prog, boolean fromUser){    		
		// Progress 0..12 maps to sizes 20..32, so 5 gives 25.
		FontSettings.fontSize = 20.0f + prog;    	
		FontSettings.notifyObservers();    		
	}    
	   
	public final void onStartTrackingTouch(SeekBar sb){ }    

	public final void onStopTrackingTouch(SeekBar sb){
		FontSettings.saveFontSize();
		// The popup's listener must be set before a drag ends.
		popup.listener.onZoomChanged();
	}
}
