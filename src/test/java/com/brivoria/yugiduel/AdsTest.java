/*
 * Robolectric tests for the ad path. A config file in the app's files directory is parsed by
 * AdConfig.fetchAdConfig, Calculator turns its enabled entries into banners and interstitials on
 * the Mediator, and each load result follows the shadowed connectivity. The tests check parsing,
 * which placeholder view is visible, how failures move to the next network, and what pause and
 * resume do.
 */
package com.brivoria.yugiduel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yugiduelapps.lifepointscalculator.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Three banners with the middle one disabled, so Calculator builds two banner views with
     * orders 1 and 2. Its refresh of 30 becomes a 30 * 1000 = 30000 ms timeout. There are also two
     * interstitials.
     */
    private static final String CONFIG = "{\"banners\": ["
            + "{\"name\": \"NetA\", \"enabled\": true, \"refresh\": 30},"
            + "{\"name\": \"NetOff\", \"enabled\": false, \"refresh\": 30},"
            + "{\"name\": \"NetB\", \"enabled\": true, \"refresh\": 30}],"
            + "\"interstitials\": [{\"name\": \"InterA\", \"enabled\": true}, {\"name\": \"InterB\", \"enabled\": true}],"
            + "\"house_ad_chance\": 0.25}";

    /**
     * Kept so a test can pause and resume the same activity that startWithAds built.
     */
    private ActivityController<Calculator> controller;

    /** Puts files/ad_config.json in place, as an earlier download would have left it. */
    private static void writeConfig(String json) throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad_config.json").toPath(), json.getBytes());
    }

    /** Starts the Calculator and waits until its ad config thread has set up the ads. */
    private Calculator startWithAds() throws Exception {
        controller = Robolectric.buildActivity(Calculator.class).setup();
        Calculator calculator = controller.get();
        // Polls up to 200 times at 25 ms, about 5 seconds, because onShowAds reads the config on a
        // background thread and only posts setUpAds to the main looper, which idling runs.
        for (int i = 0; i < 200 && calculator.mediator.banners.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs the load results that reportLater posted after setUpAds returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calculator;
    }

    private static View banner(Calculator calculator, int index) {
        return ((ViewGroup) calculator.findViewById(R.id.adContainer)).getChildAt(index);
    }

    @Test
    public void fetchAdConfigReadsTheEarlierDownload() throws Exception {
        Robolectric.buildActivity(Calculator.class).setup();
        // Nothing has been written to the files directory yet, so no config is found and the
        // result is null.
        assertNull(AdConfig.fetchAdConfig());

        writeConfig(CONFIG);
        AdConfig config = AdConfig.fetchAdConfig();
        assertEquals(0.25f, config.house_ad_chance, 0);
        assertEquals(3, config.banners.size());
        assertEquals("NetB", config.banners.get(2).name);
        assertFalse(config.banners.get(1).enabled);
        assertEquals(30, config.banners.get(0).refresh);
        assertEquals("InterB", config.interstitials.get(1).name);

        writeConfig("{\"banners\": []}");
        // A config without house_ad_chance still parses, with -1 as that value.
        assertEquals(-1f, AdConfig.fetchAdConfig().house_ad_chance, 0);
        writeConfig("{\"banners\": [");
        // Truncated JSON gives null instead of an exception.
        assertNull(AdConfig.fetchAdConfig());
    }

    @Test
    public void onlineShowsTheFirstEnabledBannerUntilPausedAndResumed() throws Exception {
        writeConfig(CONFIG);
        Calculator calculator = startWithAds();

        // NetOff is skipped, leaving NetA at index 0 and NetB at index 1.
        assertEquals(2, ((ViewGroup) calculator.findViewById(R.id.adContainer)).getChildCount());
        assertEquals("Ad: NetA", ((TextView) banner(calculator, 0)).getText().toString());
        assertEquals(View.VISIBLE, banner(calculator, 0).getVisibility());
        // Online, the first enabled banner loads and is the only one shown.
        assertEquals(View.GONE, banner(calculator, 1).getVisibility());
        assertEquals(30000, calculator.mediator.banners.get(1).getTimeout());
        assertTrue(calculator.mediator.interstitialReady);

        // A failure of the current banner shows the next one in mediation order.
        calculator.mediator.onBannerFailed();
        assertEquals(View.VISIBLE, banner(calculator, 1).getVisibility());
        controller.pause();
        // While paused, a further failure leaves NetB showing.
        calculator.mediator.onBannerFailed();
        assertEquals(View.VISIBLE, banner(calculator, 1).getVisibility());
        // Resuming returns to the first banner and hides the second.
        controller.resume();
        assertEquals(View.VISIBLE, banner(calculator, 0).getVisibility());
        assertEquals(View.GONE, banner(calculator, 1).getVisibility());
    }

    @Test
    public void offlineFailuresMoveOnToTheNextNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, every load posts its failure callback.
        shadowOf(cm).setActiveNetworkInfo(null);
        writeConfig(CONFIG);
        Calculator calculator = startWithAds();

        // Both banners failed: a full round, back to the first.
        assertEquals("NetA", calculator.mediator.currentBanner.getName());
        assertEquals(View.GONE, banner(calculator, 0).getVisibility());
        calculator.mediator.onBannerFailed();
        assertEquals(View.VISIBLE, banner(calculator, 1).getVisibility());

        // Offline, no interstitial is ready, yet the latest dialog carries InterB's title; the
        // assertion pins that outcome.
        assertFalse(calculator.mediator.interstitialReady);
        assertEquals("Ad: InterB", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
