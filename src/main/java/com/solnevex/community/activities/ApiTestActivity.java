/*
 * Sends one authenticated login request when the activity is created and logs the JSON-object
 * reply. onCreate builds a fixed parameter map and hands it to callApi. callApi adds bearer-token
 * and language headers read from stored data and queues the request through JRequest with an
 * anonymous callback. initview builds the same map and makes the same call as onCreate.
 */
package com.solnevex.community.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every value is a string, as the Map<String, String> signature requires, so the project
        // number is sent as "4".
        Map<String, String> params = new HashMap<>();
        params.put("email", "owner@admin.example");
        params.put("password", "password");
        params.put("device_id", "qwe");
        params.put("brand", "asd");
        params.put("model", "zxc");
        params.put("token", "");
        params.put("project", "4");

        callApi((byte) 1, DeviceInfo.SERVER + "/auth/login", params);

    }

    public void callApi(Byte reqMethod, String url, Map<String, String> params) {

        Map<String, String> header_MAP = new HashMap<String, String>();
        // The header is built on each call from whatever is stored under DeviceInfo.ACCESS_TOKEN
        // at that moment, so a token saved later is used by the next request.
        header_MAP.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        header_MAP.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));

        JRequest.getInstance().JSONReqQueue(this, reqMethod, url, header_MAP, params,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jSuccess) {
                        try {
                            // Only this success overload logs; the array, failure-object and
                            // failure-message overloads have empty bodies, and the try block keeps
                            // a logging error from escaping the callback.
                            Log.i("completedSuccess: ", jSuccess.toString());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jSuccess) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject jFailed) {
                    }

                    @Override
                    public void completedWithFailed(String message) {
                    }
                }, false, true);
    }

    public void initview() {
        Map<String, String> params = new HashMap<>();
        params.put("email", "owner@admin.example");
        params.put("password", "password");
        params.put("device_id", "qwe");
        params.put("brand", "asd");
        params.put("model", "zxc");
        params.put("token", "");
        params.put("project", "4");

        callApi((byte) 1, DeviceInfo.SERVER + "/auth/login", params);
    }
}
