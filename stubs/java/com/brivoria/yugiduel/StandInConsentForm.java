package com.brivoria.yugiduel;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the consent service's privacy options form. The consent service is an ad service
 * and is not rebuilt: this shows a plain dialog with a button that closes it.
 */
public class StandInConsentForm {
    public static void showPrivacyOptionsForm(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Stand-in consent service: no consent choices are kept.")
                .setPositiveButton("Close", null)
                .show();
    }
}
