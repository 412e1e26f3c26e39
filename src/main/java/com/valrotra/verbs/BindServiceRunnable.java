/*
 * Runs on the handler's background thread to bind the billing service. It builds an intent from a
 * decoded action, limits it to one decoded package and binds with auto-create through the
 * handler's shared connection. It unbinds again when bindService returns false or throws.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.content.Intent;

final class BindServiceRunnable implements Runnable {

	final PurchaseHandler billingHelper;

	BindServiceRunnable(PurchaseHandler billingHelper) {
		this.billingHelper = billingHelper;
	}
	
	@Override
	public final void run() {
        // The action and package strings are stored encoded and only become usable after
        // PurchaseHandler.decode.
        Intent serviceIntent = new Intent(PurchaseHandler.decode("3c1ro6kmTPyetanfnTUd9frCTocTixEdG2ydxvSmecTn2FdIIiYVnXZg8wyYNbkziswlVvl98iWPnNXg0tyPmITsnIWA6ApvypGZBq7iEBl5nlV9iHOnjEggrSaLe7lrfuvrriUrc25e8ay3nBW1Ip5NBcDw"));
        serviceIntent.setPackage(PurchaseHandler.decode("Sc8koKam93y88a6LneYd2hrieogYiUgdxYyGvvCveJQnMqdzNiqSnr8gD"));
        try {
            if(!billingHelper.context.bindService(serviceIntent, billingHelper.serviceConnection, Context.BIND_AUTO_CREATE))
                billingHelper.context.unbindService(billingHelper.serviceConnection);
        } catch (SecurityException e) {
        	billingHelper.context.unbindService(billingHelper.serviceConnection);
        } catch (Exception e) {
        	billingHelper.context.unbindService(billingHelper.serviceConnection);
        }
	}
}
