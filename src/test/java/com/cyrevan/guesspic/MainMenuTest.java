/*
 * Tests MainMenu, the launcher screen: its buttons and ad, the glow and click sound on each tap,
 * the screen each button opens, and that Exit ends the process. played() is shared with the other
 * test files to check which sounds a screen's SoundManager played.
 */
package com.cyrevan.guesspic;

import static com.cyrevan.guesspic.MainMenu2Test.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static MainMenu launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Started with the package's launcher intent, as the system would start it.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainMenu.class, launcher).setup().get();
	}

	/**
	 * Whether the screen's SoundManager played the sound.
	 */
	static boolean played(Activity screen, int sound) throws Exception {
		// getDeclaredField sees only a class's own fields, and mSoundManager is declared in the
		// class directly under Main, so the walk climbs to that class; for GuessPic10grid it stops
		// at GuessPic.
		Class<?> type = screen.getClass();
		while (type.getSuperclass() != Main.class) {
			type = type.getSuperclass();
		}
		Field field = type.getDeclaredField("mSoundManager");
		field.setAccessible(true);
		// Robolectric's SoundPool shadow records which resources were played.
		return shadowOf(((SoundManager) field.get(screen)).mSoundPool).wasResourcePlayed(sound);
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheMenuAndTheAdUnlessPremium() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationController);
		MainMenu menu = launch();
		for (int[] button : new int[][] { { R.id.play, 'P' }, { R.id.settings, 'S' }, { R.id.help, 'H' },
				{ R.id.exit, 'E' } }) {
			Button view = menu.findViewById(button[0]);
			assertEquals(View.VISIBLE, view.getVisibility());
			assertEquals(button[1], view.getText().charAt(0));
		}
		// The ad shows while the premium flag is unset; once the flag is set, a new launch hides
		// it with GONE.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ad).getVisibility());

		prefs().edit()
				.putBoolean(Main.GAME_PREFERENCES_IS_PREMIUM, true).commit();
		assertEquals(View.GONE, launch().findViewById(R.id.ad).getVisibility());
	}

	@Test
	public void buttonsGlowClickAndOpenTheirScreens() throws Exception {
		Object[][] buttons = { { R.id.play, MainMenu2.class }, { R.id.settings, Settings.class },
				{ R.id.help, Help.class } };
		for (Object[] button : buttons) {
			// A fresh menu for each button, so the glow and started intent of one tap do not carry
			// into the next.
			MainMenu menu = launch();
			Button view = menu.findViewById((Integer) button[0]);
			view.performClick();
			assertEquals(R.drawable.menubuttonshapeglow, background(view));
			assertTrue(played(menu, R.raw.clickon));
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());

			// The glow lasts exactly 500 ms: it is still on at 499 ms and reset one millisecond
			// later.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
			assertEquals(R.drawable.menubuttonshapeglow, background(view));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
			assertEquals(R.drawable.menubuttonshape, background(view));
		}
	}

	@Test
	public void noClickSoundWhenSoundsAreOff() throws Exception {
		prefs().edit()
				.putBoolean(Main.GAME_PREFERENCES_SOUNDS, false).commit();
		MainMenu menu = launch();
		menu.findViewById(R.id.play).performClick();
		assertFalse(played(menu, R.raw.clickon));
	}

	/**
	 * Thrown from checkExit to stop System.exit and carry its status back to the test.
	 */
	static class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void exitClosesTheScreenAndEndsTheApp() {
		MainMenu menu = launch();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allows every other check, including restoring the previous manager in finally.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			menu.findViewById(R.id.exit).performClick();
			// Reached only if the click returned without calling System.exit.
			throw new AssertionError("the app did not end");
		} catch (Exit exit) {
			assertEquals(0, exit.status);
		} finally {
			System.setSecurityManager(before);
		}
		// The screen is finishing, besides the process exit having been requested.
		assertTrue(menu.isFinishing());
	}
}
