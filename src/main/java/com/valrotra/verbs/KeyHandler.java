/*
 * Declares one callback that takes a key event and returns a boolean.
 */
package com.valrotra.verbs;

import android.view.KeyEvent;

public interface KeyHandler {
	public boolean handleKey(KeyEvent event);
}
