/*
 * Task that, only when the checker holds a dialog, dismisses it, finishes the activity and ends
 * the process with status 1.
 */
package com.valrotra.verbs;

import android.app.Activity;
import android.content.Context;

final class ExitRunnable implements Runnable{
	final LicenseChecker checker;
	final Context context;
	
	/**
	 * ctx must be an Activity for the cast in run.
	 */
	ExitRunnable(LicenseChecker checker, Context ctx) {
		this.checker = checker;
		context = ctx;
	}

	@Override
	public final void run(){
		if (checker.dialog != null) {
			checker.dialog.dismiss();
			((Activity)context).finish();        	
			System.exit(1);
		}
	}
};
