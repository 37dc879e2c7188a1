package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner. Ad networks are not rebuilt: this is a plain placeholder
 * view in the ad container that names its network. load() reports loaded when the device has an
 * active network connection and failed when it has none.
 */
public class StandInBanner extends BaseBanner {
    private final Activity activity;
    private final Mediator mediator;
    private final TextView placeholder;

    public StandInBanner(Activity activity, Mediator mediator, ViewGroup container) {
        this.activity = activity;
        this.mediator = mediator;
        placeholder = new TextView(activity);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setPadding(16, 16, 16, 16);
        placeholder.setVisibility(View.GONE);
        container.addView(placeholder);
    }

    /**
     * Reports on the main thread, once the caller has returned: loaded when the device has an
     * active network connection, failed when it has none.
     */
    static void reportLater(Context context, Runnable loaded, Runnable failed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(info != null && info.isConnected() ? loaded : failed);
    }

    @Override
    public void load() {
        placeholder.setText("Ad: " + getName());
        reportLater(activity, mediator::onBannerLoaded, mediator::onBannerFailed);
    }

    @Override
    public void show() {
        activity.runOnUiThread(() -> placeholder.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide() {
        activity.runOnUiThread(() -> placeholder.setVisibility(View.GONE));
    }

    /** The stand-in network doesn't refresh its ads by itself. */
    @Override
    public void startRefresh() {
    }
}
