package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.yugiduelapps.lifepointscalculator.R;

/**
 * The main screen. Sets itself as the instance that the other screens and helpers reach, then
 * has ConsentManager find the region, which asks for ads.
 */
public class Calculator extends Activity {
    public static Calculator instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);

		instance = this;
		ConsentManager.instance = new ConsentManager(this);
	}

	public void showSettings(View view) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	public void showLog(View view) {
		startActivity(new Intent(this, LogActivity.class));
	}

	public void showAbout(View view) {
		startActivity(new Intent(this, AboutActivity.class));
	}

	public void reportException(Exception e) {
		AppUtils.log(Log.getStackTraceString(e));
	}
}
