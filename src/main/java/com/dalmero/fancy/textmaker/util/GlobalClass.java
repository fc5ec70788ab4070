/*
 * Static helpers that read and write string values in one private preferences file. The
 * constructor stores nothing, so an instance adds nothing to the static calls.
 */
package com.dalmero.fancy.textmaker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's string preferences.
 */
public class GlobalClass {
    private static final String PREFERENCES = "fancy_text";

    public GlobalClass(Context context) {
    }

    public static String getPrefrenceString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setPrefrenceString(Context context, String key, String value) {
        // apply writes to disk in the background, while getPrefrenceString sees the new value at
        // once.
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
