/*
 * Changes the signed-in user's email. The form first checks the new address against the platform
 * email pattern and checks the typed password against the one stored on the device, and it stops
 * with a toast at the first check that fails. A successful check sends one request with the bearer
 * token and language headers. When the request succeeds, the new address is stored as the login
 * name and the user returns to the profile; a failure shows an error and stays on this screen.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Changes the account's email address (which is also the login name). The current password
 * confirms the change.
 */
public class UpdateEmail extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.update_email, container, false);
        HomeCommunity.currentPageView = "updateemail";
        ((TextView) view.findViewById(R.id.txt_current_email)).setText(
                getString(R.string.current_email) + " " + JTools.loadData(DeviceInfo.CONST_USERNAME, getActivity()));
        view.findViewById(R.id.btn_back).setOnClickListener(v -> back());
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> updateEmail());
        return view;
    }

    private void back() {
        // Static flag set before the profile is created, so the new MyProfile can read it.
        MyProfile.isPersonal = true;
        if (HomeCommunity.home != null) {
            HomeCommunity.home.loadFragment(new MyProfile());
        } else {
            // When the shared activity is not set, the fragment simply pops the back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void updateEmail() {
        // The email is trimmed, but the password on the next line is not, so spaces inside it
        // count in the comparison.
        final String email = ("" + ((EditText) view.findViewById(R.id.input_email)).getText()).trim();
        String password = "" + ((EditText) view.findViewById(R.id.input_pwd)).getText();
        // The whole string must match the address pattern, so an empty field fails here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(getActivity(), R.string.please_input_your_email_address, Toast.LENGTH_LONG).show();
            return;
        }
        // The password is checked against the stored copy before any network call, so a wrong
        // password never reaches the server.
        if (!JTools.loadData(DeviceInfo.CONST_PASSWORD, getActivity()).equals(password)) {
            Toast.makeText(getActivity(), "Password Not Match", Toast.LENGTH_LONG).show();
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // The server receives the same password the user typed, once it has matched the local
        // copy.
        params.put("password", password);
        Map<String, String> headers = new HashMap<>();
        // The stored access token is sent as a bearer token with every change request.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        // The target URL has the form SERVER/users/<stored user id>/change-email.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER
                + "/users/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity())
                + "/change-email", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                Toast.makeText(getActivity(), data.optString("message"), Toast.LENGTH_SHORT).show();
                // The stored login name follows the new address, so the next sign-in works.
                JTools.saveData(DeviceInfo.CONST_USERNAME, email, getActivity());
                // The login name is saved before back() reloads the profile.
                back();
            }

            @Override
            public void completedSuccess(JSONArray data) {
            }

            @Override
            public void completedWithFailed(String data) {
                // The sent parameters are passed along with the raw failure text.
                Utils.showError(getActivity(), data, params);
            }

            @Override
            public void completedWithFailed(JSONObject data) {
                // The body of a JSON failure is not shown, only the shared failure message.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }
}
