/*
 * Overrides only the field values that GuessPic reads, in an instance initializer that runs during
 * construction, before onCreate uses them.
 */
package com.cyrevan.guesspic;

/**
 * The same game as GuessPic on a 10x10 grid, saved under the keys ending in 10. Coins are shared.
 */
public class GuessPic10grid extends GuessPic {

	{
		gridsize = 10;
		levelkey = GAME_PREFERENCES_LEVEL10;
		revealskey = GAME_PREFERENCES_REVEALS10;
		revealsleftkey = GAME_PREFERENCES_REVEALS_LEFT10;
		savegamekey = GAME_PREFERENCES_IS_SAVEGAME10;
		wordskey = GAME_PREFERENCES_WORDS_SHUFFLED10;
		beatmessage = "You beat the 10x10 grid of GuessPic!";
	}

	/**
	 * The 10x10 grid is the last: beating it unlocks nothing more.
	 */
	@Override
	void unlock() {
	}
}
