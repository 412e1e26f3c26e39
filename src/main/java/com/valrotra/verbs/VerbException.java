/*
 * Checked exception type with an optional detail message and no extra state.
 */
package com.valrotra.verbs;

public final class VerbException extends Exception {
	
	public VerbException() {
        super();
    }

    public VerbException(String message) {
        super(message);
    }
}
