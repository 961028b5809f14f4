package com.cd.chattranslator.languagetranslator.local_Strorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cd.chattranslator.languagetranslator.whatt.windows.ExfunsSharedPrefsKt;

/**
 * String settings of the app (language pairs, the keyboard's "code", the web services' URLs), kept
 * in the app's one preferences file.
 */
public class SharedPrefManager {

    private final SharedPreferences preferences;

    public SharedPrefManager(Context context) {
        preferences = ExfunsSharedPrefsKt.getMyPreferences(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
