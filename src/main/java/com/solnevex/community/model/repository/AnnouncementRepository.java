/*
 * Requests the announcement list for the stored residence and user under a given role, converts
 * the "data" array to Announcement objects with Gson, and passes the list to a DataWrapper. Each
 * getInstance call returns a fresh object holding the activity and role id. Setting the
 * DataWrapper starts the request, and a successful reply always reaches the wrapper, at worst with
 * an empty list. Failures are only printed to standard output.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.model.repository.generator.DataWrapper;
import com.solnevex.community.model.repository.model.Announcement;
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

public class AnnouncementRepository {
    Activity activity;
    Application application;
    Gson gson = new Gson();
    DataWrapper<ArrayList<Announcement>> dataWrapper;

    String role_id;

    // builds a new instance on every call; none is kept, so no destroyed activity is held
    public static AnnouncementRepository getInstance(Activity activity, String role_id){
        return new AnnouncementRepository(activity, role_id);
    }

    private AnnouncementRepository(Activity activity, String role_id){
        this.activity = activity;
        this.application = activity.getApplication();
        this.role_id = role_id;
    }

    /**
     * Stores the wrapper before sending the request, since the success callback reads this field.
     */
    public void setDataWrapper(DataWrapper<ArrayList<Announcement>> dataWrapper){
        this.dataWrapper = dataWrapper;
        getData();
    }

    private void getData(){

        // {residence_id}/{role_id}?user_id={user_id}
        String home = JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, activity) + "/" + role_id + "?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, activity);

        String url = DeviceInfo.SERVER + "/announcements/listannouncement/" + home;

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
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
                        // A TypeToken is needed because ArrayList<Announcement> loses its element
                        // type at runtime; a plain ArrayList.class would give Gson no element
                        // class.
                        Type type = new TypeToken<ArrayList<Announcement>>(){}.getType();
                        // Without a "data" array optJSONArray returns null, and an empty list is
                        // delivered. An empty array becomes an empty list and is still delivered.
                        JSONArray jsonArray = jsonResponse.optJSONArray("data");
                        ArrayList<Announcement> listItem = new ArrayList<>();
                        if (jsonArray != null) {
                            // jsonArray.toString() re-serialises the array so Gson can parse it.
                            // Elements whose fields do not fit Announcement make fromJson throw,
                            // and nothing here catches that.
                            listItem = gson.fromJson(jsonArray.toString(), type);
                        }

                        dataWrapper.onApplianceListener(listItem);
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonResponse) {

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // String-form errors are only printed; the wrapper is not called, so
                        // callers get no result on failure.
                        System.out.println("Error:  " + error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        try {
                            // toString(2) pretty-prints the error object with two-space
                            // indentation.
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
