/*
 * Lets the signed-in user change their password. Each of the three password fields has an eye icon
 * that switches it between plain and masked text, and the submit button runs upadatePwd.
 * upadatePwd checks the typed old password against the one stored through JTools and checks the
 * new password against its confirmation. It then posts both to the server's per-user
 * change-password endpoint with the stored bearer token, and on success saves the new password
 * locally and returns to MyProfile. clearDeviceID blanks the stored account values and asks the
 * server to remove this device, using deviceID and packageName, which only onCreateView fills in.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChangePwd extends Fragment {

    /**
     * Root inflated in onCreateView; the click listeners and upadatePwd find every field through
     * it, so none of them can run before onCreateView has.
     */
    View view;
    ArrayList<Booking> booking = new ArrayList<>();
    /**
     * Each flag tracks one field: true means plain text with the primary-tinted icon, false means
     * masked text with the accent-tinted icon.
     */
    boolean showPwd1 = false, showPwd2 = false, showPwd3 = false;
    /**
     * Set in onCreateView from the activity package and the Secure ANDROID_ID, then sent by
     * clearDeviceID as package_name and device_id.
     */
    String deviceID, packageName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.changepwd, container, false);

        HomeCommunity.currentPageView = "updateemail";
        // SOFT_INPUT_ADJUST_NOTHING stops the window from resizing or panning when the keyboard
        // opens, and it is set on the activity's window, not on this fragment alone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        packageName = getActivity().getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Reset here so a recreated view always starts masked with accent icons, even if the same
        // fragment instance had a field left visible.
        showPwd1 = false;
        showPwd2 = false;
        showPwd3 = false;
        ((ImageView) view.findViewById(R.id.show1)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        ((ImageView)view.findViewById(R.id.show2)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        ((ImageView) view.findViewById(R.id.show3)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // The first tap sets showPwd1 to true and drops the password variation so the old password
        // shows, tinting the icon primary. The next tap restores TYPE_TEXT_VARIATION_PASSWORD and
        // the accent tint.
        view.findViewById(R.id.show1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPwd1 = !showPwd1;
                if (showPwd1) {
                    ((EditText) view.findViewById(R.id.input_oldpwd)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((ImageView)view.findViewById(R.id.show1)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                } else {
                    ((EditText) view.findViewById(R.id.input_oldpwd)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((ImageView)view.findViewById(R.id.show1)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                }
            }
        });
        // Same toggle as show1, applied to the new-password field with showPwd2.
        view.findViewById(R.id.show2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPwd2 = !showPwd2;
                if (showPwd2) {
                    ((EditText) view.findViewById(R.id.input_newpwd)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((ImageView)view.findViewById(R.id.show2)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                } else {
                    ((EditText) view.findViewById(R.id.input_newpwd)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((ImageView)view.findViewById(R.id.show2)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                }
            }
        });
        // Same toggle again, applied to the confirmation field with showPwd3.
        view.findViewById(R.id.show3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPwd3 = !showPwd3;
                if (showPwd3) {
                    ((EditText) view.findViewById(R.id.input_repwd)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((ImageView)view.findViewById(R.id.show3)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                } else {
                    ((EditText) view.findViewById(R.id.input_repwd)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((ImageView)view.findViewById(R.id.show3)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                }
            }
        });

        // MyProfile.isPersonal is set before MyProfile is loaded through the activity's static
        // home reference. If that load throws, the fragment back stack is popped instead.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProfile.isPersonal = true;
                try {
                    HomeCommunity.home.loadFragment(new MyProfile());
                }
                catch (Exception ex){
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upadatePwd();
            }
        });

        return view;

    }

    /**
     * Checks run in order, and each failure shows a long toast and returns before any request is
     * sent. First, the old-password field must equal the value stored under CONST_PASSWORD. Then
     * the confirmation must equal the new password and be at least 8 characters long. Because the
     * two must match, the length rule also covers the new password: "abc12345" typed twice passes,
     * while "abc1234" typed twice fails with "Please Confirm Password".
     */
    public void upadatePwd(){

        // Prefixing getText() with "" turns the Editable into a String, so equals compares the
        // text itself; an empty field gives "".
        if (!JTools.loadData(DeviceInfo.CONST_PASSWORD, getActivity()).equals(""+((EditText)view.findViewById(R.id.input_oldpwd)).getText())){
            Toast.makeText(getActivity(),"Password Not Match", Toast.LENGTH_LONG).show();
            return;
        }else if( !(""+((EditText)view.findViewById(R.id.input_repwd)).getText()).equals(""+((EditText)view.findViewById(R.id.input_newpwd)).getText())
                || (""+((EditText)view.findViewById(R.id.input_repwd)).getText()).length() < 8){
            Toast.makeText(getActivity(),"Please Confirm Password", Toast.LENGTH_LONG).show();
            return;
        }


        // Declared final because the anonymous callback passes it to Utils.showError when a
        // request fails with a string.
        final Map<String, String> param = new HashMap<>();
        param.put("old_password", ""+((EditText)view.findViewById(R.id.input_oldpwd)).getText());
        param.put("new_password", ""+((EditText)view.findViewById(R.id.input_newpwd)).getText());

        Map<String, String> headers = new HashMap<>();
        // The bearer token and the Content-Language value both come from the JTools store, so the
        // user must already be logged in with a saved token.
        headers.put("Authorization","Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));


        // The URL is built as DeviceInfo.SERVER + "/users/" + the stored user id +
        // "/change-password", with the old and new passwords sent as parameters.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER
                +"/users/"+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity())
                +"/change-password", headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                try {

                    // The new password is read from the field again when the callback runs and
                    // saved so the next check compares against it. If the response has no
                    // "message", getString throws first, so the save and the navigation are
                    // skipped and the error is only printed.
                    Toast.makeText(getActivity(),""+data.getString("message"), Toast.LENGTH_SHORT).show();
                    JTools.saveData(DeviceInfo.CONST_PASSWORD, ""+((EditText)view.findViewById(R.id.input_newpwd)).getText(), getActivity());
                    MyProfile.isPersonal = true;
                    try {
                        HomeCommunity.home.loadFragment(new MyProfile());
                    }
                    catch (Exception ex){
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }catch (Throwable th){th.printStackTrace();}
            }

            @Override
            public void completedWithFailed(JSONObject data) {
                // A JSON failure shows the generic DeviceInfo.FAILED_MSG; a string failure is
                // passed to Utils.showError together with the request parameters.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String data) {
                Utils.showError(getActivity(), data, param);
            }

            // An array response is ignored, so nothing happens on screen.
            @Override
            public void completedSuccess(JSONArray data) {
            }

        }, true, true);


    }

    /**
     * Writes "" over each stored account key, and over the "my_pin" preference, before sending the
     * request. ACCESS_TOKEN is not among the cleared keys, so the header built below still carries
     * the token.
     */
    public void clearDeviceID(){
        Map<String, String> param = new HashMap<>();
        param.put("package_name", packageName);
        param.put("device_id", deviceID);

        JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
        JTools.saveData(DeviceInfo.isOwner, "", getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
        JTools.saveData(DeviceInfo.addTenantID, "", getActivity());
        SharedPrefUtil.saveString("my_pin","",getContext());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization","Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // Only a response whose http_code is 200 shows the success_logout toast; every other
        // outcome, including a failure, gives the user no feedback.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1
                , DeviceInfo.SERVER +"/devices/remove-device"
                , headers, param, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(final JSONObject response) {
                        try {
                            if (response.getInt("http_code") == 200) {
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray data) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject data) {
                    }

                    @Override
                    public void completedWithFailed(String data) {
                    }

                }, false, true);
    }

}
