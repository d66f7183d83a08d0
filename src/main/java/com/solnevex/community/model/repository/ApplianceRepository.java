/*
 * Fetches the home-appliance list and hands the raw "data" array to one registered listener. One
 * shared instance lives in a static field; each getInstance call rebinds it to the calling
 * activity, while the application context stays the one captured when the instance was first
 * built. Setting the listener triggers the request. A string error whose http_code is 500 finishes
 * the bound activity and opens the login screen in a new task.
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

public class ApplianceRepository {
    public static ApplianceRepository applianceRepository;
    Application application;
    Activity activity;
    /**
     * Only one listener is held; a later setApplianceListener call replaces it for all pending
     * responses.
     */
    ApplianceRepository.ApplianceListener applianceListener;


    // singleton instance for this
    public static ApplianceRepository getInstance(Activity activity){

        // The most recent activity passed is kept by the instance, and the error path finishes
        // that one.
        if (applianceRepository == null){
            applianceRepository = new ApplianceRepository(activity);
        }
        applianceRepository.activity = activity;

        return applianceRepository;
    }

    /**
     * The application context is captured once here; getInstance does not refresh it.
     */
    private ApplianceRepository(Activity context){
        this.activity = context;
        this.application = context.getApplication();
    }

    /**
     * The listener is stored first and then the request is sent, so the success callback never
     * sees an unset listener for this call.
     */
    public void setApplianceListener(ApplianceRepository.ApplianceListener listener){
        applianceListener = listener;
        getData();
    }

    private void getData(){
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        String url = DeviceInfo.SERVER + "/home-appliance";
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
                            // A reply without a "data" array throws here; the catch below absorbs
                            // it and the listener is not called.
                            JSONArray js = jsonResponse.getJSONArray("data");
                            // The listener gets the array before the name loop, so an exception
                            // the listener throws is also caught below.
                            applianceListener.onApplianceListener(js);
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
                            JSONObject errorDetail = new JSONObject(error);
                            // get("message") throws when the key is missing, which jumps to the
                            // JSONException catch and skips the http_code check entirely.
                            Log.wtf("wesleysss", errorDetail.get("message").toString());
                            Log.wtf("error", errorDetail.toString());
                            // toString() lets a numeric 500 and a string "500" both match.
                            if (errorDetail.get("http_code").toString().equals("500")){
                                activity.finish();
                                // Starting from the application context needs
                                // FLAG_ACTIVITY_NEW_TASK, since there is no calling activity task.
                                application.startActivity(new Intent(application, LoginCommunity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                // Catching Throwable keeps a failure here from affecting the
                                // redirect already started.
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
                        // JSON-object errors only produce a toast; the listener is not called.
                        Toast.makeText(application, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                },
                false,
                false
        );
    }


    public interface ApplianceListener{
        void onApplianceListener(JSONArray data);
    }
}
