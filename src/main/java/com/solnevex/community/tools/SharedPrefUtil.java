package com.solnevex.community.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnevex.community.fragment.MyList;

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

    /**
     * The hash under which a PIN is kept ("my_pin", "entered_pin"). A PIN kept in plain text
     * before is replaced by its hash first, so it still matches.
     */
    public static String pinHash(String pin, Context context) {
        String hash = MyList.genSecureHash(pin);
        String stored = getString("my_pin", "", context);
        if (!stored.equals("") && stored.length() != hash.length()) saveString("my_pin", MyList.genSecureHash(stored), context);
        return hash;
    }
}
