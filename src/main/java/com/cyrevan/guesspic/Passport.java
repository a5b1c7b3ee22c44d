package com.cyrevan.guesspic;

/**
 * SKU is the static test product that yields a successful purchase without contacting the billing
 * servers.
 */
public class Passport {
	/*
	 * For testing purchases:
	 * 
	 * You can use a special SKU called "android.test.purchased" which will give
	 * you a successful purchase outcome, without contacting the actual Google
	 * Play billing servers. To do this, just pass "android.test.purchased" as
	 * the product ID when launching a purchase flow.
	 * 
	 * You can test the other implemented responses types by passing one of the
	 * following product IDs instead:
	 * 
	 * android.test.canceled android.test.refunded android.test.item_unavailable
	 */

	public static final String SKU = "android.test.purchased";
}
