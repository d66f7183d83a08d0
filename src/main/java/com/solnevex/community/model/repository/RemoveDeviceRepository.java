/*
 * Signs this device out by blanking the locally saved user fields and PIN, then asking the server
 * to unlink the device, and on a parsed reply opens the login screen. One instance is cached in a
 * static field by the first getInstance call, so the activity passed then is the one it keeps.
 * clearDeviceID sends the app's package name and the ANDROID_ID with the saved bearer token. The
 * two failure callbacks do nothing, so a failed request leaves the local data cleared and shows
 * nothing.
 */
package com.solnevex.community.model.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class RemoveDeviceRepository {

    /**
     * Set once by getInstance and never reset in this class.
     */
    public static RemoveDeviceRepository removeDeviceRepository;
    Application application;
    Activity activity;

    /**
     * Lazy and unsynchronized; once an instance exists, later activity arguments are ignored.
     */
    public static RemoveDeviceRepository getInstance(Activity activity) {
        if (removeDeviceRepository == null) {
            removeDeviceRepository = new RemoveDeviceRepository(activity);
        }
        return removeDeviceRepository;
    }


    private RemoveDeviceRepository(Activity activity) {
        this.activity = activity;
        // Only the application context is used afterwards, for storage, the intent and the toast.
        application = activity.getApplication();
    }
    public void clearDeviceID() {
        // The server matches the device by this package name and the ANDROID_ID.
        String packageName = application.getPackageName();
        String android_ID = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> body = new HashMap<>();
        body.put("package_name",packageName);
        body.put("device_id",android_ID);
        // Local fields are blanked before the request is queued, so they stay empty whatever the
        // server replies.
        JTools.saveData(DeviceInfo.CONST_USERNAME, "", application);
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", application);
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", application);
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", application);
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", application);
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", application);
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", application);
        JTools.saveData(DeviceInfo.HOME_17_ID, "", application);
        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", application);
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", application);
        JTools.saveData(DeviceInfo.isOwner, "", application);
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", application);
        JTools.saveData(DeviceInfo.addTenantID, "", application);
        SharedPrefUtil.saveString("my_pin","",application);
        Map<String, String> header = new HashMap<>();
        // The access token is not among the keys blanked above, so this still reads the saved
        // token.
        header.put("Authorization","Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, application));
        JRequest.getInstance().JSONReqQueue(application, (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", header, body, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject response) {
                        try {
                            int ResultCode = response.getInt("http_code");

                            // The login screen opens for any reply that has an integer http_code,
                            // before the code is checked. FLAG_ACTIVITY_NEW_TASK is needed because
                            // the start comes from an Application context.
                            application.startActivity(new Intent(application, LoginCommunity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // Only 200 adds the success toast. If http_code is missing, getInt
                            // throws before the login screen opens, and the catch below only
                            // prints it.
                            if(ResultCode == 200){
                                Toast.makeText(application, R.string.success_logout,Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                    }
                }
                , false,true);
    }


}
