/*
 * Receives the index of a newly selected tab.
 */
package com.valrotra.verbs;

public interface TabSelectListener {
	void onSelected(int i);
}
