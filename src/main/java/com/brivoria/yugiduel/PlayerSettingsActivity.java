/*
 * Edits the four players' names and starting life points through Prefs. onCreate loads the stored
 * values into fields and copies them into the form. savePlayerSettings reads the form back, checks
 * each life point box, stores all eight values and closes the screen. If any box is not a positive
 * integer, nothing is stored and the screen stays open. cancel closes without saving.
 */
package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.yugiduelapps.lifepointscalculator.R;

public class PlayerSettingsActivity extends Activity {    
    public String player1Name;
    public String player2Name;
    public String player3Name;
    public String player4Name;
    public int lpStart1;
    public int lpStart2;
    public int lpStart3;
    public int lpStart4;
    public final String defaultName1 = "Player 1";
    public final String defaultName2 = "Player 2";
    public final String defaultName3 = "Player 3";
    public final String defaultName4 = "Player 4";
    public final int defaultLp1 = 8000;
    public final int defaultLp2 = 8000;
    public final int defaultLp3 = 8000;
    public final int defaultLp4 = 8000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_settings);

		loadSettings();
		populateFields();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}
	
	public void populateFields() {
		EditText player1SetName = findViewById(R.id.player1SetName);
		EditText player2SetName = findViewById(R.id.player2SetName);
		EditText player3SetName = findViewById(R.id.player3SetName);
		EditText player4SetName = findViewById(R.id.player4SetName);
		EditText player1SetLP = findViewById(R.id.player1SetLP);
		EditText player2SetLP = findViewById(R.id.player2SetLP);
		EditText player3SetLP = findViewById(R.id.player3SetLP);
		EditText player4SetLP = findViewById(R.id.player4SetLP);
		
		player1SetName.setText(player1Name);
		player2SetName.setText(player2Name);
		player3SetName.setText(player3Name);
		player4SetName.setText(player4Name);
		// Totals are written as plain decimal text, which isValidLp parses back unchanged.
		player1SetLP.setText(Integer.toString(lpStart1));
		player2SetLP.setText(Integer.toString(lpStart2));
		player3SetLP.setText(Integer.toString(lpStart3));
		player4SetLP.setText(Integer.toString(lpStart4));
	}
	
	public void savePlayerSettings(View v) {
		EditText player1SetName = findViewById(R.id.player1SetName);
		EditText player2SetName = findViewById(R.id.player2SetName);
		EditText player3SetName = findViewById(R.id.player3SetName);
		EditText player4SetName = findViewById(R.id.player4SetName);
		EditText player1SetLP = findViewById(R.id.player1SetLP);
		EditText player2SetLP = findViewById(R.id.player2SetLP);
		EditText player3SetLP = findViewById(R.id.player3SetLP);
		EditText player4SetLP = findViewById(R.id.player4SetLP);
		
		// Any exception while reading the names shows a toast and returns before anything is
		// stored. An empty name passes and is saved as empty text.
		try {
			player1Name = player1SetName.getText().toString();
			player2Name = player2SetName.getText().toString();
			player3Name = player3SetName.getText().toString();
			player4Name = player4SetName.getText().toString();
		} catch (Exception e) {
			Toast.makeText(this, "Must use a valid name.", Toast.LENGTH_SHORT).show();
			return;		
		}

		// The || chain stops at the first invalid box, so only that one is cleared and focused.
		// With "abc" for player 2 and "0" for player 3, only player 2's box is emptied.
		if (!isValidLp(player1SetLP) || !isValidLp(player2SetLP) || !isValidLp(player3SetLP) || !isValidLp(player4SetLP)) {
            Toast.makeText(this, "Must set LP to a valid number.", Toast.LENGTH_SHORT).show();
            return;
        }
			
		// These parses cannot throw, since each text has just passed isValidLp.
		lpStart1 = Integer.parseInt(player1SetLP.getText().toString());
		lpStart2 = Integer.parseInt(player2SetLP.getText().toString());
		lpStart3 = Integer.parseInt(player3SetLP.getText().toString());
		lpStart4 = Integer.parseInt(player4SetLP.getText().toString());
		saveSettings();
		finish();
		
	}
	
	/**
	 * failed stays true when parsing throws, so empty text, non-numbers and values beyond the int
	 * range fail just like zero and negatives. "8000" passes, while "-5", "" and "99999999999"
	 * fail. A failing box is emptied and focused as a side effect.
	 */
	public boolean isValidLp(EditText editText) {
		String t = editText.getText().toString();
		boolean failed = true;
		try {
			failed = (Integer.parseInt(t) <= 0);
		} catch (Exception e) {}
		
		if (failed) {
			editText.setText("");
            editText.requestFocus();
            return false;
        }
		
		return true;
	}
	
	/**
	 * Missing keys fall back to the numbered names and 8000 life points.
	 */
	public void loadSettings() {
		player1Name = Prefs.getString("Player1Name", defaultName1);
		player2Name = Prefs.getString("Player2Name", defaultName2);
		player3Name = Prefs.getString("Player3Name", defaultName3);
		player4Name = Prefs.getString("Player4Name", defaultName4);
		lpStart1 = Prefs.getInt("LPStart1", defaultLp1);
		lpStart2 = Prefs.getInt("LPStart2", defaultLp2);
		lpStart3 = Prefs.getInt("LPStart3", defaultLp3);
		lpStart4 = Prefs.getInt("LPStart4", defaultLp4);
	}
	
	public void saveSettings() {
        Prefs.putString("Player1Name", player1Name);
        Prefs.putString("Player2Name", player2Name);
        Prefs.putString("Player3Name", player3Name);
        Prefs.putString("Player4Name", player4Name);
        Prefs.putInt("LPStart1", lpStart1);
        Prefs.putInt("LPStart2", lpStart2);
        Prefs.putInt("LPStart3", lpStart3);
        Prefs.putInt("LPStart4", lpStart4);
        Prefs.commit();
	}
	
	public void cancel(View view) {
		finish();
	}
}
