package com.brivoria.yugiduel;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class AppUtils {
    private static final String TAG = "YugiDuel";
    private static final int TIMEOUT_MS = 10000;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Throws when the URL can't be read. The file is written only once the connection is open, so
     * a failed connection leaves an earlier file as it was.
     */
    public static void downloadFile(URL url, File file) throws IOException {
        FileUtils.copyURLToFile(url, file, TIMEOUT_MS, TIMEOUT_MS);
    }
}
