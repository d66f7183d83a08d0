/*
 * Fetches the amenities list from the server and hands the raw "data" array to one registered
 * listener. One shared instance is kept in a static field and rebound to whichever activity last
 * asked for it. Setting the listener is what starts the request, so the listener is always in
 * place before any response arrives. A failed request whose error text carries an http_code of 500
 * closes the current activity and opens the login screen as a new task.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the amenitiesRepository field is shared; activity and application are overwritten on every
 * getInstance call, so callbacks act on the most recently bound activity.
 */
public class AmenitiesRepository {
    public static AmenitiesRepository amenitiesRepository;
    Application application;
    AmenitiesListener amenitiesListener;
    Activity activity;

    // singleton instance for this
    public static AmenitiesRepository getInstance(Activity activity){
        // Only the first call creates the instance. Later calls rebind it to the activity they
        // pass and its application.
        if (amenitiesRepository == null){
            amenitiesRepository = new AmenitiesRepository(activity);
        }
        amenitiesRepository.activity = activity;
        amenitiesRepository.application = activity.getApplication();
        return amenitiesRepository;
    }

    private AmenitiesRepository(Activity context){
        this.application = context.getApplication();
        this.activity = context;
    }

    /**
     * Each call replaces the previous listener and sends a fresh request; responses from earlier
     * requests are delivered to whichever listener is set when they arrive.
     */
    public void setAmenitiesListener(AmenitiesListener listener){
        amenitiesListener = listener;
        getData();
    }

    /**
     * Builds the same four headers on every call. The bearer token and language are read from
     * stored data at request time, so a token saved after login is picked up by the next request.
     */
    private void getData(){
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        String url = DeviceInfo.SERVER + "/amenities";
        JRequest.getInstance().StringReqQueue(
                application,
                (byte) 0,
                url,
                headers,
                null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jsonResponse) {
                        try {
                            ArrayList<String> listItem = new ArrayList<>();
                            // getJSONArray throws when "data" is missing or not an array; the
                            // catch below then absorbs it and the listener is never called.
                            JSONArray js = jsonResponse.getJSONArray("data");
                            // The listener receives the whole array before the name loop runs, so
                            // an exception thrown inside the listener is also caught by the block
                            // below.
                            amenitiesListener.onAmenitiesListener(js);
                            if (js.length() != 0){
                                for (int i = 0; i < js.length(); i++){
                                    listItem.add(js.getJSONObject(i).getString("name"));
                                }
                            }
                        }catch (Exception e){
                            e.getStackTrace();
                        }

                    }

                    @Override
                    public void completedSuccess(JSONArray jsonResponse) {

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        try {
                            // Error text that is not a JSON object throws JSONException here and
                            // ends the handler without any redirect.
                            JSONObject errorDetail = new JSONObject(error);
                            Log.wtf("wesleysss", errorDetail.optString("message"));
                            // Using toString() lets both a numeric 500 and the string "500" match.
                            // A missing "message" key is logged as empty and does not stop this
                            // check.
                            if (errorDetail.get("http_code").toString().equals("500")){
                                activity.finish();
                                // The intent is started from the application context, which
                                // Android requires to carry FLAG_ACTIVITY_NEW_TASK because it is
                                // outside any activity task.
                                application.startActivity(new Intent(application, LoginCommunity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                // Catches Throwable so that any failure in this call cannot undo
                                // the finish and login redirect already issued above.
                                try {
                                    RemoveDeviceRepository.getInstance(activity);
                                }catch (Throwable throwable){
                                    throwable.printStackTrace();
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        // Errors delivered as a JSON object only show a short toast; no redirect
                        // or listener call happens on this path.
                        Toast.makeText(application, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                },
                false,
                false
        );
    }

    /**
     * Callback for the amenities response; it receives the unconverted "data" array.
     */
    public interface AmenitiesListener{
        void onAmenitiesListener(JSONArray data);
    }
}
