/*
 * Stores push payloads in a private SharedPreferences file, one entry per message id.
 */
package com.solnevex.community.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the payloads of received push messages, filed under their message id.
 */
public class DataHelper {

    private static final String PREFS = "push_messages";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A repeated message id overwrites the earlier payload; apply() writes in the background.
     */
    public static void Save(Context context, String messageId, String json) {
        prefs(context).edit().putString(messageId, json).apply();
    }

    /**
     * Removes every stored payload at once.
     */
    public static void Claer(Context context) {
        prefs(context).edit().clear().apply();
    }
}
