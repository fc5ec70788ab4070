/*
 * Exposes everything stored in the "session" preferences file as one map, without knowing its
 * keys.
 */
package com.dalmero.fancy.textmaker.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The user's session, kept in its own preferences.
 */
public class SessionManager {
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * getAll returns every stored key with its value; an empty file gives an empty map.
     */
    public Map<String, ?> getUserDetails() {
        return preferences.getAll();
    }
}
