/*
 * Second menu, where the player picks the 5x5 or the 10x10 grid game. onCreate reads the sound,
 * unlock, saved level and premium values from preferences once, enables the 10x10 button only if
 * unlocked, then attaches the listeners. Tapping 5x5 starts GuessPic while the saved level is
 * below GuessPic.LAST_LEVEL; otherwise a dialog asks whether to wipe the 5x5 save with cleardata.
 * The update dialog opens at creation while AutoUpdateVars.isUpdate is set.
 */
package com.cyrevan.guesspic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

// The layout has disabled 10x10 button if player hasn't unlocked it yet

public class MainMenu2 extends Main {

	Button play5x5, play10x10;
	Typeface font, font2, font3, font4;
	Boolean soundvalue;
	Boolean unlockedgrid10;
	Boolean mIsPremium;
	private SoundManager mSoundManager;

	static final int UPDATE_DIALOG_ID = 0;

	/*---------------------*/
	static final int NEWGAME_DIALOG_ID = 1; // ALERT DIALOG
	int _level;
	SharedPreferences mGameSettings;

	/**
	 * Values cleardata writes back: level 0, with coins and reveals taken from GuessPic's new-game
	 * constants.
	 */
	int _resetvalue = 0, resetcoins = GuessPic.NEW_COINS, resetreveals = GuessPic.NEW_REVEALS;

	@SuppressLint("NewApi")
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu2);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mGameSettings = getSharedPreferences(GAME_PREFERENCES,
				Context.MODE_PRIVATE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());
		soundvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SOUNDS, true);
		unlockedgrid10 = mGameSettings.getBoolean(
				GAME_PREFERENCES_GRID10_UNLOCKED, false);

		// With no save, the level defaults to 0, so a 5x5 tap goes straight into the game.
		_level = mGameSettings.getInt(GAME_PREFERENCES_LEVEL, 0);
		
		mIsPremium = mGameSettings.getBoolean(GAME_PREFERENCES_IS_PREMIUM, false);
		
		findViewById(R.id.ad).setVisibility(mIsPremium ? View.GONE : View.VISIBLE);

		// adding clickon sound
		mSoundManager.addSound(1, R.raw.clickon);

		font = Typeface.createFromAsset(getAssets(), "aberatn.ttf");
		font2 = Typeface.createFromAsset(getAssets(), "franken.ttf");
		font3 = Typeface.createFromAsset(getAssets(), "showcardgothic.ttf");
		font4 = Typeface.createFromAsset(getAssets(), "blackbloxx.ttf");

		play5x5 = (Button) findViewById(R.id.play);
		play5x5.setTypeface(font3);

		play10x10 = (Button) findViewById(R.id.play10x10);
		play10x10.setTypeface(font3);
		// The button starts disabled and is enabled only when the unlock flag is true.
		play10x10.setEnabled(false);

		// button isn't unlocked. Disabled.
		if (unlockedgrid10 == true) { // button is unlocked.

			play10x10.setBackgroundResource(R.drawable.menubuttonshape);
			play10x10.setText("10x10 Grid");
			play10x10.setEnabled(true);
		}

		// Listeners are attached only after both buttons have been looked up, since they refer to
		// those fields.
		PLAY5X5();
		PLAY10X10();

		// isUpdate is static and set at app start; only the Update button clears it, so after
		// Later the dialog comes back whenever this menu is created again.
		if (AutoUpdateVars.isUpdate == true) {
			showDialog(UPDATE_DIALOG_ID);
		}

	}

	private void PLAY5X5() {
		play5x5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				play5x5.setBackgroundResource(R.drawable.menubuttonshapeglow);
				// The glow is set just before this call, and the timer puts the normal background
				// back 500 ms later.
				playtimer();

				// sound effect click
				if (soundvalue == true) {
					mSoundManager.playSound(1);
				}

				// _level was read in onCreate; a saved level equal to or above LAST_LEVEL counts
				// as a finished game.
				if (_level < GuessPic.LAST_LEVEL) { // If game is not completed
					startActivity(new Intent(MainMenu2.this, GuessPic.class));
				} else { // If 5x5 grid game is completed, then player has option to
					     // replace old save game with new 5x5 game or not.
					showDialog(NEWGAME_DIALOG_ID);
				}
			}
		});
	}

	private void PLAY10X10() { // if user pushed button

		play10x10.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				play10x10.setBackgroundResource(R.drawable.menubuttonshapeglow);
				play10x10timer();

				// sound effect click
				if (soundvalue == true) {
					mSoundManager.playSound(1);
				}

				// The 10x10 game starts with no completion check; this listener is only reachable
				// after the button is enabled.
				startActivity(new Intent(MainMenu2.this, GuessPic10grid.class)); // go to game
				}
		});
	}

	/**
	 * With a 500 ms total and a 500 ms interval, onTick does nothing and onFinish runs once after
	 * half a second.
	 */
	private void playtimer() {
		new CountDownTimer(500, 500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				play5x5.setBackgroundResource(R.drawable.menubuttonshape);

			}

		}.start();
	}

	private void play10x10timer() {
		new CountDownTimer(500, 500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {

				play10x10.setBackgroundResource(R.drawable.menubuttonshape);

			}

		}.start();
	}

	/**
	 * showDialog builds each id once and reuses it until removeDialog drops it, after which the
	 * next showDialog rebuilds it here; unknown ids return null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;

		switch (id) {
		case UPDATE_DIALOG_ID:
			LayoutInflater updateinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View updatelayout = updateinflater.inflate(R.layout.auto_update,
					(ViewGroup) findViewById(R.id.root));
			AlertDialog.Builder updatebuilder = new AlertDialog.Builder(this);

			updatebuilder.setView(updatelayout);

			updatebuilder.setPositiveButton("Update",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Go to GooglePlay and get it.

							Uri webaddress = Uri
									.parse("market://details?id=com.cyrevan.guesspic");
							Intent webintent = new Intent(Intent.ACTION_VIEW,
									webaddress);
							startActivity(webintent);

							AutoUpdateVars.isUpdate = false; // reset
																// autoupdate
																// value 
							removeDialog(UPDATE_DIALOG_ID); // removes the update dialog
						}

					});

			updatebuilder.setNegativeButton("Later",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							removeDialog(UPDATE_DIALOG_ID); // removes the update dialog
						}
					});

			alert = updatebuilder.create();
			// Not cancelable, so the back key can't dismiss it and a button must be chosen.
			alert.setCancelable(false);
			break;

		// 5x5 NEW GAME alert dialog
		case NEWGAME_DIALOG_ID:
			LayoutInflater newgameinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View newgamelayout = newgameinflater.inflate(R.layout.newgame,
					(ViewGroup) findViewById(R.id.root));
			AlertDialog.Builder newgamebuilder = new AlertDialog.Builder(this);

			newgamebuilder.setView(newgamelayout);

			newgamebuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							tosty("clearing data... starting new 5x5 game");
							// The preferences are reset before finish, so the next 5x5 tap on a
							// recreated menu reads level 0 and starts a fresh game.
							cleardata();

							removeDialog(UPDATE_DIALOG_ID); // removes the
															// update dialog
							finish();
						}

					});

			newgamebuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							removeDialog(UPDATE_DIALOG_ID); // removes the
															// update dialog
						}
					});

			alert = newgamebuilder.create();
			alert.setCancelable(false);
			break;
		default:
			break;
		}

		return alert;
	}

	/**
	 * Resets only the 5x5 keys: level, coins, reveals left and the save flag. The 10-suffixed
	 * keys, the premium flag and the 10x10 unlock are untouched, and commit writes synchronously.
	 */
	public void cleardata() {
		SharedPreferences.Editor editor = mGameSettings.edit();

		editor.putInt(GAME_PREFERENCES_LEVEL, _resetvalue);
		editor.putInt(GAME_PREFERENCES_COINS, resetcoins);
		editor.putInt(GAME_PREFERENCES_REVEALS_LEFT, resetreveals);
		editor.putBoolean(GAME_PREFERENCES_IS_SAVEGAME, false);
		editor.commit();
	}
}
