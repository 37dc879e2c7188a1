/*
 * Downloads the ad settings JSON into the app's files directory, trying the game-specific file
 * first and then a shared master file. It then parses whatever file is on disk with Gson into
 * house-ad, banner and interstitial settings.
 */
package com.brivoria.yugiduel;

import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class AdConfig {
    public static final String AD_CONFIG_URL = "https://adconfig.example/ad_settings/";
    public static final String GAME_NAME = "YugiDuel";

    float house_ad_chance = -1f;
    ArrayList<AdEntry> banners;
    ArrayList<AdEntry> interstitials;
    ArrayList<Object> house_ad_weights;

    public static AdConfig fetchAdConfig() {
        String path = Calculator.instance.getFilesDir().getAbsolutePath();
        File configFile = new File(path+"/ad_config.json");

        try {
            AppUtils.downloadFile(new URL(AD_CONFIG_URL+"android/"+ GAME_NAME +".json"), configFile);
        } catch (Exception e) {
            // If both downloads fail the error is ignored, and parsing below still reads whatever
            // file is at that path.
            try {
                AppUtils.downloadFile(new URL(AD_CONFIG_URL + "android/master_ad_config.json"), configFile);
            } catch (Exception f) {
                // Unable to load ad config
            }
        }

        try {
            String json = FileUtils.readFileToString(configFile);
            AppUtils.log(json);
            return new Gson().fromJson(json, AdConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
