/*
 * Static gate that passes ad display requests to the registered callback only while ads are
 * enabled. Without a registered callback, nothing happens.
 */
package com.brivoria.yugiduel;

public class AdManager {
    private static AdCallback adCallback;

    private static boolean adsEnabled = true;
    private static String showAdsKey = "ShowAds";

    public static void showAds() {
        if (adCallback != null && adsEnabled) {
            adCallback.onShowAds();
        }
    }

    public static void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }
}
