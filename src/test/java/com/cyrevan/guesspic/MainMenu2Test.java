package com.cyrevan.guesspic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenu2Test {

	static SharedPreferences prefs() {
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
		assertFalse(menu.findViewById(R.id.play10x10).isEnabled());

		prefs().edit().putBoolean(Main.GAME_PREFERENCES_GRID10_UNLOCKED, true).commit();
		menu = Robolectric.buildActivity(MainMenu2.class).setup().get();
		assertTrue(menu.findViewById(R.id.play10x10).isEnabled());
		assertEquals(GuessPic10grid.class.getName(), opened(menu, R.id.play10x10));
	}
}
