/*
 * Tests MainMenu2, the screen that chooses the grid: which game each button opens, when the 10x10
 * button is enabled, and what its dialog does with a finished 5x5 game. prefs() gives every test
 * file the app's own preferences file.
 */
package com.cyrevan.guesspic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenu2Test {

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, the same mode GuessPic uses to open this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Main.GAME_PREFERENCES, 0);
	}

	static String opened(MainMenu2 menu, int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void fiveOpensTheGameAndTenStaysLockedUntilUnlocked() {
		MainMenu2 menu = Robolectric.buildActivity(MainMenu2.class).setup().get();
		assertEquals(GuessPic.class.getName(), opened(menu, R.id.play));
		// The 10x10 button stays disabled while the unlock flag is unset.
		assertFalse(menu.findViewById(R.id.play10x10).isEnabled());

		prefs().edit().putBoolean(Main.GAME_PREFERENCES_GRID10_UNLOCKED, true).commit();
		// A new menu is built to show the stored flag.
		menu = Robolectric.buildActivity(MainMenu2.class).setup().get();
		assertTrue(menu.findViewById(R.id.play10x10).isEnabled());
		assertEquals(GuessPic10grid.class.getName(), opened(menu, R.id.play10x10));
	}

	static AlertDialog finishedGameAsks(boolean answer) {
		// Stores a finished 5x5 save together with coins and a 10x10 level, so the tests can see
		// which values each answer changes.
		prefs().edit().putInt(Main.GAME_PREFERENCES_LEVEL, 100).putInt(Main.GAME_PREFERENCES_COINS, 40)
				.putBoolean(Main.GAME_PREFERENCES_IS_SAVEGAME, true).putInt(Main.GAME_PREFERENCES_LEVEL10, 7)
				.putInt(Main.GAME_PREFERENCES_REVEALS_LEFT, 1).commit();
		MainMenu2 menu = Robolectric.buildActivity(MainMenu2.class).setup().get();
		menu.findViewById(R.id.play).performClick();
		// A finished game starts no activity; the menu asks first.
		assertNull(shadowOf(menu).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button button = dialog.getButton(answer ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
		button.performClick();
		// Idling runs the dialog's click: Yes closes the menu, No leaves it open.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(answer, menu.isFinishing());
		return dialog;
	}

	@Test
	public void yesStartsANewFiveGameOnly() {
		// Yes resets the 5x5 save to a new game's values, 2 coins included, and turns the save
		// flag off so GuessPic will shuffle a new list; the 10x10 level stays 7.
		finishedGameAsks(true);
		assertEquals(0, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));
		assertEquals(2, prefs().getInt(Main.GAME_PREFERENCES_COINS, -1));
		assertEquals(5, prefs().getInt(Main.GAME_PREFERENCES_REVEALS_LEFT, -1));
		assertFalse(prefs().getBoolean(Main.GAME_PREFERENCES_IS_SAVEGAME, true));
		assertEquals(7, prefs().getInt(Main.GAME_PREFERENCES_LEVEL10, -1));
	}

	@Test
	public void noKeepsTheFinishedGame() {
		finishedGameAsks(false);
		assertEquals(100, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));
		assertEquals(40, prefs().getInt(Main.GAME_PREFERENCES_COINS, -1));
		assertTrue(prefs().getBoolean(Main.GAME_PREFERENCES_IS_SAVEGAME, false));
	}
}
