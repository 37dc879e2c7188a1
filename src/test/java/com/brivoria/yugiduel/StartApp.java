/*
 * Launches the app from the package manager's launch intent, follows the activity that first
 * screen starts, builds that activity from the same intent and prints every button's text in its
 * content view. Both classes are resolved by name from their intents, so the test names neither
 * screen, and it asserts nothing.
 */
package com.brivoria.yugiduel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what the main screen shows. Run it with
 * mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry; if the package has none, this is null and the
        // next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // The launcher must start another activity during setup, or this is null and the test
        // throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> main =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, next).setup().get();

        System.out.println("Started " + launcher.getSimpleName() + ", which opened " + main.getSimpleName());
        print((ViewGroup) screen.findViewById(android.R.id.content));
    }

    /**
     * Walks the tree depth first in child order; a Button is printed without looking inside it,
     * and views that are neither a Button nor a group are skipped, so plain text views don't
     * appear.
     */
    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                System.out.println("  [" + ((Button) child).getText() + "]");
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
