// Stand-in for the in-house org.miriria helper library (not served by any registry): values kept
// in SharedPreferences and keyboard hiding.
package org.miriria.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.miriria.base.JApplication;

public class JTools {
    private static final String PREFS_NAME = "org.miriria.base.JTools";

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            context = JApplication.getInstance();
        }
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Returns "" when the key was never saved. */
    public static String loadData(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void hideKeyboard(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
