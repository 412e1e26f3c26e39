package com.valrotra.verbs;

/**
 * Implemented by the Context hosting VerbDetailsView. It receives the id of the same root's verb
 * in the chosen binyan as a decimal string.
 */
public interface VerbDetailsCallbacks{
	public void onFormSelected(String verbId);	
}
