/*
 * Receives the bind result for the handler's billing service. On connect it cancels the pending
 * timeout, stores the service interface on the handler and starts a purchase query. On disconnect
 * it drops the reference.
 */
package com.valrotra.verbs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BillingServiceConnection implements ServiceConnection {

	final PurchaseHandler billingHelper;
	
	BillingServiceConnection(PurchaseHandler billingHelper) {
		this.billingHelper = billingHelper;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The timeout task is posted ten seconds after binding starts, so it is removed here once
		// the connection exists.
		billingHelper.handler.removeCallbacks(billingHelper.timeoutTask);
		billingHelper.billingService = com.a.a.a.b.a(service);
		billingHelper.queryPurchases();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		billingHelper.billingService = null;
	}
}
