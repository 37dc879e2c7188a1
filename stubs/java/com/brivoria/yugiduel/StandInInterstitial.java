package com.brivoria.yugiduel;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for an ad network's interstitial. Ad networks are not rebuilt: load() reports loaded
 * when the device is online and failed when it isn't; show() shows a plain dialog naming its
 * network.
 */
public class StandInInterstitial extends BaseInterstitial {
    private final Activity activity;

    public StandInInterstitial(Activity activity, Mediator m, int mediationOrder, String name) {
        super(m, mediationOrder, name);
        this.activity = activity;
    }

    @Override
    public void load() {
        StandInBanner.reportLater(activity, mediator::onInterstitialLoaded, mediator::onInterstitialFailed);
    }

    @Override
    public void show() {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Ad: " + getName())
                .setMessage("Stand-in interstitial")
                .setPositiveButton("Close", null)
                .show());
    }
}
