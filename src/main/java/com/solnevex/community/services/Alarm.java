package com.solnevex.community.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.solnevex.community.request.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Live location of a running SOS alert. setAlarm schedules this receiver every minute; each time
 * it sends the phone's last known location to the alert stored under SOSInfo. Once SOSInfo no
 * longer holds that alert (the alert was closed and SOSInfo reset to "-1", or another alert
 * started), the repeating alarm cancels itself.
 * The key names below are the preference keys the SOS screens store the alert state under.
 */
public class Alarm extends BroadcastReceiver {

    /** SOS type (type_id / location status) of the last alert sent. */
    public static final String PHF = "sos_phf";
    /** "1" while a live-location SOS runs, "0" for a one-shot one, "-1" when none. */
    public static final String SOSHomeLive = "sos_home_live";
    /** Id of the running live-location SOS alert, "-1" when none; also the intent extra. */
    public static final String SOSInfo = "sos_info";
    /** Whole add-sos-alert response of the last alert. */
    public static final String SOSJson = "sos_json";

    private static final String TAG = "Alarm";
    private static final long INTERVAL_MS = 60 * 1000L;
    private static final int REQUEST_CODE = 7301;

    /** Sends the location for alert sosId now and then every minute while it stays the stored alert. */
    public void setAlarm(Context context, String sosId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Alarm.class);
        intent.putExtra(SOSInfo, sosId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, pendingFlags());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVAL_MS, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        String sosId = intent.getStringExtra(SOSInfo);
        String stored = JTools.loadData(SOSInfo, app);
        if (sosId == null || sosId.isEmpty() || !sosId.equals(stored)) {
            cancel(app);
            return;
        }
        Location location = lastKnownLocation(app);
        if (location == null) {
            Log.w(TAG, "no location yet for SOS " + sosId);
            return;
        }
        sendLocation(app, sosId, location);
    }

    private static void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE,
                new Intent(context, Alarm.class), pendingFlags());
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private static int pendingFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /** The newest last known location of any enabled provider; null without location permission. */
    private static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location candidate = locationManager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** Same update the SOS screen sends, as location_type "1" (live) and without a status. */
    private static void sendLocation(Context context, String sosId, Location location) {
        Map<String, String> map = new HashMap<>();
        map.put("location_type", "1");
        try {
            map.put("residence_user_id", "" + new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, context)).getInt("id"));
        } catch (Throwable t) {
            Log.w(TAG, "no residence info", t);
        }
        map.put("longitude", "" + location.getLongitude());
        map.put("latitude", "" + location.getLatitude());
        map.put("accuracy", "" + location.getAccuracy());
        map.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, context));

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, context));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, context));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");
        JRequest.getInstance().StringReqQueue(context, (byte) 2,
                DeviceInfo.SERVER + "/command-centers/update-sos-alert/" + sosId, header, map,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                    }

                    @Override
                    public void completedSuccess(JSONArray result) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject result) {
                        Log.w(TAG, "live location not sent: " + result);
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        Log.w(TAG, "live location not sent: " + error);
                    }
                }, false, false);
    }
}
