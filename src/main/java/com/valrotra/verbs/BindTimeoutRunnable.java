/*
 * Posted ten seconds after the bind task, it removes that bind task from the handler if it is
 * still queued.
 */
package com.valrotra.verbs;

final class BindTimeoutRunnable implements Runnable {
	final PurchaseHandler billingHelper;
	
	BindTimeoutRunnable(PurchaseHandler billingHelper) {
		this.billingHelper = billingHelper;
	}
	
	@Override
	public final void run() {
		billingHelper.handler.removeCallbacks(billingHelper.bindTask);
	}
	
}
