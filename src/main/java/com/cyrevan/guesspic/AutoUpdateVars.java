package com.cyrevan.guesspic;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class AutoUpdateVars {

	public static boolean isUpdate = false;
	static String version = "1.3"; // Current version of app. Update this
									// everytime you update app.
	static String newversion = "replacedInCheckForUpdates"; // dummy text
															// replaced in
															// CheckForUpdates()

	public static void CheckForUpdates() {
		try {
			// The setting guesspic.update.url points the check at another address.
			URL url = new URL(System.getProperty("guesspic.update.url",
					"https://updates.example/GuessPicAndroidUpdate.txt"));
			BufferedReader r = new BufferedReader(new InputStreamReader(
					url.openStream()));
			String versionChecked;
			try {
				versionChecked = r.readLine();
			} finally {
				r.close();
			}

			// Any first line other than version flags an update, including null from an empty
			// file; newversion then holds that line for display.
			if (!version.equals(versionChecked)) {
				newversion = versionChecked;
				isUpdate = true;
			}

		} catch (Exception e) {
			// Any failure, such as no network, leaves isUpdate false.
			System.err.println(e.getCause());
		}
	}
}
