package com.brivoria.yugiduel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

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

    /** Reports on the main thread once load() has returned. */
    @Override
    public void load() {
        final boolean online = StandInBanner.isOnline(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                mediator.onInterstitialLoaded();
            } else {
                mediator.onInterstitialFailed();
            }
        });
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
