/*
 * Tests the Settings and Help screens. Settings changed on screen must be stored in the shared
 * preferences and shown again by a new Settings activity, and Help must load its bundled page in a
 * single tab.
 */
package com.cyrevan.guesspic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TabHost;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {

	@Test
	public void settingsAreStoredAndShownAgain() {
		SharedPreferences prefs = MainMenu2Test.prefs();
		// Coins are stored first so the reset button has a nonzero count to clear.
		prefs.edit().putInt(Main.GAME_PREFERENCES_COINS, 12).commit();

		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		CheckBox sounds = settings.findViewById(R.id.checkbox);
		// Sounds default to on when nothing is stored.
		assertTrue(sounds.isChecked());
		sounds.performClick();
		((CheckBox) settings.findViewById(R.id.speechcheckbox)).performClick();
		((Spinner) settings.findViewById(R.id.Spinner_Duration)).setSelection(2);
		((Spinner) settings.findViewById(R.id.Spinner_Mode)).setSelection(1);
		// Idling runs any callbacks that the clicks and spinner selections posted, before the
		// preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.resetscores).performClick();

		assertFalse(prefs.getBoolean(Main.GAME_PREFERENCES_SOUNDS, true));
		assertFalse(prefs.getBoolean(Main.GAME_PREFERENCES_SPEECH, true));
		assertEquals(2, prefs.getInt(Main.GAME_PREFERENCES_DIFFICULTY, -1));
		assertEquals(1, prefs.getInt(Main.GAME_PREFERENCES_SOUNDTHEME, -1));
		// Reset scores sets coins to 0.
		assertEquals(0, prefs.getInt(Main.GAME_PREFERENCES_COINS, -1));

		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.speechcheckbox)).isChecked());
		assertEquals(2, ((Spinner) again.findViewById(R.id.Spinner_Duration)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) again.findViewById(R.id.Spinner_Mode)).getSelectedItemPosition());
	}

	@Test
	public void helpShowsTheBundledPageInOneTab() throws Exception {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		TabHost tabs = help.findViewById(R.id.TabHost1);
		TabHost.TabSpec tab = shadowOf(tabs).getCurrentTabSpec();
		assertEquals("helpTab", tab.getTag());
		assertEquals("Help", shadowOf(tab).getIndicatorLabel());
		assertEquals(R.id.helpview, shadowOf(tab).getContentViewId());
		WebView page = help.findViewById(R.id.helpview);
		// The page is loaded from the app's assets, and the asset itself mentions the 10x10 grid.
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream asset = help.getAssets().open("help.html")) {
			assertTrue(new String(asset.readAllBytes()).contains("10x10"));
		}
	}
}
