/*
 * Dialog handler that finishes the preferences activity and then ends the whole process with exit
 * status 1.
 */
package com.valrotra.verbs;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {

    final Preferences preferences;

    ExitOnClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        preferences.finish();
        System.exit(1);
    }
}
