/*
 * Receives database initialization progress and outcome from DbAsyncInitTask on the UI thread.
 */
package com.valrotra.verbs;

public interface DbAsyncInitCallbacks
{
    void onInitSuccess ();

    void onInitFailed (String msg);

    void onInitProgress (int percentage, String msg);
}
