package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin ad SDK, which is not rebuilt here: initialising it does nothing.
 */
public class AppLovinSdk {

	/**
	 * Does nothing here, unlike AppLovin, which starts its SDK.
	 */
	public static void initializeSdk(Context context) {
	}
}
