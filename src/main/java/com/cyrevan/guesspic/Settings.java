/*
 * Shows the game options and saves each change at once to the shared preferences file named by
 * GAME_PREFERENCES. Two checkboxes store sound and speech flags, two spinners store their selected
 * positions, and a button sets the coins value to resetvalue. Each control is first loaded from
 * the stored value and then given a listener that commits on every change. onCreate must assign
 * mGameSettings and _reset before the helpers run, because their listeners and initial selections
 * use those fields.
 */
package com.cyrevan.guesspic;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

public class Settings extends Main {
	SharedPreferences mGameSettings;
	/**
	 * The value written as the coins count when the reset button is pressed; it starts at 0.
	 */
	int resetvalue = 0;
	Button _reset;
	private SoundManager mSoundManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		// While this screen has focus, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// This must run before the spinner and reset helpers below, because they read and write
		// through this field.
		mGameSettings = getSharedPreferences(GAME_PREFERENCES, MODE_PRIVATE);

		_reset = (Button) findViewById(R.id.resetscores);

		initDifficultySpinner();
		initModeSpinner();
		ResetScores();

		final CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);
		final CheckBox speechcheckbox = (CheckBox) findViewById(R.id.speechcheckbox);
		// Both flags default to true when missing, so on first launch both boxes start checked.
		boolean soundvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SOUNDS, true);
		boolean speechvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SPEECH, true);
		checkbox.setChecked(soundvalue);
		speechcheckbox.setChecked(speechvalue);

		checkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click fires after the box has toggled, so isChecked already gives the new
				// state. commit writes the value before the toast is shown.
				if (((CheckBox) v).isChecked()) {

					Editor editor = mGameSettings.edit();
					editor.putBoolean(GAME_PREFERENCES_SOUNDS, true );
					editor.commit();

					Toast.makeText(Settings.this, "Sounds ON", Toast.LENGTH_SHORT).show();
				} else {

					Editor editor = mGameSettings.edit();
					editor.putBoolean(GAME_PREFERENCES_SOUNDS, false );
					editor.commit();
					Toast.makeText(Settings.this, "Sounds OFF", Toast.LENGTH_SHORT).show();
				}
			}
		});

		speechcheckbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {

					Editor editor = mGameSettings.edit();
					editor.putBoolean(GAME_PREFERENCES_SPEECH, true );
					editor.commit();

					Toast.makeText(Settings.this, "Speech ON", Toast.LENGTH_SHORT).show();
				} else {

					Editor editor = mGameSettings.edit();
					editor.putBoolean(GAME_PREFERENCES_SPEECH, false );
					editor.commit();
					Toast.makeText(Settings.this, "Speech OFF", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	private void initDifficultySpinner() {	
		Spinner spinner = (Spinner) findViewById(R.id.Spinner_Duration);
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(
				this, R.array.durations, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The selection is restored only when the key exists; otherwise the spinner keeps its
		// first item. A stored 2 selects the third entry of the durations array.
		if (mGameSettings.contains(GAME_PREFERENCES_DIFFICULTY)) {
			spinner.setSelection(mGameSettings.getInt(GAME_PREFERENCES_DIFFICULTY, 0));
		}
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View itemSelected,
					int selectedItemPosition, long selectedId) {

				Editor editor = mGameSettings.edit();
				// The position index is stored, not the item text, so reordering the array
				// resource changes what saved values mean.
				editor.putInt(GAME_PREFERENCES_DIFFICULTY, selectedItemPosition);
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});		
	}

	private void initModeSpinner() {	
		Spinner spinner_mode = (Spinner) findViewById(R.id.Spinner_Mode);
		ArrayAdapter<?> mode_adapter = ArrayAdapter.createFromResource(
				this, R.array.mode, android.R.layout.simple_spinner_item);
		mode_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_mode.setAdapter(mode_adapter);
		// The mode choice is saved under the sound-theme key, also as a position index.
		if (mGameSettings.contains(GAME_PREFERENCES_SOUNDTHEME)) {
			spinner_mode.setSelection(mGameSettings.getInt(GAME_PREFERENCES_SOUNDTHEME, 0));
		}
		spinner_mode.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View itemSelected,
					int selectedItemPosition, long selectedId) {

				Editor editor = mGameSettings.edit();
				editor.putInt(GAME_PREFERENCES_SOUNDTHEME, selectedItemPosition);
				editor.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});		
	}


	/**
	 * Only attaches the click listener; nothing is reset until the button is pressed. _reset must
	 * already be assigned.
	 */
	private void ResetScores(){


		_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Editor editor = mGameSettings.edit();
				// Only the coins key is overwritten; the difficulty, mode, sound and speech
				// settings stay as stored.
				editor.putInt(GAME_PREFERENCES_COINS, resetvalue);
				editor.commit();

				Toast.makeText(Settings.this, "Scores Reset Complete!", Toast.LENGTH_SHORT).show();

			}
		});

	}
}
