/*
 * Saves each incoming push broadcast for later use. It stores the notification title under a
 * preference key, copies every extra into a JSONObject of string values, and saves that JSON
 * through DataHelper under the message id. Failures inside the try block are logged and do not
 * propagate.
 */
package com.solnevex.community.cloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.solnevex.community.request.DataHelper;
import com.solnevex.community.request.DeviceInfo;

import org.miriria.base.utils.JTools;
import org.json.JSONObject;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {

    private final String TAG = "FirebaseDataReceiver";

    public FirebaseDataReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // This value is used only for logging; the stored key is built again below.
        String message = intent.getExtras().getString("google.message_id");

        Log.e("wesley", "onReceive..............." + intent.getExtras());
        Log.e("wesley", "OnReceive Msg " + message);


        try {


            // Concatenating with an empty string turns a missing id into the text "null", so such
            // payloads are all saved under that one key.
            String Message_ID = "" + intent.getExtras().get("google.message_id");


            JTools.saveData(DeviceInfo.MESSAGE_NOTIFICATION, intent.getExtras().getString("gcm.notification.title"), context);


            JSONObject js_country = new JSONObject();

            for (String key : intent.getExtras().keySet()) {

                Object value = intent.getExtras().get(key);

                Log.e("DATA_SENT", String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));


                // Every value is flattened to its toString form, so nested bundles or arrays are
                // kept only as text.
                js_country.put("" + key, "" + value.toString());
            }


            DataHelper.Save(context, Message_ID, "" + js_country.toString());
        } catch (Throwable e) {
            Log.e(TAG, "Could not save message payload", e);

        }


    }


}
