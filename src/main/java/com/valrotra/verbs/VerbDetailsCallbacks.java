package com.valrotra.verbs;

/**
 * Implemented by the Context hosting VerbDetailsView. It receives the chosen binyan code as a
 * decimal string.
 */
public interface VerbDetailsCallbacks{
	public void onFormSelected(String forms);	
}
