/*
 * Fetches the residence units for the saved residence id and hands them to one listener. A single
 * instance, holding the Application, is cached in a static field. Setting the listener starts the
 * GET at once, so each call to setResidenceListener replaces the listener and sends another
 * request. On success the JSON is mapped to ResidenceData and its unit list is passed on; on
 * failure the listener is not called.
 */
package com.solnevex.community.model.repository;

import android.app.Application;

import com.google.gson.Gson;
import com.solnevex.community.model.repository.model.ResidenceData;
import com.solnevex.community.model.repository.model.ResidenceUnit;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResidenceRepository {
    public static ResidenceRepository residenceRepository;
    ResidenceListener residenceListener;
    Application application;
    Gson gson = new Gson();
    String residenceId;

    /**
     * Lazy and unsynchronized; the first Application passed is kept.
     */
    public static ResidenceRepository getInstance(Application application) {
        if (residenceRepository == null) {
            residenceRepository = new ResidenceRepository(application);
        }
        return residenceRepository;
    }

    private ResidenceRepository(Application application) {
        this.application = application;
        // The residence id is read here and again before each request, so a value saved later is
        // seen by this instance.
        residenceId = JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, application);
    }

    /**
     * The callback reads this field when a reply arrives, so a reply from an earlier request goes
     * to whichever listener was set last.
     */
    public void setResidenceListener(ResidenceListener residenceListener) {
        this.residenceListener = residenceListener;
        getResponseData();
    }

    private void getResponseData() {
        residenceId = JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, application);

        Map<String, String> header = new HashMap<>();
        // The token and language are read from storage for each request, so newly saved values are
        // used.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        // Only the first page of units is requested.
        JRequest.getInstance().StringReqQueue(application, (byte) 0, DeviceInfo.SERVER + "/residence-units?"+"residence_id="+residenceId+"&page=1", header, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                // Gson maps the whole response object, and its unit list is passed to the listener
                // as is.
                ResidenceData residenceData = gson.fromJson(response.toString(), ResidenceData.class);
                System.out.println("Lihat Baik residence: "+response.toString());
                residenceListener.OnResidenceListener(residenceData.getRecidenceUnit());
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedWithFailed(JSONObject error) {

            }@Override
            public void completedWithFailed(String error) {
                // Failures are only printed; the listener is not called.
                System.out.println("Lihat Baik baik: "+error);
            }

        }, true,true);
    }


    /**
     * Receives the first page of units for the saved residence.
     */
    public interface ResidenceListener {
        void OnResidenceListener(List<ResidenceUnit> residenceUnits);
    }
}
