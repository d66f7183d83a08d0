/*
 * Requests the event list for the stored residence and user under a given role, logs the full
 * reply, turns its "data" array into Event objects with Gson and passes the list to a DataWrapper.
 * Each getInstance call creates its own instance. Setting the wrapper starts the request; failures
 * only print to standard output and the wrapper is not called.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.model.repository.generator.DataWrapper;
import com.solnevex.community.model.repository.model.Event;
import com.solnevex.community.request.DeviceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRepository {
    Activity activity;
    Application application;
    Gson gson = new Gson();
    DataWrapper<ArrayList<Event>> dataWrapper;

    String role_id;

    // builds a new instance on every call; none is kept, so no destroyed activity is held
    public static EventRepository getInstance(Activity activity, String role_id){
        return new EventRepository(activity, role_id);
    }

    private EventRepository(Activity activity, String role_id){
        this.activity = activity;
        this.application = activity.getApplication();
        this.role_id = role_id;
    }

    /**
     * Stores the wrapper and sends the request; calling it twice sends two requests, and each
     * reply calls the wrapper it finds then.
     */
    public void setDataWrapper(DataWrapper<ArrayList<Event>> dataWrapper){
        this.dataWrapper = dataWrapper;
        getData();
    }

    private void getData(){

        JTools.loadData(DeviceInfo.CONST_DEVELOPER_INFO, activity);

        // {residence_id}/{role_id}?user_id={user_id}
        String home = JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, activity) + "/" + role_id + "?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, activity);

        String url = DeviceInfo.SERVER + "/events/listevent/" + home;

        final Map<String, String> headers = new HashMap<>();
        // Stored values here are read through the activity context rather than the application
        // context used by the other repositories.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, activity));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, activity));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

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
                            // The full reply is logged with two-space indentation before parsing;
                            // a JSONException from formatting is caught so parsing still runs.
                            Log.v("ressponse", jsonResponse.toString(2));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // The TypeToken carries the ArrayList<Event> element type to Gson, which a
                        // raw class literal cannot.
                        Type type = new TypeToken<ArrayList<Event>>(){}.getType();
                        // The response needs a "data" array. Without it jsonArray is null, and an
                        // empty list is delivered.
                        JSONArray jsonArray = jsonResponse.optJSONArray("data");
                        ArrayList<Event> listItem = new ArrayList<>();
                        if (jsonArray != null) {
                            // A shape mismatch between the array items and Event makes fromJson
                            // throw out of this callback.
                            listItem = gson.fromJson(jsonArray.toString(), type);
                        }

                        dataWrapper.onApplianceListener(listItem);
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonResponse) {

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        System.out.println("Error:  " + error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        try {
                            // Prints the error object indented by two spaces; a formatting failure
                            // is caught and printed instead.
                            System.out.println("Error: " + error.toString(2));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                },
                false,
                false
        );
    }
}
