/*
 * Loads the comments for one private claim by id, converts the "data" array to Comment objects
 * with Gson, and delivers the list through a DataWrapper. A new instance is built per getInstance
 * call, holding the activity and claim id. Setting the wrapper sends the request immediately;
 * failures are only printed.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.model.repository.generator.DataWrapper;
import com.solnevex.community.model.repository.model.coment.Comment;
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

public class CommentRepository {
    Activity activity;
    Application application;
    Gson gson = new Gson();
    DataWrapper<ArrayList<Comment>> dataWrapper;

    /**
     * Claim id appended directly to the URL path; it is not encoded, so it must already be
     * path-safe.
     */
    String id;

    // builds a new instance on every call; none is kept, so no destroyed activity is held
    public static CommentRepository getInstance(Activity activity, String id){
        return new CommentRepository(activity, id);
    }

    private CommentRepository(Activity activity, String id){
        this.activity = activity;
        this.application = activity.getApplication();
        this.id = id;
    }

    /**
     * The wrapper must be stored before getData runs because the success callback calls it.
     */
    public void setDataWrapper(DataWrapper<ArrayList<Comment>> dataWrapper){
        this.dataWrapper = dataWrapper;
        getData();
    }

    private void getData(){

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        // For id "7" the request goes to SERVER + "/private-claims/comments/7".
        String url = DeviceInfo.SERVER + "/private-claims/comments/" + id;
        JRequest.getInstance().StringReqQueue(
                application,
                (byte) 0,
                url,
                headers,
                null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jsonResponse) {
                        // TypeToken keeps the ArrayList<Comment> element type for Gson, which
                        // runtime erasure would otherwise drop.
                        Type type = new TypeToken<ArrayList<Comment>>(){}.getType();
                        // A missing or non-array "data" leaves jsonArray null and yields an empty
                        // list. An empty array yields an empty list.
                        JSONArray jsonArray = jsonResponse.optJSONArray("data");
                        ArrayList<Comment> listItem = new ArrayList<>();
                        if (jsonArray != null) {
                            // Gson parses the re-serialised array; a mismatch with Comment's
                            // fields throws out of this callback uncaught.
                            listItem = gson.fromJson(jsonArray.toString(), type);
                        }
                        // Both the empty and the filled list reach the wrapper, so the caller can
                        // tell "no comments" from a failure, which never calls it.
                        dataWrapper.onApplianceListener(listItem);

                    }

                    @Override
                    public void completedSuccess(JSONArray jsonResponse) {

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // On a string error the wrapper is not called; the error is only printed.
                        System.out.println(error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        try {
                            System.out.println(error.toString(2));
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
