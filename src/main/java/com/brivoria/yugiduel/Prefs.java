/*
 * Wraps the activity's private "Preferences" SharedPreferences in static methods. Getters read
 * straight from the store, while put* calls stage into one shared editor that commit() writes
 * synchronously and then drops. Calculator.instance must be set before any call.
 */
package com.brivoria.yugiduel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "Preferences" store, the one LogActivity reads. put* calls are staged until commit().
 */
public class Prefs {
    /**
     * Shared by every put* call so they batch into one commit; null means no editor has been
     * opened since the last commit.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences store() {
        return Calculator.instance.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = store().edit();
        }
        return editor;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        editor().putString(key, value);
    }

    public static void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public static void commit() {
        editor().commit();
        // Cleared so the next put opens a fresh editor; calling commit() with nothing staged still
        // opens and commits an empty one.
        editor = null;
    }
}
