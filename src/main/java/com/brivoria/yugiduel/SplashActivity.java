/*
 * Forwards to the Calculator activity and finishes at once. It reuses the launching intent,
 * retargeted to Calculator, so that intent's action and extras carry over.
 */
package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;

		if (this.getIntent() != null) {
			intent = this.getIntent();
			intent.setComponent(new ComponentName(this, Calculator.class));
		} else {
			intent = new Intent(this, Calculator.class);
		}

		startActivity(intent);

		finish();
	}
}
