/*
 * Asks the server to start a checkout for one billing id and passes the returned redirect URL to a
 * listener. A fresh instance is built per getInstance call with the activity and billing id.
 * Setting the listener sends a POST-style request whose body holds the billing id, the payment
 * type passed in, and the stored user id. Failures and malformed replies are only logged; the
 * listener is called only when data.redirect_url is present.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KUrlGenerator {
    Activity activity;
    KUrlInterfaceListener kUrlInterfaceListener;

    Application application;
    String id;
    String type = "promptpay";

    private KUrlGenerator(Activity activity, String id){
        this.activity = activity;
        this.application = activity.getApplication();
        this.id = id;
    }

    public static KUrlGenerator getInstance(Activity activity, String id){
        return new KUrlGenerator(activity, id);
    }

    /**
     * The type argument, not the field of the same name, decides the payment_type sent, because
     * getData takes it as a parameter that shadows the field.
     */
    public void setKUrlInterfaceListener(KUrlInterfaceListener listener, String type){
        kUrlInterfaceListener = listener;
        getData(type);
    }

    private void getData(String type){
        // Unlike the list repositories, these headers send a JSON content type and no
        // Content-Language.
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");


        // The body keys billing_id, payment_type and user_id are read on the server side; with id
        // "88" and type "card" the map holds billing_id=88, payment_type=card and the stored user
        // id.
        Map<String, String> postData = new HashMap();
        postData.put("billing_id", id);
        postData.put("payment_type" , type);
        postData.put("user_id", JTools.loadData(DeviceInfo.CONST_USER_ID, application));

        // The activity itself is passed as the context here, where the other repositories pass the
        // application.
        JRequest.getInstance().StringReqQueue(activity,
                (byte) 1,
                DeviceInfo.SERVER + "/billing/checkout",
                headers, postData,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jsonResponse) {
                        Log.e("wesley", "completedSuccess............ JSON");
                        try {
                            // A missing "data" object or "redirect_url" string throws, and the
                            // catch below means the listener is never called.
                            JSONObject j = jsonResponse.getJSONObject("data");
                            String s = j.getString("redirect_url");
                            kUrlInterfaceListener.onKUrlListener(s);
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }

                    }

                    @Override
                    public void completedSuccess(JSONArray jsonResponse) {
                        // A top-level array reply is only logged; it carries no URL for the
                        // listener.
                        Log.e("wesley", "completedSuccess............ JSON Array");
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        Log.e("wesley", error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        try {
                            // Logs the error object indented by two spaces; formatting errors are
                            // caught and printed.
                            Log.e("wesley", error.toString(2));
                        }catch (JSONException ex){
                            ex.printStackTrace();
                        }
                    }
                },
                true,
                true
        );
    }

    /**
     * Callback that receives the checkout redirect URL taken from the reply's data object.
     */
    public interface KUrlInterfaceListener{
        void onKUrlListener(String url);
    }
}
