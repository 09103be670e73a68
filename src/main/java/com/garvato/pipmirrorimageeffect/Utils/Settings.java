/*
 * Process-wide store of a few app flags and a counter, kept in the default SharedPreferences.
 * getInstance builds the single instance on its first call with that caller's context. Later calls
 * return the same instance, whatever context they pass.
 */
package com.garvato.pipmirrorimageeffect.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
    private static Settings store;
    private SharedPreferences pref;
    private String PRE_APP_OPEN_COUNTER = "app_open_counter";
    private String PRE_IS_PERMISSION_GRANTED = "is_permission_granted";
    private String PRE_No_THANKS ="is_false";

    private Settings(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Settings getInstance(Context c) {
        if (store == null) {
            store = new Settings(c);
        }
        return store;
    }

    public boolean getIsPermissionGranted() {
        return pref.getBoolean(PRE_IS_PERMISSION_GRANTED, false);
    }

    /**
     * Every setter uses commit, so the value is written before the call returns. Its success
     * result is ignored.
     */
    public void setIsPermissionGranted(boolean value) {
        pref.edit().putBoolean(PRE_IS_PERMISSION_GRANTED, value).commit();
    }

    public void setNoThanks(boolean value) {
        pref.edit().putBoolean(PRE_No_THANKS, value).commit();
    }
    public boolean getNoThanks() {
        return pref.getBoolean(PRE_No_THANKS, false);
    }
    public void setAppOpenCounter(int value) {
        pref.edit().putInt(PRE_APP_OPEN_COUNTER, value).commit();
    }

    public int getAppOpenCounter() {
        // When no value has been stored, the counter reads as 1, not 0.
        return pref.getInt(PRE_APP_OPEN_COUNTER, 1);
    }
}
