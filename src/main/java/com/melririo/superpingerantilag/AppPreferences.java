package com.melririo.superpingerantilag;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the update notice of the remote settings has been shown.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getNoticeFlag() {
        return preferences.getBoolean("notice_flag", false);
    }

    public void setNoticeFlag(boolean shown) {
        preferences.edit().putBoolean("notice_flag", shown).apply();
    }
}
