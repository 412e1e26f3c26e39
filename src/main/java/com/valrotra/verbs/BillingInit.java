package com.valrotra.verbs;

/**
 * Runs first in the PurchaseHandler constructor; the billing service needs no set-up here.
 */
final class BillingInit {

	static void initialize() {
	}
}
