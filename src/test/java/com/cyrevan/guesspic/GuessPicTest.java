/*
 * Robolectric tests drive GuessPic and GuessPic10grid through their real views and check the
 * result both on screen and in the shared preferences. Helpers seed a saved game, find a tile by
 * row and column, and spell words by tapping letter buttons, so the tests need no access to the
 * activity's fields. Saved games use fixed word lists such as kite,acorn, so the word of each
 * level is known.
 */
package com.cyrevan.guesspic;

import static com.cyrevan.guesspic.MainMenu2Test.prefs;
import static com.cyrevan.guesspic.MainMenuTest.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuessPicTest {

	/** Opens a game as MainMenu2 does when its button is tapped. */
	static <T extends GuessPic> T fromMenu(int button, Class<T> screen) {
		// The intent the menu started is replayed into a new activity, so the game gets exactly
		// the intent the menu built.
		MainMenu2 menu = Robolectric.buildActivity(MainMenu2.class).setup().get();
		menu.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	static GuessPic open() {
		return Robolectric.buildActivity(GuessPic.class).setup().get();
	}

	static void saved(int level, String words) {
		// Only the flag, the words and the level are written, so reveals left and uncovered tiles
		// fall back to GuessPic's defaults of 5 and none.
		prefs().edit().putBoolean(Main.GAME_PREFERENCES_IS_SAVEGAME, true)
				.putString(Main.GAME_PREFERENCES_WORDS_SHUFFLED, words).putInt(Main.GAME_PREFERENCES_LEVEL, level)
				.commit();
	}

	static String text(Activity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static View tile(Activity game, int row, int column) {
		// RevealRoot's children are the grid rows that TILES adds, and each row's children are its
		// tiles.
		ViewGroup grid = game.findViewById(R.id.RevealRoot);
		return ((ViewGroup) grid.getChildAt(row)).getChildAt(column);
	}

	/** Taps, for each letter of the word, an enabled letter button that holds it. */
	static void spell(Activity game, String word) {
		// Takes the first enabled button holding the letter. A letter that no enabled button holds
		// is silently skipped, and used buttons are disabled, so a repeated letter needs a second
		// button.
		for (char wanted : word.toUpperCase().toCharArray()) {
			for (int id : GuessPic.LETTER_IDS) {
				Button letter = game.findViewById(id);
				if (letter.isEnabled() && letter.getText().charAt(0) == wanted) {
					letter.performClick();
					break;
				}
			}
		}
	}

	static String slots(Activity game) {
		String slots = "";
		for (int id : GuessPic.WLETTER_IDS) {
			// Only visible slots count, so the result shows the word's length: four empty slots
			// read [][][][].
			if (game.findViewById(id).getVisibility() == View.VISIBLE) {
				slots += "[" + text(game, id) + "]";
			}
		}
		return slots;
	}

	@Test
	public void fiveGameStartsNewAndASpelledWordGoesOn() throws Exception {
		GuessPic game = fromMenu(R.id.play, GuessPic.class);
		// Tapping play with no save stores a new game before any tap: level 0, 5 reveals and the 2
		// starting coins.
		assertTrue(prefs().getBoolean(Main.GAME_PREFERENCES_IS_SAVEGAME, false));
		assertEquals(0, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));
		assertEquals(5, prefs().getInt(Main.GAME_PREFERENCES_REVEALS_LEFT, -1));
		assertEquals(2, prefs().getInt(Main.GAME_PREFERENCES_COINS, -1));
		String[] words = prefs().getString(Main.GAME_PREFERENCES_WORDS_SHUFFLED, "").split(",");
		// All 150 words appear exactly once, in shuffled order.
		assertEquals(150, new HashSet<String>(Arrays.asList(words)).size());
		assertEquals(new HashSet<String>(Arrays.asList(GuessPic.WORDS)), new HashSet<String>(Arrays.asList(words)));

		assertEquals("Level 1", text(game, R.id.level));
		assertEquals(game.getResources().getIdentifier("x" + words[0], "drawable", game.getPackageName()),
				shadowOf(game.findViewById(R.id.RevealRoot).getBackground()).getCreatedFromResId());
		assertEquals(5, ((ViewGroup) game.findViewById(R.id.RevealRoot)).getChildCount());
		assertEquals(View.VISIBLE, tile(game, 4, 4).getVisibility());
		assertEquals("[]".repeat(words[0].length()), slots(game));

		// Solving earns a coin, taking the count from 2 to 3, moves to level 2 and speaks the word
		// in its stored lowercase form.
		spell(game, words[0]);
		assertTrue(played(game, R.raw.solved));
		TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals(words[0], shadowOf(speech).getLastSpokenText());
		assertEquals("Level 2", text(game, R.id.level));
		assertEquals(1, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));
		assertEquals(3, prefs().getInt(Main.GAME_PREFERENCES_COINS, -1));
		assertEquals("[]".repeat(words[1].length()), slots(game));
	}

	@Test
	public void revealsAreLimitedAndKeptWithTheLevel() {
		// With only two words in the list, level 0 is kite.
		saved(0, "kite,acorn");
		GuessPic game = open();
		// Uncovering row 2 spends all five reveals, on tiles 10 to 14.
		for (int column = 0; column < 5; column++) {
			tile(game, 2, column).performClick();
			assertEquals(View.INVISIBLE, tile(game, 2, column).getVisibility());
		}
		assertEquals("Reveals: 0", text(game, R.id.reveals));
		tile(game, 3, 0).performClick();
		assertEquals(View.VISIBLE, tile(game, 3, 0).getVisibility());
		assertEquals("No reveals left", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt(Main.GAME_PREFERENCES_REVEALS_LEFT, -1));

		// A second activity reads the same save and uncovers the same tiles.
		GuessPic again = open();
		assertEquals(View.INVISIBLE, tile(again, 2, 4).getVisibility());
		assertEquals(View.VISIBLE, tile(again, 1, 4).getVisibility());
		assertEquals("Reveals: 0", text(again, R.id.reveals));

		// Solving restores 5 reveals and covers every tile for acorn.
		spell(again, "kite");
		assertEquals(View.VISIBLE, tile(again, 2, 4).getVisibility());
		assertEquals("Reveals: 5", text(again, R.id.reveals));
	}

	@Test
	public void wrongWordStaysUntilReset() throws Exception {
		saved(0, "kite,acorn");
		GuessPic game = open();
		// A full wrong guess keeps its letters in the slots, and further taps are ignored until
		// Reset.
		spell(game, "etik");
		assertTrue(played(game, R.raw.incorrect));
		assertEquals("[E][T][I][K]", slots(game));
		spell(game, "k");
		assertEquals("[E][T][I][K]", slots(game));
		assertEquals(0, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));

		game.findViewById(R.id.reset).performClick();
		assertEquals("[][][][]", slots(game));
		for (int id : GuessPic.LETTER_IDS) {
			assertTrue(game.findViewById(id).isEnabled());
		}
		spell(game, "kite");
		assertEquals("Level 2", text(game, R.id.level));
	}

	@Test
	public void levelHundredFinishesTheGameAndUnlocksTenGrid() throws Exception {
		// WORDS is saved unshuffled, so level index 99 is WORDS[99].
		saved(99, String.join(",", GuessPic.WORDS));
		GuessPic game = open();
		spell(game, GuessPic.WORDS[99]);
		assertTrue(played(game, R.raw.levelcompletesound));
		assertEquals(100, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));
		assertTrue(prefs().getBoolean(Main.GAME_PREFERENCES_GRID10_UNLOCKED, false));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click run and finish the activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());

		// A new activity on the finished save shows a fresh dialog at once.
		open();
		assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tenGridPlaysWithItsOwnSave() {
		// A 5x5 save at level 3 lets the test confirm that the 10x10 game never touches it.
		saved(3, String.join(",", GuessPic.WORDS));
		prefs().edit().putInt(Main.GAME_PREFERENCES_REVEALS_LEFT, 5)
				.putBoolean(Main.GAME_PREFERENCES_GRID10_UNLOCKED, true).commit();
		GuessPic10grid game = fromMenu(R.id.play10x10, GuessPic10grid.class);

		assertEquals(10, ((ViewGroup) game.findViewById(R.id.RevealRoot)).getChildCount());
		assertTrue(prefs().getBoolean(Main.GAME_PREFERENCES_IS_SAVEGAME10, false));
		String[] words = prefs().getString(Main.GAME_PREFERENCES_WORDS_SHUFFLED10, "").split(",");
		assertEquals(150, words.length);
		// The corner tile is index 99 on the 10x10 grid.
		tile(game, 9, 9).performClick();
		assertEquals(4, prefs().getInt(Main.GAME_PREFERENCES_REVEALS_LEFT10, -1));
		spell(game, words[0]);
		assertEquals(1, prefs().getInt(Main.GAME_PREFERENCES_LEVEL10, -1));
		// Coins went from the default 2 to 3, under the key that both grids share.
		assertEquals(3, prefs().getInt(Main.GAME_PREFERENCES_COINS, -1));

		assertEquals(3, prefs().getInt(Main.GAME_PREFERENCES_LEVEL, -1));
		assertEquals(5, prefs().getInt(Main.GAME_PREFERENCES_REVEALS_LEFT, -1));
		assertFalse(prefs().getString(Main.GAME_PREFERENCES_WORDS_SHUFFLED, "").equals(String.join(",", words)));
	}
}
