/*
 * Loads the user's tutorial list and delivers it to a listener. Setting the listener sends the GET
 * with the saved token and language. A reply is parsed from its "data" array into Tutorial objects
 * by Gson. An error object only shows a toast. An error string is parsed as JSON, and an http_code
 * of 500 starts the device sign-out in RemoveDeviceRepository.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.model.repository.model.Tutorial;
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

public class TutorialRepository {
    TutorialListener tutorialListener;
    Application application;
    Gson gson = new Gson();
    Activity activity;

    private TutorialRepository(Activity activity) {
        application = activity.getApplication();
        this.activity = activity;
    }

    /**
     * Each call returns a new instance bound to the given activity; none is kept, so a destroyed
     * activity is not held. A sign-out started here therefore uses that activity.
     */
    public static TutorialRepository getInstance(Activity activity) {
        return new TutorialRepository(activity);
    }

    public void setTutorialListener(TutorialListener tutorialListener) {
        this.tutorialListener = tutorialListener;
        getDataTutorial();
    }

    private void getDataTutorial() {

        Map<String, String> header = new HashMap<>();
        // The token and language are read from storage on each call, not cached in the instance.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(application, (byte) 0, DeviceInfo.SERVER + "/user-tutorial?" + "slug=", header, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                // A TypeToken keeps the generic ArrayList<Tutorial> type, so Gson builds Tutorial
                // elements instead of plain maps.
                Type sType = new TypeToken<ArrayList<Tutorial>>() {
                }.getType();
                // Without a "data" array an empty list is delivered.
                JSONArray jAData = response.optJSONArray("data");
                ArrayList<Tutorial> tutorials = new ArrayList<>();
                if (jAData != null) {
                    tutorials = gson.fromJson(jAData.toString(), sType);
                }
                tutorialListener.onTutorialListener(tutorials);
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedWithFailed(JSONObject error) {
                // Only a generic failure toast is shown; the listener is not called.
                Toast.makeText(application, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void completedWithFailed(String error) {
                try {
                    // If the string is not JSON, or lacks "http_code" or "message", a
                    // JSONException goes to the catch below and nothing else happens.
                    JSONObject message = new JSONObject(error);

                    // The value is compared as text, so both a number 500 and a string "500"
                    // match.
                    if (message.get("http_code").toString().equals("500")) {
                        try {
                            // RemoveDeviceRepository.getInstance keeps the first instance it made,
                            // so this activity is used only if none exists yet.
                            RemoveDeviceRepository.getInstance(activity).clearDeviceID();
                        } catch (Throwable throwable) {
                            // Any Throwable from the sign-out is caught, so the message below is
                            // still logged.
                            throwable.printStackTrace();
                        }
                    }
                    Log.wtf("repotagsss", message.get("message").toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, false, true);
    }


    /**
     * Called once per successful reply, with an empty list when no "data" array was present.
     */
    public interface TutorialListener {
        void onTutorialListener(ArrayList<Tutorial> tutorials);
    }
}
