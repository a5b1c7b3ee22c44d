/*
 * Base activity for the game screens, holding the SharedPreferences file name and key names they
 * all read and write, plus text-to-speech and toast helpers. Keys with a 10 suffix are kept apart
 * from their unsuffixed counterparts, so each set holds its own level, reveals and save flag.
 * myTTS is not assigned in this class, so a subclass must create it, with this activity as its
 * init listener, before onInit or speakWords run.
 */
package com.cyrevan.guesspic;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

/*
 * This class is the superclass for all activity classes.
 * 
 * 
 */
public class Main extends Activity implements TextToSpeech.OnInitListener {
	
	/**
	 * Name of the private preferences file; the constants below are key names inside it.
	 */
	public static final String GAME_PREFERENCES = "GamePref";
	public static final String GAME_PREFERENCES_LEVEL = "Level";
	public static final String GAME_PREFERENCES_REVEALS = "Reveals";
	public static final String GAME_PREFERENCES_DIFFICULTY = "Difficulty";
	public static final String GAME_PREFERENCES_GAME_MODE = "GameMode";
	public static final String GAME_PREFERENCES_SPEECH = "Speech";
	public static final String GAME_PREFERENCES_COINS = "Coins";
	public static final String GAME_PREFERENCES_REVEALS_LEFT = "RevealsLeft";
	public static final String GAME_PREFERENCES_SOUNDS = "Sounds";
	public static final String GAME_PREFERENCES_IS_SAVEGAME = "IsSaveGame";
	public static final String GAME_PREFERENCES_SOUNDTHEME = "Soundtheme";
	public static final String GAME_PREFERENCES_WORDS_SHUFFLED = "ShuffledWords";
	public static final String GAME_PREFERENCES_IS_PREMIUM = "IsPremium";

	public static final String GAME_PREFERENCES_LEVEL10 = "Level10";
	public static final String GAME_PREFERENCES_REVEALS10 = "Reveals10";
	public static final String GAME_PREFERENCES_REVEALS_LEFT10 = "RevealsLeft10";
	public static final String GAME_PREFERENCES_IS_SAVEGAME10 = "IsSaveGame10";
	public static final String GAME_PREFERENCES_GRID10_UNLOCKED = "Grid10unlocked";
	public static final String GAME_PREFERENCES_WORDS_SHUFFLED10 = "ShuffledWords10";

	
	TextToSpeech myTTS;

	public void onTerminate() {
		
	}

	//===================//
	// TTS
	//===================//
	
	// setup Text To Speech
	@Override
	public void onInit(int status) {
		// check for successful instantiation
		if (status == TextToSpeech.SUCCESS) {
			// The language is set only when US English reports exactly LANG_AVAILABLE; any other
			// result leaves the engine's default language.
			if (myTTS.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE)
				myTTS.setLanguage(Locale.US);
		} else if (status == TextToSpeech.ERROR) {
			// Only ERROR shows the long toast; other statuses do nothing.
			Toast.makeText(this, "Sorry! Text To Speech failed...",
					Toast.LENGTH_LONG).show();
		}

	}

	void speakWords(String speech) {

		// speak straight away
		myTTS.setSpeechRate(0.8f);
		myTTS.setPitch(1.25f);
		// QUEUE_FLUSH drops any speech still playing, and the rate of 0.8 and pitch of 1.25 are
		// set again on each call.
		myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void tosty(String tost) {
		// Concatenating with "" means a null argument is shown as the text "null".
		Toast.makeText(this, "" + tost, Toast.LENGTH_SHORT).show();
	}

}
