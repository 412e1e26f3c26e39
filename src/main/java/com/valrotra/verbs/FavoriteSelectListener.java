/*
 * Receives the stripped word of a favorite whose load button was clicked.
 */
package com.valrotra.verbs;

public interface FavoriteSelectListener
{
	void onWordSelected (String word);
}
