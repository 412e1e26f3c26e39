/*
 * Single-method callback that runs some action when invoked.
 */
package com.valrotra.verbs;

public interface ActionCallback {
	void perform();
}
