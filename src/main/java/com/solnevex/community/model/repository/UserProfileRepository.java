/*
 * Loads the signed-in user's profile and delivers it to a listener. Each getInstance call returns
 * a new instance. Setting the listener sends a GET for the saved user id, with the saved token and
 * language in the headers. A reply is mapped to UserProfile by Gson. An error object shows a
 * toast. An error string with http_code 500 starts the device sign-out in RemoveDeviceRepository.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solnevex.community.model.repository.model.UserProfile;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileRepository {
    UserProfileListener userProfileListener;
    Application application;
    Gson gson = new Gson();
    Activity activity;

    private UserProfileRepository(Activity activity) {
        application = activity.getApplication();
        this.activity = activity;
    }

    /**
     * Each call builds a fresh instance bound to the given activity; none is kept, so no destroyed
     * activity is held.
     */
    public static UserProfileRepository getInstance(Activity activity) {
        return new UserProfileRepository(activity);
    }

    public void setUserProfileListener(UserProfileListener userProfileListener) {
        this.userProfileListener = userProfileListener;
        getUserProfile();
    }

    private void getUserProfile() {

        Map<String, String> header = new HashMap<>();
        // The token, language and user id are read from storage when each request is built.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        // The user id is read through the activity while the other values use the application.
        // After a sign-out has blanked CONST_USER_ID, the path ends at "/users/".
        JRequest.getInstance().StringReqQueue(application, (byte) 0, DeviceInfo.SERVER + "/users/" + JTools.loadData(DeviceInfo.CONST_USER_ID, activity), header, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                // The whole response object is mapped, not a nested field.
                UserProfile userProfile = gson.fromJson(response.toString(), UserProfile.class);
                userProfileListener.onUserProfileListener(userProfile);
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
                    // Non-JSON text, or a missing "http_code" or "message", ends in the
                    // JSONException catch with only a stack trace.
                    JSONObject message = new JSONObject(error);

                    // Compared as text, so a number 500 and a string "500" both start the
                    // sign-out.
                    if (message.get("http_code").toString().equals("500")) {
                        try {
                            // The cached RemoveDeviceRepository keeps the activity of its first
                            // creation, not necessarily this one.
                            RemoveDeviceRepository.getInstance(activity).clearDeviceID();
                        } catch (Throwable throwable) {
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
     * Called only on success, with the profile Gson mapped.
     */
    public interface UserProfileListener {
        void onUserProfileListener(UserProfile userProfile);
    }
}
