/*
 * Settings screen for player mode, keeping the screen awake, and a background image. onCreate
 * reads the stored values through Prefs and sets the radio group and checkbox, and saveSettings
 * reads them back, stores them with the background path and closes the screen. Other handlers open
 * store listings, the privacy options through ConsentManager and the player settings screen. An
 * image picker copies the chosen image to a file named background in the app's files directory.
 */
package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.yugiduelapps.lifepointscalculator.R;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class SettingsActivity extends Activity {
    public boolean is4Player = true;
	public boolean keepScreenOn = false;
	public String backgroundPath = "";
    public final boolean defaultKeepScreenOn = false;
    /**
     * Two-player mode is the default here when nothing is stored.
     */
    public final boolean defaultIs4Player = false;
    public final int defaultMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		loadSettings();
		updateView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}
	
	public void updateView() {
		RadioGroup playerMode = findViewById(R.id.playerMode);

		if (this.is4Player)
			playerMode.check(R.id.players4);
		else
			playerMode.check(R.id.players2);
		
		CheckBox cb = findViewById(R.id.disableSleep);
		cb.setChecked(this.keepScreenOn);

		Button privacyButton = findViewById(R.id.privacyOptions);

		// The button is visible only when ConsentManager reports both localeDiscovered and isEea.
		// Otherwise it is GONE and takes no layout space.
		if (ConsentManager.instance.localeDiscovered && ConsentManager.instance.isEea) {
			privacyButton.setVisibility(View.VISIBLE);
		} else {
			privacyButton.setVisibility(View.GONE);
		}
	}
	
	public void loadSettings() {
		is4Player = Prefs.getBoolean("Is4Player", defaultIs4Player);
		keepScreenOn = Prefs.getBoolean("KeepScreenOn", defaultKeepScreenOn);
        // Loaded so that persistSettings writes the stored path back unchanged instead of clearing
        // it.
        backgroundPath = Prefs.getString("Background", "");
	}

	/**
	 * If starting the view intent fails, for example because no app can handle it, a toast is
	 * shown instead of a crash.
	 */
	public void rateApp(View view) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.yugiduelapps.lifepointscalculator")));
		} catch (Exception e) {
			Toast.makeText(this, "Error loading. Please try again later", Toast.LENGTH_SHORT).show();
		}
	}

	public void deckBuilder(View view) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brivoria.yugipedia.android")));
		} catch (Exception e) {
			Toast.makeText(this, "Error loading. Please try again later", Toast.LENGTH_SHORT).show();
		}
	}

	public void saveSettings(View view) {
		RadioGroup rg = findViewById(R.id.playerMode);
		// Any selection other than the two-player button, including no selection, means four
		// players.
		if (rg.getCheckedRadioButtonId() == R.id.players2)
			is4Player = false;
		else
			is4Player = true;

		CheckBox cb = findViewById(R.id.disableSleep);
		keepScreenOn = cb.isChecked();

		persistSettings();
		finish();
	}

	public void persistSettings() {
        Prefs.putBoolean("Is4Player", is4Player);
        Prefs.putBoolean("KeepScreenOn", keepScreenOn);
        Prefs.putString("Background", backgroundPath);
        Prefs.commit();
	}
	
	public void changeBackground (View v) {
        Intent chooseImageIntent = Intent.createChooser(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                "Select Picture");
        // Request code 1 identifies this pick in onActivityResult.
        startActivityForResult(chooseImageIntent, 1);
	}

	public void privacyOptions(View view) {
		ConsentManager.instance.showPrivacyOptions(this);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled results and other request codes are ignored. The picked image's bytes are
        // copied to a fixed file, and Prefs is not touched.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1 && data != null) {
                try {
                    Uri imageUri = data.getData();
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);

                    String path = Calculator.instance.getFilesDir().getAbsolutePath();
                    File backgroundFile = new File(path + "/background");
                    FileUtils.copyInputStreamToFile(imageStream, backgroundFile);

                } catch (Exception e) {
                	// Reporting is wrapped in its own try, so any exception from the toast or from
                	// Calculator.instance is discarded.
                	try {
						e.printStackTrace();
						Toast.makeText(SettingsActivity.this, "Unable to load image", Toast.LENGTH_LONG).show();
						Calculator.instance.reportException(e);
					} catch (Exception ex) {
					}
                }
            }
        }
    }

	public void showPlayerSettings(View view) {
		Intent pSettings = new Intent(this, PlayerSettingsActivity.class);
		startActivity(pSettings);
	}

	public void cancel(View view) {
		finish();
	}
}
