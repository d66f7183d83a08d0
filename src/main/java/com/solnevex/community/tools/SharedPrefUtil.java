package com.solnevex.community.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept apart from the session data, such as the local PIN's hash ("my_pin").
 */
public class SharedPrefUtil {

    private static final String PREFS = "community_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }
}
