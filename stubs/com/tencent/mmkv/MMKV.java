/*
 * Stand-in for MMKV (com.tencent.mmkv), whose served package is native code for phones only: a
 * small key-value store with the members the app calls, kept in the host's own storage (an Android
 * SharedPreferences file), so the stored user, VIP list and first-launch flag survive a restart of
 * the app.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One key-value store. initialize(Context) must run once at app start (IMusicApplication does it)
 * before defaultMMKV() is asked for.
 */
public class MMKV {

    /**
     * Name of the SharedPreferences file that holds the default store.
     */
    private static final String DEFAULT_STORE = "mmkv.default";

    private static Context appContext;

    private static MMKV defaultStore;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Keeps the application context the stores are opened with. Returns the folder the stores
     * live in.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // A new context (a new start of the app) opens its own store.
        defaultStore = null;
        return appContext.getApplicationInfo().dataDir + "/shared_prefs";
    }

    /**
     * The app's one store, opened on first use.
     */
    public static MMKV defaultMMKV() {
        if (defaultStore == null) {
            defaultStore = new MMKV(appContext.getSharedPreferences(DEFAULT_STORE, Context.MODE_PRIVATE));
        }
        return defaultStore;
    }

    /**
     * Stores the value and writes it to storage at once; true when the write succeeded.
     */
    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * The stored string, or defaultValue when the key has none.
     */
    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
