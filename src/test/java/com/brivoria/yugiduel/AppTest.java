/*
 * Robolectric tests that drive the screens as a user would. click finds a view by its text and
 * clicks it, next checks which activity that click started and builds it from the recorded intent,
 * and store reads the same "Preferences" file that Prefs writes. Each test starts from a freshly
 * set up Calculator and checks what the Settings, player settings, Log and About screens show and
 * store, including cancel, invalid input and parts that depend on the locale.
 */
package com.brivoria.yugiduel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yugiduelapps.lifepointscalculator.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Calculator calculator;

    @Before
    public void startApp() {
        // setup() runs the activity through create and resume, so Calculator.instance is this
        // activity and Prefs reads its store.
        calculator = Robolectric.buildActivity(Calculator.class).setup().get();
    }

    /** Clicks the view that shows this text, as a user would. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, and
        // the first match in tree order is clicked; with no match, get(0) throws and the test
        // fails.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Opens the screen that the last click started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each click is checked once; if
        // nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras and data to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SettingsActivity openSettings() {
        click(calculator, "Settings");
        return next(calculator, SettingsActivity.class);
    }

    private PlayerSettingsActivity openPlayerSettings() {
        SettingsActivity settings = openSettings();
        click(settings, "Player settings");
        return next(settings, PlayerSettingsActivity.class);
    }

    /**
     * Uses the same file name and mode as Prefs.store, so assertions see what the screens
     * committed.
     */
    private SharedPreferences store() {
        return calculator.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void launchForwardsItsIntentToCalculatorAndFinishes() {
        // Carries both data and an extra, so the test can check that SplashActivity passes each of
        // them on.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("duel://start")).putExtra("key", "value");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), started.getComponent().getClassName());
        assertEquals("value", started.getStringExtra("key"));
        assertEquals(Uri.parse("duel://start"), started.getData());
        // SplashActivity finishes itself once it has started Calculator.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenOpensSettingsLogAndAbout() {
        click(calculator, "Settings");
        next(calculator, SettingsActivity.class);
        // Each click is checked straight away, because next consumes the intent that was started.
        click(calculator, "Log");
        next(calculator, LogActivity.class);
        click(calculator, "About");
        next(calculator, AboutActivity.class);
    }

    @Test
    public void aboutShowsThisYear() {
        click(calculator, "About");
        AboutActivity about = next(calculator, AboutActivity.class);

        String html = shadowOf((WebView) about.findViewById(R.id.aboutWebView)).getLastLoadData().data;
        // The html is passed as the failure message so a mismatch shows it, and the year is read
        // at run time.
        assertTrue(html, html.contains("&copy; " + Calendar.getInstance().get(Calendar.YEAR)));
        // The placeholder must be replaced, not merely left beside the year.
        assertFalse(html.contains("[copyright-year]"));
    }

    @Test
    public void settingsSaveStoresChoicesThatReopeningShows() {
        SettingsActivity settings = openSettings();
        // On an empty store the defaults are two players, with the keep-screen-on box unticked.
        assertEquals(R.id.players2, ((RadioGroup) settings.findViewById(R.id.playerMode)).getCheckedRadioButtonId());
        assertFalse(((CheckBox) settings.findViewById(R.id.disableSleep)).isChecked());

        click(settings, "4 players");
        click(settings, "Keep screen on");
        click(settings, "Save");
        assertTrue(settings.isFinishing());
        assertTrue(store().getBoolean("Is4Player", false));
        assertTrue(store().getBoolean("KeepScreenOn", false));
        // Save also writes Background as an empty string when no image was picked.
        assertEquals("", store().getString("Background", null));

        // Reopening must read the saved choices back into the controls.
        settings = openSettings();
        assertEquals(R.id.players4, ((RadioGroup) settings.findViewById(R.id.playerMode)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) settings.findViewById(R.id.disableSleep)).isChecked());
    }

    @Test
    public void settingsCancelStoresNothing() {
        SettingsActivity settings = openSettings();
        click(settings, "4 players");
        click(settings, "Cancel");

        assertTrue(settings.isFinishing());
        // The 4 players click is never written to the store.
        assertTrue(store().getAll().isEmpty());
    }

    @Test
    public void changeBackgroundCopiesThePickedImage() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings, "Change background");
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // Request code 1 is the code passed to onActivityResult below.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        File background = new File(calculator.getFilesDir(), "background");
        Uri image = Uri.parse("content://media/external/images/media/7");
        // A cancelled result must not create the file, even though it carries a URI.
        settings.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().setData(image));
        assertFalse(background.exists());

        // Registers the bytes the shadowed resolver returns for this URI.
        shadowOf(settings.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        settings.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        // The picked image's bytes are copied unchanged into files/background.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(background.toPath()));

        // This file URI points at a file that doesn't exist, so opening it fails and the error
        // toast shows.
        Uri unreadable = Uri.fromFile(new File(calculator.getFilesDir(), "missing.png"));
        settings.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(unreadable));
        assertEquals("Unable to load image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAppAndDeckBuilderOpenTheStoreOrSayTheyCannot() {
        SettingsActivity settings = openSettings();
        click(settings, "Rate app");
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.yugiduelapps.lifepointscalculator", rate.getDataString());
        click(settings, "Deck builder");
        assertEquals("https://play.google.com/store/apps/details?id=com.brivoria.yugipedia.android",
                shadowOf(settings).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when nothing can handle the intent,
        // which is the case the error toast covers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, "Rate app");
        assertEquals("Error loading. Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void privacyOptionsShowInTheEeaAndOpenTheForm() {
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.privacyOptions).getVisibility());

        click(settings, "Privacy options");
        // The title is the one the privacy options form's dialog sets.
        assertEquals("Privacy options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void privacyOptionsAreGoneOutsideTheEea() {
        assertEquals(View.GONE, openSettings().findViewById(R.id.privacyOptions).getVisibility());
    }

    @Test
    public void playerSettingsSaveValidValues() {
        PlayerSettingsActivity players = openPlayerSettings();
        // With no saved values, the fields show "Player N" and 8000.
        assertEquals("Player 3", text(players, R.id.player3SetName));
        assertEquals("8000", text(players, R.id.player3SetLP));

        type(players, R.id.player1SetName, "Kaiba");
        type(players, R.id.player4SetLP, "4000");
        click(players, "Save");
        assertTrue(players.isFinishing());
        assertEquals("Kaiba", store().getString("Player1Name", null));
        assertEquals("Player 4", store().getString("Player4Name", null));
        assertEquals(8000, store().getInt("LPStart1", 0));
        assertEquals(4000, store().getInt("LPStart4", 0));
        // Eight keys, a name and a starting LP for each of four players, including the fields that
        // were left untouched.
        assertEquals(8, store().getAll().size());

        players = openPlayerSettings();
        assertEquals("Kaiba", text(players, R.id.player1SetName));
        assertEquals("4000", text(players, R.id.player4SetLP));
    }

    @Test
    public void playerSettingsRejectInvalidLpAndCancelStoresNothing() {
        PlayerSettingsActivity players = openPlayerSettings();
        // A zero is rejected just as text that isn't a number is.
        for (String invalid : new String[] {"0", "abc"}) {
            type(players, R.id.player2SetLP, invalid);
            click(players, "Save");
            assertEquals("Must set LP to a valid number.", ShadowToast.getTextOfLatestToast());
            // The bad value is cleared, the field takes focus, and the screen stays open for
            // another try.
            assertEquals("", text(players, R.id.player2SetLP));
            assertTrue(players.findViewById(R.id.player2SetLP).isFocused());
            assertFalse(players.isFinishing());
        }
        // A rejected save writes nothing, not even the valid fields beside the bad one.
        assertTrue(store().getAll().isEmpty());

        click(players, "Cancel");
        assertTrue(players.isFinishing());
        assertTrue(store().getAll().isEmpty());
    }

    @Test
    public void logShowsRunningTotalsBesideSignedChanges() {
        // Seeds player 1 with a start of 8000, changes -1000, 500 and 0 and a current of 6000,
        // player 3 with one change of -100, and two-player mode.
        store().edit().putString("Log1", "-1000 500 0").putInt("TempLPStart1", 8000).putInt("LPCurrent1", 6000)
                .putString("PlayerName1", "Yugi").putString("Log3", "-100").putBoolean("TempIs4Player", false).commit();
        click(calculator, "Log");
        LogActivity log = next(calculator, LogActivity.class);

        // The lines go 8000, 8000 - 1000 = 7000, 7000 + 500 = 7500, and end on 6000, which matches
        // LPCurrent1 and not 7500 + 0.
        assertEquals("Yugi\n\n8000\n\n7000\n\n7500\n\n6000", text(log, R.id.player1Log));
        Spanned changes = (Spanned) ((TextView) log.findViewById(R.id.player1LogDifferences)).getText();
        // Changes are signed, so 500 and 0 gain a plus; the regex checks that they appear in order
        // across lines.
        assertTrue(changes.toString(), changes.toString().matches("(?s).*-1000.*\\+500.*\\+0.*"));
        ForegroundColorSpan[] colours = changes.getSpans(0, changes.length(), ForegroundColorSpan.class);
        // In ARGB, the first colour span is opaque red and the second opaque blue.
        assertEquals(0xffff0000, colours[0].getForegroundColor());
        assertEquals(0xff0000ff, colours[1].getForegroundColor());
        // Player 2 has no log entries but still shows the default name and 8000.
        assertEquals("Player 2\n\n8000", text(log, R.id.player2Log));
        // In two-player mode player 3's column stays empty, even though Log3 is stored.
        assertEquals("", text(log, R.id.player3Log));

        store().edit().putBoolean("TempIs4Player", true).commit();
        click(calculator, "Log");
        log = next(calculator, LogActivity.class);
        // The single -100 entry adds a second line, which reads 8000; no start or current LP is
        // stored for player 3.
        assertEquals("Player 3\n\n8000\n\n8000", text(log, R.id.player3Log));
        // Player 4 has no entries, so only the name and starting LP show.
        assertEquals("Player 4\n\n8000", text(log, R.id.player4Log));
    }
}
