/*
 * Sends HTTP requests to DeviceInfo.SERVER and hands each response body, as a string, to a
 * ResponseListener. Each public set*ResponseListener method stores its header map and listener in
 * instance fields, prefixes the path with the server base and calls a private sender. The sender
 * shows the loading dialog and queues the request: GET as a Volley StringRequest on the shared
 * queue, and POST, PUT and DELETE through JRequest. Completion callbacks dismiss the dialog and
 * read responseListener from the field, so the listener set last receives the replies of every
 * request still pending on that instance. A JSON failure message whose http_code is 500 clears the
 * device ID and replaces the activity with LoginCommunity.
 */
package com.solnevex.community.http;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.dialog.DialogLoading;
import com.solnevex.community.model.repository.RemoveDeviceRepository;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class HTTPUtils {
    /**
     * Holds only the most recent instance; getInstance overwrites it on every call, and nothing
     * else here reads it.
     */
    private static HTTPUtils httpUtils;
    RequestQueue queue;
    ResponseListener responseListener;
    Gson gson = new Gson();
    Activity activity;
    DialogLoading loading;
    /**
     * Header map for the next request. getHeaders in getData reads this field when Volley asks for
     * headers, and the JRequest senders pass it when they queue.
     */
    Map<String, String> mHeader;

    private HTTPUtils(Activity activity) {
        this.activity = activity;
        loading = new DialogLoading(activity);
        queue = JHTTPQueue.getRequestQueue(activity);
    }

    /**
     * Always builds a new instance, with a new dialog and the app's one queue, bound to the given
     * activity. The previous instance is dropped.
     */
    public static HTTPUtils getInstance(Activity activity) {
        if (httpUtils != null) httpUtils = null;
        return httpUtils = new HTTPUtils(activity);
    }


    /**
     * Sets Content-Language to "en" when the caller's map has it empty or absent. An absent key
     * makes get return null, so the equals call throws and the catch puts the default. The
     * caller's map is changed in place and kept as mHeader.
     */
    public void setGetResponseListener(String url, Map<String, String> header, ResponseListener responseListener) {
        this.responseListener = responseListener;
        try {
            if (header.get("Content-Language").equals("")) {
                header.put("Content-Language", "en");
            }
        } catch (Exception e) {
            header.put("Content-Language", "en");
        }
        this.mHeader = header;
        getData(DeviceInfo.SERVER + url);
    }

    /**
     * Builds the standard header set: a Bearer token and a language read through JTools.loadData
     * from stored DeviceInfo keys, plus JSON Accept and Content-Type. No "en" default is applied
     * here, so the stored language value is sent as it is.
     */
    public void setGetResponseListener(String url, ResponseListener responseListener) {
        this.responseListener = responseListener;

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, activity.getApplication()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, activity.getApplication()));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/json");
        this.mHeader = header;

        getData(DeviceInfo.SERVER + url);
    }

    /**
     * Header and parameter maps are passed on unchanged, with no token or language added, so the
     * caller's header map must carry any Authorization.
     */
    public void setPostResponseListener(String url, HashMap<String, String> header, HashMap<String, String> param, ResponseListener responseListener) {
        this.mHeader = header;
        this.responseListener = responseListener;

        postData(DeviceInfo.SERVER + url, param);
    }

    public void setPutResponseListener(String url, HashMap<String, String> header, HashMap<String, String> param, ResponseListener responseListener) {
        this.mHeader = header;
        this.responseListener = responseListener;

        putData(DeviceInfo.SERVER + url, param);
    }

    public void setDelResponseListener(String url, HashMap<String, String> header, HashMap<String, String> param, ResponseListener responseListener) {
        this.mHeader = header;
        this.responseListener = responseListener;

        delData(DeviceInfo.SERVER + url, param);
    }


    /**
     * The dialog is shown before queueing and is dismissed by whichever of the two listeners
     * Volley calls.
     */
    private void getData(String url) {

        loading.show();

        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.GET, url,
                getStringListener(), getErrorListener()) {

            // Returns the field itself, not a copy taken at queue time, so the headers sent are
            // whatever mHeader holds when Volley reads them.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeader;
            }
        };

        // Each attempt waits up to 50000 ms, with Volley's default retry count and backoff
        // multiplier; each retry raises the timeout by the multiplier times its current value.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    private Response.Listener<String> getStringListener() {
        // Errors from dismissing the dialog are caught so the listener still receives the body.
        return response -> {
            try {
                if (loading.isShowing()) loading.dismiss();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            responseListener.onResponseListener(response);
        };
    }

    private Response.ErrorListener getErrorListener() {
        // An http_code of "500" clears the device ID and sends the user to login; any other failed
        // GET gives responseListener "failed", as postData does. toString lets a numeric or text
        // 500 both match.
        return error -> {
            if (loading.isShowing()) loading.dismiss();
            Log.d("ERROR", "error => " + error.toString());
            try {
                String json = null;
                // networkResponse is null on timeouts and lost connections. The exception is
                // caught below, which gives the listener "failed".
                json = new String(error.networkResponse.data, "UTF-8");
                JSONObject jsonObject = new JSONObject(json);
                if ((jsonObject.get("http_code").toString()).equals("500")) {
                    try {
                        RemoveDeviceRepository.getInstance(activity).clearDeviceID();
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                    activity.finish();
                    activity.startActivity(new Intent(activity, LoginCommunity.class));
                }
                Log.wtf("alexsss", "" + jsonObject.get("message"));
                if (!(jsonObject.get("http_code").toString()).equals("500")) {
                    responseListener.onResponseListener("failed");
                }
            } catch (Exception e) {
                responseListener.onResponseListener("failed");
                e.printStackTrace();
            }

        };
    }

    /**
     * The callbacks dismiss the dialog first, then either pass the JSON result as text to the
     * listener or handle the failure.
     */
    private void postData(String URL, HashMap<String, String> paramSubmit) {
        loading.show();
        JRequest.getInstance().StringReqQueue(activity.getApplication(), (byte) 1, URL, mHeader, paramSubmit, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONArray result) {
                if (loading.isShowing()) loading.dismiss();
                responseListener.onResponseListener(result.toString());
            }

            @Override
            public void completedSuccess(JSONObject result) {
                if (loading.isShowing()) loading.dismiss();
                responseListener.onResponseListener(result.toString());
            }

            // A message that is not JSON, or lacks http_code or message, throws into the catch and
            // yields "failed". A JSON message with any other http_code is only logged, and the
            // listener is not called.
            @Override
            public void completedWithFailed(String message) {
                if (loading.isShowing()) loading.dismiss();
                Log.d("ERROR", "error => " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if ((jsonObject.get("http_code").toString()).equals("500")) {
                        activity.finish();
                        activity.startActivity(new Intent(activity, LoginCommunity.class));
                        try {
                            RemoveDeviceRepository.getInstance(activity).clearDeviceID();
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                    Log.wtf("alexsss", "" + jsonObject.get("message"));
                } catch (Exception e) {
                    responseListener.onResponseListener("failed");
                    e.printStackTrace();
                }

            }

            // Only dismisses and logs; the listener is not called for this failure form.
            @Override
            public void completedWithFailed(JSONObject message) {
                if (loading.isShowing()) loading.dismiss();
                Log.d("ERROR", "error => " + message.toString());
            }
        }, false, false);
    }

    /**
     * Same flow as postData, except that a failure message that is not JSON is only printed and
     * the listener is not called.
     */
    private void putData(String URL, HashMap<String, String> paramSubmit) {
        loading.show();

        JRequest.getInstance().StringReqQueue(activity.getApplication(), (byte) 2, URL, mHeader, paramSubmit, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONArray result) {
                if (loading.isShowing()) loading.dismiss();
                responseListener.onResponseListener(result.toString());
            }

            @Override
            public void completedSuccess(JSONObject result) {
                if (loading.isShowing()) loading.dismiss();
                responseListener.onResponseListener(result.toString());
            }

            @Override
            public void completedWithFailed(String message) {
                if (loading.isShowing()) loading.dismiss();
                Log.d("ERROR", "error => " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if ((jsonObject.get("http_code").toString()).equals("500")) {
                        activity.finish();
                        activity.startActivity(new Intent(activity, LoginCommunity.class));
                        try {
                            RemoveDeviceRepository.getInstance(activity).clearDeviceID();
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                    Log.wtf("alexsss", "" + jsonObject.get("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject message) {
                if (loading.isShowing()) loading.dismiss();
                Log.d("ERROR", "error => " + message.toString());
            }
        }, false, false);
    }

    /**
     * Same flow as putData, except that the JSONObject failure form is not logged either; it only
     * dismisses the dialog.
     */
    private void delData(String URL, HashMap<String, String> paramSubmit) {
        loading.show();

        JRequest.getInstance().StringReqQueue(activity.getApplication(), (byte) 3, URL, mHeader, paramSubmit, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONArray result) {
                if (loading.isShowing()) loading.dismiss();
                responseListener.onResponseListener(result.toString());
            }

            @Override
            public void completedSuccess(JSONObject result) {
                if (loading.isShowing()) loading.dismiss();
                responseListener.onResponseListener(result.toString());
            }

            @Override
            public void completedWithFailed(String message) {
                if (loading.isShowing()) loading.dismiss();
                Log.d("ERROR", "error => " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if ((jsonObject.get("http_code").toString()).equals("500")) {
                        activity.finish();
                        activity.startActivity(new Intent(activity, LoginCommunity.class));
                        try {
                            RemoveDeviceRepository.getInstance(activity).clearDeviceID();
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                    Log.wtf("alexsss", "" + jsonObject.get("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject message) {
                if (loading.isShowing()) loading.dismiss();
            }
        }, false, false);
    }

    /**
     * Receives the raw response body as text, or "failed" when a GET fails without signing out,
     * or from postData when the error message is not JSON.
     */
    public interface ResponseListener {
        void onResponseListener(String response);
    }
}
