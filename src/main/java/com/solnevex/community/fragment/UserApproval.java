/*
 * Lists users of the stored residence that have ch_verified=0 and verified=1, and lets the user
 * accept or reject each one. loadUser clears the list and fetches the users; each row's two
 * buttons call updateUser with ch_verified 1 or 2, and a successful update reloads the list. A
 * failure reply whose http_code is 500 finishes the current activity, opens the login screen and
 * runs clearDeviceID, which blanks stored account values and asks the server to remove this
 * device. Property managers get a back button to MyPMHome, and the screen hides the host's chat
 * button.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.json.JSONException;
import org.json.JSONObject;

public class UserApproval extends Fragment {

    View view;
    LayoutInflater inflater;
    ViewGroup container;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read once in onCreateView and sent by clearDeviceID as the body that identifies this install
     * to the remove-device endpoint.
     */
    String packageName, deviceID;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myannoucement, container, false);
        this.inflater = inflater;
        this.container = container;
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        // Relies on HomeCommunity.home already holding the host activity; the same reference
        // serves the back navigation and the chat button below.
        packageName = HomeCommunity.home.getPackageName();
        // ANDROID_ID is a per-device, per-app-signing value from the system settings provider.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.residents_approval));

        // Only for property managers is HomeCommunity.currentPageView changed and the back button
        // shown; for everyone else the button is removed from layout with GONE.
        if (DeviceInfo.isPropertyManager) {
            HomeCommunity.currentPageView = "communittee";
            view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeCommunity.home.loadFragment(new MyPMHome());
                }
            });
        } else {
            view.findViewById(R.id.btn_back).setVisibility(View.GONE);
        }

        loadUser();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUser();
            }
        });
        // The host activity's chat button is hidden whenever this view is created, for every role.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        return view;
    }

    /**
     * Sends the new ch_verified value for one user; the row buttons pass 1 for on and 2 for off.
     * On success the whole list is fetched again instead of removing a single row, so the screen
     * mirrors the server.
     */
    public void updateUser(String id, String ch_verified) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("ch_verified", ch_verified + "");

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/users/" + id, headers, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {
                try {
                    loadUser();
                } catch (Throwable e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray object) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    Log.wtf("tracersss", obj.get("message").toString());
                    // http_code is compared as text, so a numeric 500 and the string "500" both
                    // match. Any other code, or a reply that is not JSON or lacks message or
                    // http_code, is only logged.
                    if (obj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable err) {
                            err.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void completedWithFailed(JSONObject object) {
                // A failure delivered as a JSON object only shows a toast; there is no reload and
                // no logout.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * The list is cleared at once, before the reply arrives, so while the request runs and after
     * any failure it shows no rows.
     */
    public void loadUser() {
        ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // The query keeps users with ch_verified=0, and approving or rejecting sets it to 1 or 2,
        // so after the reload that user no longer matches and drops out of the list.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residences/" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "/users?ch_verified=0&verified=1", headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {
                try {
                    final JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        Log.d("cehck", "check: " + jsonArray.getJSONObject(i).getString("name"));
                        View convertView = inflater.inflate(R.layout.item_annoucement, container, false);
                        String role = "";
                        // A malformed entry still gets its buttons and is added to the list
                        try {
                            String unit = jsonArray.getJSONObject(i).getJSONObject("residenceUnit").getString("unit");
                            // Joins role names with ", " and no trailing separator: roles Owner
                            // and Tenant give "Owner, Tenant"; an empty roles array leaves role
                            // empty.
                            for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("roles").length(); j++) {
                                if (j == jsonArray.getJSONObject(i).getJSONArray("roles").length() - 1) {
                                    role += jsonArray.getJSONObject(i).getJSONArray("roles").getJSONObject(j).getString("name");
                                } else {
                                    role += jsonArray.getJSONObject(i).getJSONArray("roles").getJSONObject(j).getString("name") + ", ";
                                }
                            }
                            ((TextView) convertView.findViewById(R.id.txt_desc)).setText(jsonArray.getJSONObject(i).getString("name") + ", " + unit + " " + getString(R.string.has_requested_join_mooban) + " as " + role + "\nEmail: " + jsonArray.getJSONObject(i).getString("email") + "\nMobile: " + jsonArray.getJSONObject(i).getString("contact_no"));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                        // Final copy of the index so both button listeners read this user's id
                        // from jsonArray at click time.
                        final int i1 = i;


                        convertView.findViewById(R.id.btn_on).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A missing id throws inside the listener, so the click sends
                                    // nothing.
                                    updateUser(jsonArray.getJSONObject(i1).getString("id") + "", "1");
                                } catch (Throwable e) {
                                    e.getStackTrace();
                                }

                            }
                        });

                        convertView.findViewById(R.id.btn_off).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    updateUser(jsonArray.getJSONObject(i1).getString("id") + "", "2");
                                } catch (Throwable e) {
                                    e.getStackTrace();
                                }

                            }
                        });

                        ((LinearLayout) view.findViewById(R.id.list_items)).addView(convertView);
                    }
                    // Only reached when the whole loop finished. Failure callbacks stop the
                    // refresh indicator as well.
                    swipeRefreshLayout.setRefreshing(false);

                } catch (Throwable e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray object) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    // The indicator is stopped first so it ends even when msg is not JSON. Unlike
                    // the handler in updateUser, the logout path here also requires an attached
                    // activity.
                    swipeRefreshLayout.setRefreshing(false);
                    JSONObject obj = new JSONObject(msg);
                    Log.wtf("tracersss", obj.get("message").toString());
                    if (obj.get("http_code").toString().equals("500") && getActivity() != null) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable err) {
                            err.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void completedWithFailed(JSONObject object) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Blanks each stored account value, among them username, password, user, residence and owner
     * ids and the saved PIN, then posts the package name and device id to remove-device.
     */
    public void clearDeviceID() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("package_name", packageName);
        data.put("device_id", deviceID);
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
        Map<String, String> headers = new HashMap<String, String>();
        // ACCESS_TOKEN is not among the keys blanked above, so the stored token is still sent with
        // the removal request.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {
                try {
                    // getInt accepts http_code as a number or numeric string; only 200 shows the
                    // logout toast, and a missing key is just printed. Both failure callbacks are
                    // empty, so a failed removal goes unreported.
                    if (object.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray object) {

            }

            @Override
            public void completedWithFailed(JSONObject object) {

            }

            @Override
            public void completedWithFailed(String msg) {

            }
        }, false, true);
    }
}
