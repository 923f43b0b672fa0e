package com.telvono.android.utils;

/**
 * The app's debug log.
 */
public class Log {

    /**
     * Passes the tag and message unchanged to Android's debug level.
     */
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
