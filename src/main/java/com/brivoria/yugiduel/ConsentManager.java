/*
 * Reads the country of the device's first configured locale, records whether one was found and
 * whether it is in the EEA list, then calls AdManager.showAds from the constructor. Calculator
 * creates it in onCreate and stores it in the static instance; other code reads the two public
 * flags.
 */
package com.brivoria.yugiduel;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's region from its current locale, then asks for ads.
 */
public class ConsentManager {
    public static ConsentManager instance;

    /** The EU's 27, Iceland, Liechtenstein and Norway. */
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    public boolean localeDiscovered = false;
    public boolean isEea = false;

    public ConsentManager(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();

        // Locale.getCountry returns an empty string when the locale names only a language, so such
        // a device counts as undiscovered.
        localeDiscovered = !country.isEmpty();
        // The match is exact against the uppercase codes Locale returns: de-DE gives "DE" and
        // true, en-US gives "US" and false.
        isEea = EEA.contains(country);

        // Runs whatever the region, so the flags record the region but don't decide whether ads
        // are requested.
        AdManager.showAds();
    }

    public void showPrivacyOptions(Activity activity) {
        StandInConsentForm.showPrivacyOptionsForm(activity);
    }
}
