package com.android.vending.billing.util;

/**
 * Stand-in for the in-app billing helper, which is not rebuilt here. MainMenu only declares a
 * field of it, so it has no members: nothing is ever bought, and IsPremium stays as stored.
 */
public class IabHelper {
}
