/*
 * A search view that lets an assigned keyHandler intercept the back key before the input method
 * sees it. When keyHandler is null or the key is not back, events take the normal search view
 * path. The handler sees the first down press and, if it took that press, also the matching up
 * event that was not cancelled.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An extended version of {@link SearchView} with a possibility to embed a handler for the back key
 */

public class CustomSearchView extends SearchView {

  public CustomSearchView(Context context) {
    super(context);
  }

  public CustomSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomSearchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {

    if (keyHandler != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        KeyEvent.DispatcherState state = getKeyDispatcherState();
        if (state != null) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                if (keyHandler.handleKey(event)) {
                  // Tracking the down press is what lets isTracking recognize its up event below,
                  // so a handler that declines the down never gets the up.
                  state.startTracking(event, this);
                  return true;
                }
                else return false;
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
                return keyHandler.handleKey(event);
            }
        }
    }

    return super.dispatchKeyEventPreIme(event);
}

  public KeyHandler keyHandler = null;

  }
