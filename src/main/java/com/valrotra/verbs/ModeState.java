/*
 * Holds a live mode and one saved copy. setMode sets both, reset changes only the live mode to 3,
 * and restore copies the saved mode back.
 */
package com.valrotra.verbs;

public final class ModeState {

    private int mode = 0;
    private int savedMode = mode;

    // Default constructor creates initial state of object
    public ModeState() {
    	mode = 0;
        savedMode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int newMode) {
        this.mode = newMode;
        this.savedMode = this.mode;
    }

    public final void reset() {
        mode = 3;
    }

    /**
     * Goes back to the last value given to setMode, or to 0 if it was never called.
     */
    public final void restore() {
        mode = savedMode;
    }
}
