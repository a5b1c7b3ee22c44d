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

import com.android.vending.billing.util.IabHelper;

/**
 * Start screen. Every button glows for 500 ms, plays the click sound if sounds are on, then acts.
 */
public class MainMenu extends Main {

	
	// Debug tag, for logging
	static final String TAG = "GuessPic";
	
	Button play, settings, exit, help;
	Typeface font, font2, font3, font4;
	static final int UPDATE_DIALOG_ID = 0;

	SharedPreferences mGameSettings;

	private int MY_DATA_CHECK_CODE = 0;

	Boolean soundvalue;
	private SoundManager mSoundManager;

	// The helper object
	IabHelper mHelper;
	
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 22229;

	// Consume SKUs (item names) for buying item types in-app
	static final String SKU_PREMIUM = "premium", SKU_100COINS = "coins100", SKU_250COINS = "coins250", SKU_750COINS = "coins750";
	
	// Game is operating in premium mode (no ads)
	boolean mIsPremium = false;
	
	@SuppressLint("NewApi")
	/** 
	 * onCreate: Initializing of this class.
	 * SOUND: function initialize sound
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// Portrait is fixed, so rotation never recreates the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // prevent orientation change
		
		// load game data
		mGameSettings = getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC); // music volume for sound
		
		// INITIALIZE SOUND
		mSoundManager = new SoundManager();
		// Sounds can only be added after initSounds has been given a context.
		mSoundManager.initSounds(getBaseContext());
		
		// get sound settings
		soundvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SOUNDS, true);

		// A missing premium flag counts as not premium, so the ad stays visible until a purchase
		// stores true.
		mIsPremium = mGameSettings.getBoolean(GAME_PREFERENCES_IS_PREMIUM, false); // get has premium
		
		findViewById(R.id.ad).setVisibility(mIsPremium ? View.GONE : View.VISIBLE);
		
		// adding clickon sound
		mSoundManager.addSound(1, R.raw.clickon);
		
		//===================//
		// FONTS
		//===================//
		
		font = Typeface.createFromAsset(getAssets(), "aberatn.ttf");
		font2 = Typeface.createFromAsset(getAssets(), "franken.ttf");
		font3 = Typeface.createFromAsset(getAssets(), "showcardgothic.ttf");
		font4 = Typeface.createFromAsset(getAssets(), "blackbloxx.ttf");
		
		//===================//
		// BUTTONS
		//===================//
		
		exit = (Button) findViewById(R.id.exit);
		exit.setTypeface(font3);
		
		play = (Button) findViewById(R.id.play);
		play.setTypeface(font3);
		
		settings = (Button) findViewById(R.id.settings);
		settings.setTypeface(font3);
		
		help = (Button) findViewById(R.id.help);
		help.setTypeface(font3);

		//===================//
		// BUTTON LISTENERS
		//===================//
		
		EXIT();

		PLAY();

		SETTINGS();
		
		HELP();

		//===================//
		// AUTO UPDATE
		//===================//
		
		if (AutoUpdateVars.isUpdate == true) { // is update value is true, then dialog is launched
			// isUpdate is set once at process start by MyApplicationController, so this shows
			// every time the menu is created until the player taps Update.
			showDialog(UPDATE_DIALOG_ID);
		}

	}

	//===================//
	// BUTTON LISTENERS
	//===================//
	
	/**
	 * Function creates the listener for [play button] and acts according to it
	 */
	private void PLAY() {
		play.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				play.setBackgroundResource(R.drawable.menubuttonshapeglow);
				// The timer restores the plain shape after 500 ms. The glow is set first so it is
				// visible when the next screen opens.
				playtimer();

				// sound effect click
				if (soundvalue == true) {
					mSoundManager.playSound(1);
				}

				startActivity(new Intent(MainMenu.this, MainMenu2.class));

			}
		});
	}

	/**
	 * Function creates the listener for [Settings button]
	 */
	private void SETTINGS() {
		// Settings button that opens the settings menu
		settings.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				settings.setBackgroundResource(R.drawable.menubuttonshapeglow);
				settingstimer();

				// sound effect click
				if (soundvalue == true) {
					mSoundManager.playSound(1);
				}

				startActivity(new Intent(MainMenu.this, Settings.class));

			}
		});
	}
	
	/**
	 * Function creates the listener for [HELP button]
	 */
	private void HELP() {
		help.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				help.setBackgroundResource(R.drawable.menubuttonshapeglow);
				helptimer();

				// sound effect click
				if (soundvalue == true) {
					mSoundManager.playSound(1);
				}

				startActivity(new Intent(MainMenu.this, Help.class));

			}
		});
	}

	/**
	 * Function creates the listener for [EXIT button]
	 */
	private void EXIT() {
		exit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				exit.setBackgroundResource(R.drawable.menubuttonshapeglow);
				exittimer();

				// sound effect click
				if (soundvalue == true) {
					mSoundManager.playSound(1);
				}

				// finish() closes this screen and System.exit(0) then ends the whole process, so
				// the click sound may be cut short.
				finish();
				System.exit(0);

			}
		});
	}
	
	private void playtimer() { // Visual effects for button push 

		// Duration and interval are both 500 ms, so onTick does no work and onFinish fires once to
		// undo the glow.
		new CountDownTimer(500, 500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				
				play.setBackgroundResource(R.drawable.menubuttonshape);

			}

		}.start();
	}
	
	//===================//
	// UPDATE DIALOG
	//===================//
	
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so no dialog is shown for them.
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

							// Clearing the flag stops the dialog from coming back on this or the
							// next menu. Later leaves it set, so it shows again.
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
			// Back cannot close it, so the player must choose Update or Later.
			alert.setCancelable(false);
			break;
		default:
			break;
		}

		return alert;
	}

	//===================//
	// TIMER
	//===================//
	
	private void helptimer() { // Visual effects for button push 

		new CountDownTimer(500, 500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				
				help.setBackgroundResource(R.drawable.menubuttonshape);

			}

		}.start();
	}
	
	private void settingstimer() { // Visual effects for button push 

		new CountDownTimer(500, 500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				
				settings.setBackgroundResource(R.drawable.menubuttonshape);

			}

		}.start();
	}
	
	private void exittimer() { // Visual effects for button push 

		new CountDownTimer(500, 500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				
				exit.setBackgroundResource(R.drawable.menubuttonshape);

			}

		}.start();
	}

}
