package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.yugiduelapps.lifepointscalculator.R;

/**
 * The main screen. Sets itself as the instance that the other screens and helpers reach, then
 * has ConsentManager find the region, which asks for ads.
 */
public class Calculator extends Activity implements AdCallback {
    public static Calculator instance;

    Mediator mediator = new Mediator();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);

		instance = this;
		AdManager.setAdCallback(this);
		ConsentManager.instance = new ConsentManager(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mediator.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mediator.resume();
	}

	/**
	 * Fetches the ad config off the UI thread, then sets up the ads on it.
	 */
	@Override
	public void onShowAds() {
		new Thread(() -> {
			final AdConfig config = AdConfig.fetchAdConfig();
			if (config != null) {
				runOnUiThread(() -> setUpAds(config));
			}
		}).start();
	}

	/**
	 * Hands each enabled entry to the mediator, numbered from 1 in the config's order.
	 */
	void setUpAds(AdConfig config) {
		ViewGroup adContainer = findViewById(R.id.adContainer);
		int order = 0;
		for (AdEntry entry : config.banners) {
			if (entry.enabled) {
				StandInBanner banner = new StandInBanner(this, mediator, adContainer);
				banner.setName(entry.name);
				banner.setMediationOrder(++order);
				banner.setTimeout(entry.refresh * 1000L);
				mediator.addBanner(banner);
			}
		}
		mediator.loadBanners();

		order = 0;
		for (AdEntry entry : config.interstitials) {
			if (entry.enabled) {
				mediator.addInterstitial(new StandInInterstitial(this, mediator, ++order, entry.name));
			}
		}
		mediator.loadInterstitials();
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
