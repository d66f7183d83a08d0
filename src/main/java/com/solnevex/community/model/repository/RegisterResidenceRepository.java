/*
 * Fetches the property detail options for the stored property type and delivers the whole reply,
 * mapped by Gson to a ResidenceList, to one listener. A single instance is kept in a static field
 * and built from the Application on first use. Setting the listener sends the request each time.
 * Failures are printed or ignored and never reach the listener.
 */
package com.solnevex.community.model.repository;

import android.app.Application;

import com.google.gson.Gson;
import com.solnevex.community.model.repository.model.Property;
import com.solnevex.community.model.repository.model.ResidenceList;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterResidenceRepository {
    Application application;
    Gson gson = new Gson();

    RegisterResidentRepoListener registerResidentRepoListener;

    public Property property;

    public static RegisterResidenceRepository propertyRepository;

    String residenceId;

    /**
     * Only the first Application passed is used; later calls return the same instance unchanged.
     */
    public static RegisterResidenceRepository getInstance(Application application){
        if (propertyRepository == null){
            propertyRepository = new RegisterResidenceRepository(application);
        }
        return propertyRepository;
    }

    private RegisterResidenceRepository(Application application){
        this.application = application;
        // Read once at construction, so a residence id stored after the first getInstance call is
        // not seen by this instance.
        residenceId = JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, application);
    }

    /**
     * Replaces the listener and sends a new request; replies from earlier requests go to the
     * listener set at that point.
     */
    public void setRegisterResidentRepoListener(RegisterResidentRepoListener listener){
        registerResidentRepoListener = listener;
        getResponseData();
    }

    private void getResponseData(){

        // The stored property type becomes the "type" query value, for example "condo" gives
        // SERVER + "/property-detail-type?type=condo"; it is appended without URL encoding.
        String residence = JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, application);

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, application));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(
                application,
                (byte) 0,
                DeviceInfo.SERVER + "/property-detail-type?type=" + residence,
                headers,
                null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jsonResponse) {
                        // The whole reply object, not just a "data" field, is mapped onto
                        // ResidenceList, so its field names must match the top-level keys.
                        ResidenceList residenceList = gson.fromJson(jsonResponse.toString(), ResidenceList.class);
                        registerResidentRepoListener.OnProperty(residenceList);
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonResponse) {

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // String errors are only printed, so the listener gets no call on failure.
                        System.out.println("Lihat Baik baik: " + error);
                    }

                    // JSON-object errors are dropped with no output and no listener call.
                    @Override
                    public void completedWithFailed(JSONObject error) {

                    }
                },
                false,
                true
        );
    }

    /**
     * Callback receiving the parsed ResidenceList built from the full reply.
     */
    public interface RegisterResidentRepoListener{
        void OnProperty(ResidenceList residenceList);
    }


}
