/*
 * Runs one picture-word puzzle activity whose whole state lives in SharedPreferences, under keys
 * held in fields so that a subclass can swap the keys and the grid size before onCreate reads
 * them. onCreate loads a save or starts a new one, builds the tile grid and wires the letter and
 * Reset buttons. showlevel then lays out the current word, and letter taps fill the slots until
 * checkword judges the full guess. Every change to level, coins or reveals is written at once
 * through savegame, so reopening the activity resumes the same level with the same tiles
 * uncovered.
 */
package com.cyrevan.guesspic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The 5x5 game. The level's picture lies under a grid of covered tiles; each reveal uncovers one,
 * and the letters below spell the picture's word. GuessPic10grid plays it on 10x10 tiles with its
 * own save.
 */
public class GuessPic extends Main {

	/**
	 * The words of the game, each with its picture x<word>. A new game plays them shuffled.
	 */
	static final String[] WORDS = {
			"acorn", "airplane", "almonds", "android", "angel", "ant", "apple", "bagel", "bamboo", "banana",
			"bandaid", "baseball", "battery", "beach", "bear", "bee", "belt", "bicycle", "birds",
			"birthday", "bomb", "bowtie", "bricks", "bridge", "butter", "button", "campfire", "canoe",
			"cardinal", "cards", "carpet", "castle", "cereal", "checkers", "chicken", "cloud", "clover",
			"coffee", "computer", "cookies", "corn", "crab", "crayons", "crossbow", "dogs", "drawer",
			"eagle", "eggs", "eyelash", "facebook", "feather", "fishing", "flag", "fly", "football",
			"forest", "fountain", "frog", "galaxy", "gate", "gears", "giraffe", "golfball", "grass",
			"hammer", "handcuff", "harp", "hook", "hoop", "horse", "hotdog", "house", "ice", "iceberg",
			"igloo", "kangaroo", "kayak", "kite", "leaves", "lion", "lizard", "lobster", "mask", "milk",
			"mirror", "money", "moon", "moose", "mountain", "music", "nest", "notebook", "octopus",
			"orange", "owl", "palmtree", "parrot", "paw", "peaches", "peacock", "pear", "phone", "piano",
			"pingpong", "pizza", "popcorn", "potatoes", "pumpkin", "quarter", "raccoon", "racket", "raven",
			"razor", "ring", "rooster", "sandwich", "saturn", "scissors", "seagull", "seahorse", "sealion",
			"seesaw", "shark", "sheep", "shield", "skull", "skunk", "slide", "smoke", "snail", "sneaker",
			"snowman", "soap", "spider", "spoon", "squirrel", "starfish", "sunset", "sword", "table",
			"tank", "teeth", "think", "ticket", "tiger", "tire", "toilet", "trumpet", "tunnel", "umbrella"
	};

	/**
	 * Passed to showDialog and matched in onCreateDialog; it is the only dialog id this activity
	 * builds.
	 */
	static final int BEATGAME_DIALOG_ID = 2;

	/**
	 * A level of 100 or more is a finished game. A new game starts with 2 coins, and every level
	 * with 5 reveals.
	 */
	static final int LAST_LEVEL = 100, NEW_COINS = 2, NEW_REVEALS = 5;

	// The 10x10 grid sets its own size, keys and message.
	int gridsize = 5;
	/**
	 * Preference keys for the per-grid save; coins and the sound and speech switches are read from
	 * fixed keys instead.
	 */
	String levelkey = GAME_PREFERENCES_LEVEL, revealskey = GAME_PREFERENCES_REVEALS,
			revealsleftkey = GAME_PREFERENCES_REVEALS_LEFT, savegamekey = GAME_PREFERENCES_IS_SAVEGAME,
			wordskey = GAME_PREFERENCES_WORDS_SHUFFLED;
	String beatmessage = "You beat GuessPic! The 10x10 grid is unlocked.";

	SharedPreferences mGameSettings;
	/**
	 * Read once in onCreate, so a changed setting takes effect only when the activity is created
	 * again.
	 */
	Boolean soundvalue, speechvalue;
	private SoundManager mSoundManager;

	/**
	 * _level indexes words and is stored starting at 0; the screen shows it plus one.
	 */
	int _level, _coins, _revealsleft;
	String _reveals; // the level's uncovered tiles, each as "<tile>,"
	String[] words; // this game's shuffled words
	String word, guess = ""; // the level's word and the letters tapped so far

	TextView level, reveals, coins;
	LinearLayout revealroot;
	View[] tiles;
	/**
	 * Eight slots are enough because no entry in WORDS is longer than eight letters, and twelve
	 * buttons leave room for at least four random letters.
	 */
	TextView[] wletters = new TextView[8];
	Button[] letters = new Button[12];
	Button reset;

	/**
	 * Positions match those of wletters and letters, so slot i and button i are found by the same
	 * index.
	 */
	static final int[] WLETTER_IDS = { R.id.wletter1, R.id.wletter2, R.id.wletter3, R.id.wletter4,
			R.id.wletter5, R.id.wletter6, R.id.wletter7, R.id.wletter8 };
	static final int[] LETTER_IDS = { R.id.letter1, R.id.letter2, R.id.letter3, R.id.letter4,
			R.id.letter5, R.id.letter6, R.id.letter7, R.id.letter8, R.id.letter9, R.id.letter10,
			R.id.letter11, R.id.letter12 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mGameSettings = getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);

		// The hardware volume keys then adjust the music stream, which is the stream SoundManager
		// plays on and scales its volume by.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());
		soundvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SOUNDS, true);
		speechvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SPEECH, true);
		// Speech is created only when it is enabled, and the activity itself is passed as the init
		// listener.
		if (speechvalue == true) {
			myTTS = new TextToSpeech(this, this);
		}

		// The numbers 1 to 5 are the indexes later passed to playSound: click, reset, solved,
		// incorrect and game complete.
		mSoundManager.addSound(1, R.raw.letterclick);
		mSoundManager.addSound(2, R.raw.buttonreset);
		mSoundManager.addSound(3, R.raw.solved);
		mSoundManager.addSound(4, R.raw.incorrect);
		mSoundManager.addSound(5, R.raw.levelcompletesound);

		level = (TextView) findViewById(R.id.level);
		reveals = (TextView) findViewById(R.id.reveals);
		coins = (TextView) findViewById(R.id.coins);
		revealroot = (LinearLayout) findViewById(R.id.RevealRoot);
		for (int i = 0; i < wletters.length; i++) {
			wletters[i] = (TextView) findViewById(WLETTER_IDS[i]);
		}
		for (int i = 0; i < letters.length; i++) {
			letters[i] = (Button) findViewById(LETTER_IDS[i]);
		}
		reset = (Button) findViewById(R.id.reset);

		// Coins are read before newgame because newgame saves _coins; read afterwards, the stored
		// count would be overwritten with 0.
		_coins = mGameSettings.getInt(GAME_PREFERENCES_COINS, NEW_COINS);
		// No saved game: a new one starts.
		if (mGameSettings.getBoolean(savegamekey, false) == false) {
			newgame();
		}
		// These are read back even right after newgame, which has just stored the same values, so
		// both paths leave the fields set from the save.
		words = mGameSettings.getString(wordskey, "").split(",");
		_level = mGameSettings.getInt(levelkey, 0);
		_revealsleft = mGameSettings.getInt(revealsleftkey, NEW_REVEALS);
		_reveals = mGameSettings.getString(revealskey, "");

		// The grid must exist before showlevel, which sets each tile's visibility, and the
		// listeners use word, which showlevel sets.
		TILES();
		LETTERS();
		RESET();

		// A save at LAST_LEVEL or beyond has no word to show, so only the closing dialog appears.
		if (_level < LAST_LEVEL) {
			showlevel();
		} else { // a finished game
			showDialog(BEATGAME_DIALOG_ID);
		}
	}

	/**
	 * Stores a new game: the words shuffled, level 0, 5 reveals left and no tile uncovered. Coins are
	 * kept, 2 where none are stored.
	 */
	private void newgame() {
		// Copied into an ArrayList because Arrays.asList is a view on WORDS, and shuffling that
		// view would reorder the shared constant.
		List<String> shuffled = new ArrayList<String>(Arrays.asList(WORDS));
		Collections.shuffle(shuffled);

		SharedPreferences.Editor editor = mGameSettings.edit();
		// Stored comma-joined and split on commas in onCreate, which works because no word
		// contains a comma.
		editor.putString(wordskey, TextUtils.join(",", shuffled));
		editor.putBoolean(savegamekey, true);
		// The flag and words are committed here and the level fields by savegame just after, so
		// onCreate finds a complete save when it reads it back.
		editor.commit();

		_level = 0;
		_revealsleft = NEW_REVEALS;
		_reveals = "";
		savegame();
	}

	/**
	 * Writes every per-level field plus the shared coin count in one commit.
	 */
	private void savegame() {
		SharedPreferences.Editor editor = mGameSettings.edit();
		editor.putInt(levelkey, _level);
		editor.putInt(GAME_PREFERENCES_COINS, _coins);
		editor.putInt(revealsleftkey, _revealsleft);
		editor.putString(revealskey, _reveals);
		editor.commit();
	}

	/**
	 * Shows the level: its picture under the tiles that are still covered, one slot for each letter
	 * of its word, and the word's letters among random ones.
	 */
	private void showlevel() {
		// Uppercased to match the button text, while the picture name uses the stored lowercase
		// word: kite gives the drawable xkite.
		word = words[_level].toUpperCase(Locale.US);
		revealroot.setBackgroundResource(getResources().getIdentifier("x" + words[_level],
				"drawable", getPackageName()));

		level.setText("Level " + (_level + 1));
		showcounts();

		// A value such as "12,3," gets a leading comma and is searched for ",<tile>,": tile 3
		// matches ",3," but tile 1 does not match inside ",12,". Tiles that are not listed are
		// shown again, because the same views are reused from level to level.
		for (int tile = 0; tile < tiles.length; tile++) {
			tiles[tile].setVisibility(("," + _reveals).contains("," + tile + ",") ? View.INVISIBLE
					: View.VISIBLE);
		}
		// Slots past the word's length are GONE rather than INVISIBLE, so they take no space.
		for (int i = 0; i < wletters.length; i++) {
			wletters[i].setVisibility(i < word.length() ? View.VISIBLE : View.GONE);
		}

		// The word's letters go in first so that all of them land on buttons, and the rest are
		// random A to Z, possibly repeating word letters. For KITE, 4 word letters plus 8 random
		// ones fill the 12 buttons before the shuffle.
		List<Character> pool = new ArrayList<Character>();
		for (char letter : word.toCharArray()) {
			pool.add(letter);
		}
		Random random = new Random();
		while (pool.size() < letters.length) {
			pool.add((char) ('A' + random.nextInt(26)));
		}
		Collections.shuffle(pool);
		for (int i = 0; i < letters.length; i++) {
			letters[i].setText(String.valueOf(pool.get(i)));
		}
		// Clears any guess left from the previous level and re-enables the buttons used on it.
		clearword();
	}

	private void showcounts() {
		reveals.setText("Reveals: " + _revealsleft);
		coins.setText("Coins: " + _coins);
	}

	private void TILES() { // the covered tiles, gridsize by gridsize
		// Each row is a horizontal LinearLayout with height 0 and weight 1, so the rows share
		// RevealRoot's height equally; each tile has width 0 and weight 1, so it gets an equal
		// share of its row.
		tiles = new View[gridsize * gridsize];
		for (int row = 0; row < gridsize; row++) {
			LinearLayout tilerow = new LinearLayout(this);
			revealroot.addView(tilerow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

			for (int column = 0; column < gridsize; column++) {
				// Row-major index: on the 5x5 grid, row 2, column 4 is tile 14. The listener
				// captures this index for _reveals.
				final int tile = row * gridsize + column;
				tiles[tile] = new View(this);
				tiles[tile].setBackgroundResource(R.drawable.tile60);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1);
				params.setMargins(1, 1, 1, 1);
				tilerow.addView(tiles[tile], params);

				tiles[tile].setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Each tap spends one reveal, records the tile and saves at once. An
						// uncovered tile is INVISIBLE and so gets no further taps.
						if (_revealsleft > 0) {
							_revealsleft--;
							_reveals += tile + ",";
							tiles[tile].setVisibility(View.INVISIBLE);
							savegame();
							showcounts();
						} else {
							tosty("No reveals left");
						}
					}
				});
			}
		}
	}

	/**
	 * One listener per button, which reads the button's text at tap time, so it follows the
	 * letters that showlevel sets on each level.
	 */
	private void LETTERS() {
		for (final Button letter : letters) {
			letter.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (guess.length() < word.length()) { // a full word waits for Reset
						if (soundvalue == true) {
							mSoundManager.playSound(1);
						}
						// The guess length before the append is the next free slot, so the first
						// tap fills slot 0. Disabling the button limits it to one use until
						// clearword runs.
						wletters[guess.length()].setText(letter.getText());
						guess += letter.getText();
						letter.setEnabled(false);

						// The guess is judged only once every slot is filled.
						if (guess.length() == word.length()) {
							checkword();
						}
					}
				}
			});
		}
	}

	private void RESET() {
		reset.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (soundvalue == true) {
					mSoundManager.playSound(2);
				}
				clearword();
			}
		});
	}

	private void clearword() { // empties the slots and enables every letter
		guess = "";
		for (TextView wletter : wletters) {
			wletter.setText("");
		}
		for (Button letter : letters) {
			letter.setEnabled(true);
		}
	}

	/**
	 * A right word earns a coin and goes to the next level with every tile covered; the last one
	 * finishes the game. A wrong word stays until Reset.
	 */
	private void checkword() {
		if (guess.equals(word)) {
			if (soundvalue == true) {
				mSoundManager.playSound(3);
			}
			if (speechvalue == true) {
				// Spoken before _level is advanced, so it names the word just solved.
				speakWords(words[_level]);
			}
			_coins++;
			_level++;
			// Fresh reveals and no uncovered tiles, so showlevel covers every tile again.
			_revealsleft = NEW_REVEALS;
			_reveals = "";
			savegame();

			// Solving level index 99 makes _level 100, which ends the game.
			if (_level < LAST_LEVEL) {
				showlevel();
			} else {
				if (soundvalue == true) {
					mSoundManager.playSound(5);
				}
				// unlock runs before the dialog is shown; GuessPic10grid overrides it to do
				// nothing.
				unlock();
				showDialog(BEATGAME_DIALOG_ID);
			}
		} else {
			if (soundvalue == true) {
				mSoundManager.playSound(4);
			}
			tosty("Incorrect! Tap Reset and try again.");
		}
	}

	/**
	 * Beating the 5x5 game unlocks the 10x10 grid.
	 */
	void unlock() {
		mGameSettings.edit().putBoolean(GAME_PREFERENCES_GRID10_UNLOCKED, true).commit();
	}

	/**
	 * Called through showDialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;

		if (id == BEATGAME_DIALOG_ID) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(beatmessage);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// OK discards the dialog and closes the activity; reopening a finished game
					// shows the dialog again from onCreate.
					removeDialog(BEATGAME_DIALOG_ID);
					finish();
				}
			});

			alert = builder.create();
			// Not cancelable, so Back cannot dismiss the dialog and leave the finished game on
			// screen.
			alert.setCancelable(false);
		}

		return alert;
	}
}
