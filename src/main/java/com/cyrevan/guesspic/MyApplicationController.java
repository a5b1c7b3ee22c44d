/*
 * Runs once per process before any activity: it initializes the AppLovin ad SDK, then runs the
 * update check that sets AutoUpdateVars.isUpdate for the menus.
 */
package com.cyrevan.guesspic;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;

public class MyApplicationController extends Application {
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Initialize the SDK
		// AppLovin advertistment
		AppLovinSdk.initializeSdk(this);
		
		
		AutoUpdateVars.CheckForUpdates(); // Check for Autoupdates
		

	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	

}
