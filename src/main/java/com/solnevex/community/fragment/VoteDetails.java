/*
 * Shows one vote item that arrives as JSON and lets the user pass or vote on it. The constructor
 * stores the JSON as a string in the arguments; onCreateView parses it again, fills the image,
 * title, description and date range, and wires two buttons that call takeVote with "0" or "1".
 * takeVote posts the choice to votes/committee-vote/<id>. On success an alert leads back to
 * MyVotes or Communittee, depending on DeviceInfo.isPropertyManager; a failure body with http_code
 * 500 finishes the activity, opens the login screen and calls clearDeviceID, which blanks the
 * stored account values and asks the server to remove this device. packageName and deviceID are
 * set in onCreateView and read by clearDeviceID, so the view must have been created before that
 * call.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteDetails extends Fragment {

    JSONObject json;
    View view;
    String bitmapURl, title, desc, startDate, endDate, status, packageName, deviceID;

    public VoteDetails() {
    }

    /**
     * json must be non-null, since toString is called on it; the text form goes into the bundle so
     * the item survives the system recreating the fragment.
     */
    public VoteDetails(JSONObject json) {
        this.json = json;
        Bundle args = new Bundle();
        args.putString("json", json.toString());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If parsing fails, json keeps its current value, which is null after recreation, and the
        // later getString calls throw into the catches below.
        if (getArguments() != null) {
            try {
                json = new JSONObject(getArguments().getString("json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        view = inflater.inflate(R.layout.myvote_details, container, false);

        // Records this page in the static HomeCommunity.currentPageView, and reads the package
        // name through the static HomeCommunity.home, which must already be set.
        HomeCommunity.currentPageView = "myvote";
        packageName = HomeCommunity.home.getPackageName();
        // The device's ANDROID_ID, sent with the package name by clearDeviceID so the server knows
        // which device to remove.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes to MyVotes for a property manager and to Communittee for anyone else;
                // the same rule is used after a vote succeeds.
                if (DeviceInfo.isPropertyManager) HomeCommunity.home.loadFragment(new MyVotes());
                else HomeCommunity.home.loadFragment(new Communittee());
            }
        });
        // Property managers do not get the show_btn block.
        if (DeviceInfo.isPropertyManager) {
            view.findViewById(R.id.show_btn).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.show_btn).setVisibility(View.VISIBLE);
        }
        // All six fields are read in one try, so a missing key stops the reading there and the
        // later fields stay null; the text views below then show "null", since "" + null gives
        // that string.
        try {

            Log.wtf("wesley", json.getString("id"));
            bitmapURl = json.getString("image_url");
            title = json.getString("title");
            desc = json.getString("description");
            startDate = json.getString("start_at");
            endDate = json.getString("end_at");
            status = json.getString("status");

        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            // Picasso shows the logo_home drawable until the image loads.
            Picasso.with(getActivity()).load(bitmapURl).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView) view.findViewById(R.id.vote_img));
            ((TextView) view.findViewById(R.id.input_name)).setText("" + title);
            ((TextView) view.findViewById(R.id.input_idno)).setText("" + desc);

            // Utils.changeTime turns each "yyyy-MM-dd HH:mm:ss" value into "dd MMM yyyy", and the
            // two results are joined with " to ".
            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                ((TextView) view.findViewById(R.id.input_datetime)).setText(Utils.changeTime(getActivity(), startDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy") + " to " + Utils.changeTime(getActivity(), endDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            } else {
                ((TextView) view.findViewById(R.id.input_datetime)).setText(Utils.changeTime(getActivity(), startDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy") + " to " + Utils.changeTime(getActivity(), endDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Passing sends status "0" and voting sends status "1"; both go through the same request.
        view.findViewById(R.id.btn_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeVote("0");
            }
        });
        view.findViewById(R.id.btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeVote("1");
            }
        });
        return view;
    }


    /**
     * Sends the stored user id and the chosen status, along with the access token and the stored
     * language as Content-Language. If json has no "id", getString throws before the request is
     * built, and the outer catch ends the call without telling the user.
     */
    public void takeVote(String votValue) {

        try {
            Map<String, String> taskMap = new HashMap<String, String>();
            taskMap.put("user_id", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
            taskMap.put("status", "" + votValue);

            Map<String, String> reqHeaders = new HashMap<String, String>();
            reqHeaders.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            reqHeaders.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

            JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/votes/committee-vote/" + json.getString("id"),
                    reqHeaders, taskMap, new JRequest.CompletedDataProcess() {
                        // The error text is parsed as JSON, and an http_code of 500 is handled as
                        // a lost session. The comparison uses toString, so both a numeric 500 and
                        // the string "500" match; any other code does nothing.
                        @Override
                        public void completedWithFailed(String objectError) {

                            try {
                                JSONObject resultObj = new JSONObject(objectError);
                                Log.wtf("wesleysss", resultObj.get("message").toString());
                                if (resultObj.get("http_code").toString().equals("500")) {

                                    getActivity().finish();
                                    startActivity(new Intent(getContext(), LoginCommunity.class));

                                    try {
                                        // Called after finish(); it still uses getActivity() for
                                        // storage and the request, and any exception from it is
                                        // only logged.
                                        clearDeviceID();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A JSON failure reply only shows the generic failure message.
                        @Override
                        public void completedWithFailed(JSONObject response) {
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void completedSuccess(JSONArray response) {

                        }

                        // Shows the server's message; getPosition ignores which item was chosen,
                        // so any dismissal through it navigates back.
                        @Override
                        public void completedSuccess(JSONObject response) {
                            try {
                                Utils.showAlert(getContext(), "" + response.getString("message"), new Utils.DialogListItemsResponse() {
                                    @Override
                                    public void getPosition(int position, String text) {
                                        if (DeviceInfo.isPropertyManager) HomeCommunity.home.loadFragment(new MyVotes());
                                        else HomeCommunity.home.loadFragment(new Communittee());
                                    }
                                });
                            } catch (Throwable u) {
                                u.getStackTrace();
                            }

                        }

                    }, true, true);

        } catch (Throwable u) {

        }
    }


    /**
     * Every listed key and the "my_pin" preference is overwritten with an empty string.
     * ACCESS_TOKEN is not among them, so the Authorization header built below still carries the
     * token.
     */
    public void clearDeviceID() {
        Map<String, String> taskMap = new HashMap<String, String>();
        taskMap.put("package_name", packageName);
        taskMap.put("device_id", deviceID);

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
        SharedPrefUtil.saveString("my_pin", "", getContext());
        Map<String, String> reqHeaders = new HashMap<String, String>();
        reqHeaders.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        // The remove-device request sends the package_name and device_id gathered in onCreateView.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device",
                reqHeaders, taskMap, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedWithFailed(String objectError) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject response) {

                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    // The logout toast appears only when the reply's http_code is 200; every other
                    // outcome is silent.
                    @Override
                    public void completedSuccess(JSONObject response) {
                        try {
                            if (response.getInt("http_code") == 200) {
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, false, true);
    }


}
