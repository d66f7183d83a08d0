/*
 * Shows the signed-in user's properties as a searchable list fetched from the server's
 * getProperties endpoint, and lets the user pick one as the current residence or delete one they
 * own. onCreateView wires the back, search and add controls, then calls loadResidenceInfo, whose
 * success callback stores the returned array in jsonArray and hands it to listDownAllItems to
 * build one row per entry. Tapping a row copies that entry's ids and nested objects into JTools
 * storage and then navigates according to the static pageid. The delete icon records
 * deleteResidenceId and opens showDialog, whose confirm button calls deleteProperty. A failure
 * body reporting http_code 500 sends the user to login and runs clearDeviceID, which wipes stored
 * session keys and asks the server to unregister this device.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JApplication;
import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProperty extends Fragment {
    /**
     * Kept from onCreateView so that listDownAllItems, which runs later from network and text
     * callbacks, can inflate rows against the same parent.
     */
    LayoutInflater inflater;
    ViewGroup container;
    View view;
    /**
     * Last property array returned by getProperties. It is null until the first successful
     * response, so a search typed before then only clears the list.
     */
    public JSONArray jsonArray;
    /**
     * Static and shared by every instance; it picks where the back button goes. "home", "avatar"
     * and "profile" are matched ignoring case, and any other value, including the default empty
     * string, goes to MyHome.
     */
    public static String backPage = "";
    /**
     * Id that deleteProperty sends when the dialog is confirmed. It is set from the tapped row's
     * "id" just before showDialog opens, and is 0 until then.
     */
    public int deleteResidenceId = 0;
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * Static, so the value from the last MyProperty(int) call outlives that instance and is also
     * seen by instances made with the no-argument constructor. It is read when a row is tapped: 0
     * opens MyHome, 1 opens MyAvatar and any other value opens MyProfileMap.
     */
    public static int pageid;
    public MyProperty(int id) {
        pageid = id;
    }

    /**
     * Leaves pageid as it was, which is 0 if no id was ever given.
     */
    public MyProperty() {
    }

    /**
     * Filled in onCreateView and sent by clearDeviceID so the remove-device endpoint knows which
     * install to drop.
     */
    String packageName,deviceID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myproperty, container, false);
        try {
            // Prefers the package name from the shared HomeCommunity instance and falls back to
            // the hosting activity when that lookup throws.
            packageName = HomeCommunity.home.getPackageName();
        } catch (Exception e) {
            packageName = getActivity().getPackageName();
        }
        // ANDROID_ID from Settings.Secure identifies this device to the server.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Keeps the layout from resizing or panning when the keyboard opens for the search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        HomeCommunity.currentPageView = "my property";
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while loading through HomeCommunity's shared instance falls back
                // to popping the back stack instead.
                try {
                    if (backPage.equalsIgnoreCase("home")) {
                        HomeCommunity.home.loadFragment(new MyHome());
                    } else if (backPage.equalsIgnoreCase("avatar")) {
                        HomeCommunity.home.loadFragment(new MyAvatar());
                    } else if (backPage.equalsIgnoreCase("profile")) {
                        HomeCommunity.home.loadFragment(new MyProfile());
                    } else {
                        HomeCommunity.home.loadFragment(new MyHome());
                    }
                } catch (Exception e) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        ((EditText) view.findViewById(R.id.input_searcg)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uppercases the query so that matching ignores case, together with the
                // uppercasing of row text in listDownAllItems. For example, "park" becomes "PARK"
                // and matches a title "Green Park".
                try {
                    String text = "" + ((EditText) view.findViewById(R.id.input_searcg)).getText();
                    listDownAllItems(jsonArray,"" + text.toUpperCase());
                } catch (Throwable t) {
                    // On any error the full unfiltered list is rebuilt instead.
                    listDownAllItems(jsonArray,"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.my_property);
        // These must be stored before loadResidenceInfo starts, because its callback builds rows
        // with them.
        this.inflater = inflater;
        this.container = container;
        loadResidenceInfo();

        Log.e("jordan","show add " + JTools.loadData(DeviceInfo.isOwner, getActivity()) + " vs " + JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()));
        try {
            // The add button appears only when the stored residence info has type owner or tenant,
            // ignoring case. If that info is missing, is not JSON or lacks "type", the exception
            // is caught and the button keeps the visibility set in the layout.
            JSONObject rs_info = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            if (rs_info.getString("type").equalsIgnoreCase("owner") || rs_info.getString("type").equalsIgnoreCase("tenant")) {
                view.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_add).setOnClickListener(v -> {
                    try {
                        // Falls back to a local fragment transaction when HomeCommunity's loader
                        // throws.
                        HomeCommunity.home.loadFragment(new AddProperty());
                    } catch (Exception e) {
                        changeFragment(new AddProperty());
                    }
                });
            } else {
                view.findViewById(R.id.btn_add).setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jObj = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            // Uses the cover of the currently selected residence as the header background. Any
            // failure, such as no stored info or no cover_image_url, leaves the default image.
            Picasso.with(getActivity()).load("" + jObj.getJSONObject("residence").getString("cover_image_url")).into((ImageView) view.findViewById(R.id.bg_img));
        } catch (Throwable t) {
        }

        return view;
    }

    /**
     * Replaces whatever is in new_frameLayout and records the change on the back stack under this
     * class's name, so pressing back returns here.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentManager fragManger = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragManger.beginTransaction();
        transaction.replace(R.id.new_frameLayout, targetFragment);
        transaction.addToBackStack(getClass().getName());
        transaction.commit();
    }

    public void loadResidenceInfo() {
        facilities = new ArrayList<>();
        Map<String, String> mheader = new HashMap<>();
        // Token and language are read from JTools storage at call time, so values rewritten by a
        // login or a residence switch are used by the next fetch.
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        mheader.put("Accept", "application/json");
        mheader.put("Content-Type", "application/x-www-form-urlencoded");
        // Fetches the properties of the stored user id. The callbacks below run later, by which
        // time the fragment may have left its activity.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER + "/residence-users/getProperties?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()),
                mheader, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jObject) {

                        try {
                            // Keeps the array for later filtering by the search box, then draws it
                            // unfiltered. A response without "data" is only logged and leaves the
                            // list as it was.
                            jsonArray = jObject.getJSONArray("data");
                            listDownAllItems(jsonArray,"");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jObject) {}

                    @Override
                    public void completedWithFailed(JSONObject jObject) {
                        // Skips the toast once the fragment has left its activity.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void completedWithFailed(String jsString) {
                        if (getActivity() == null) return;
                        try {
                            // The failure body is parsed as JSON. An http_code of 500 is treated
                            // as an ended session: the activity is finished, login is opened and
                            // the stored session data is cleared. Other codes only log the
                            // message, and a body that is not JSON is just logged.
                            JSONObject jObj = new JSONObject(jsString);
                            Log.wtf("jordansss", jObj.get("message").toString());
                            if (jObj.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, true, true);
    }

    /**
     * Deletes a residence-user record by id with a Volley DELETE request, and shows a progress
     * dialog until one of the two listeners dismisses it.
     */
    public void deleteProperty(int residence_id) {
        facilities = new ArrayList<>();
        Map<String, String> mheader = new HashMap<>();
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JTools.hideKeyboard(getActivity());
        JApplication.getInstance().showProgressDialog(getActivity());
        // The header map is passed both as the JSON body and, through getHeaders, as the request
        // headers.
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.DELETE,
                DeviceInfo.SERVER + "/residence-users/" + residence_id,
                new JSONObject(mheader), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                JApplication.getInstance().dismissProgressDialog();

                try {
                    // After a successful delete the list is fetched again and WelcomeActivity is
                    // started with CLEAR_TOP. If a WelcomeActivity is already on the stack, the
                    // activities above it are closed. Exceptions here are ignored, for example
                    // those thrown when the fragment has already left its activity.
                    loadResidenceInfo();
                    Intent intent = new Intent(getContext(), WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only closes the progress dialog and leaves the list as it was.
                JApplication.getInstance().dismissProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (mheader == null) {
                    return super.getHeaders();
                } else {
                    return mheader;
                }
            }
        };

        // Gives a 60-second timeout with one retry and Volley's default backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjReq.setTag("JSONReqPostQueue");
        // Queued on the application-wide request queue under the tag JSONReqPostQueue.
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(jsonObjReq);
    }

    /**
     * Fetches the list from the server again; the rows are redrawn only when the response arrives.
     */
    public void onRefreshList() {
        loadResidenceInfo();
    }

    /**
     * Rebuilds list_claims from jArr with one row per entry, adding a row only if search is empty
     * or its uppercased title or description contains search. Callers pass search already
     * uppercased. Any error, including a null jArr before the first response, ends the loop
     * silently and keeps the rows added so far.
     */
    public void listDownAllItems(JSONArray jArr,String search) {
        try {
            ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
            for (int i = 0; i < jArr.length(); i++) {
                // This local view shadows the fragment's view field, so this.view is used below to
                // reach the list container.
                View view = inflater.inflate(R.layout.item_property, container, false);
                view.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                JSONObject jObj = jArr.getJSONObject(i);
                final int tempid = i;
                try {
                    Log.e("jordan", "no " + i + ", " + jObj.toString());
                    // In Thai, the title uses name_th and falls back to name when the server sends
                    // the literal text "null". The description joins unit, street and the Thai
                    // names of subdistrict, district and province with commas. The other branch
                    // does the same with the plain name fields.
                    if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                        if (("" + jObj.getJSONObject("residence").getString("name_th")).equalsIgnoreCase("null")) {
                            ((TextView) view.findViewById(R.id.txt_title)).setText(""
                                            + jObj.getJSONObject("residence").getString("name"));
                        } else {
                            ((TextView) view.findViewById(R.id.txt_title)).setText("" + jObj.getJSONObject("residence").getString("name_th"));
                        }
                        ((TextView) view.findViewById(R.id.txt_desc)).setText(jObj.getJSONObject("residenceUnit").getString("unit") + ", "
                                        + jObj.getJSONObject("residenceUnit").getString("street") + ", "
                                        + jObj.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th") + ", "
                                        + jObj.getJSONObject("residence").getJSONObject("district").getString("name_th") + ", "
                                        + jObj.getJSONObject("residence").getJSONObject("province").getString("name_th"));
                    } else {
                        ((TextView) view.findViewById(R.id.txt_title)).setText("" + jObj.getJSONObject("residence").getString("name"));
                        ((TextView) view.findViewById(R.id.txt_desc)).setText(jObj.getJSONObject("residenceUnit").getString("unit") + ", "
                                        + jObj.getJSONObject("residenceUnit").getString("street") + ", "
                                        + jObj.getJSONObject("residence").getJSONObject("subdistrict").getString("name") + ", "
                                        + jObj.getJSONObject("residence").getJSONObject("district").getString("name") + ", "
                                        + jObj.getJSONObject("residence").getJSONObject("province").getString("name"));

                        // This runs only in the non-Thai branch. The owner/tenant block after the
                        // try runs for every language and sets the same views again.
                        if (("" + jObj.getString("type")).equalsIgnoreCase("Owner")) {
                            view.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.txt_owner)).setText(R.string.owner);
                            // For an Owner row this listener is replaced by the one set further
                            // down, because a view holds only a single click listener.
                            view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog();
                                }
                            });
                        } else {
                            view.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
                            ((TextView) view.findViewById(R.id.txt_owner)).setText(R.string.tenant);
                        }
                        view.findViewById(R.id.show_owner).setVisibility(View.VISIBLE);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // A missing cover image leaves the row's default image
                try {
                    Picasso.with(getActivity())
                            .load("" + jObj.getJSONObject("residence").getString("cover_image_url"))
                            .into((ImageView) view.findViewById(R.id.img_claims));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // Decides the delete control for each row. Owners get a visible delete icon, and
                // tapping it stores this row's id in deleteResidenceId before asking for
                // confirmation. Everyone else gets the icon hidden and the tenant label. optString
                // returns an empty string when type is absent, so such rows count as tenant.
                if (("" + jObj.optString("type")).equalsIgnoreCase("Owner")) {
                    view.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.txt_owner)).setText(R.string.owner);
                    view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // tempid is captured for each row, so every listener reads the id
                                // of its own entry.
                                deleteResidenceId = jArr.getJSONObject(tempid).getInt("id");
                                showDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    view.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
                    ((TextView) view.findViewById(R.id.txt_owner)).setText(R.string.tenant);
                }

                try {
                    // Marks the row whose residence unit id matches the stored selection with a
                    // green "You're Here", and clears the label on every other row. The
                    // owner/tenant text set above therefore stays only when this comparison
                    // throws, for example when no residence info is stored yet.
                    JSONObject p_info = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                    Log.e("jordan","compare " + jObj.getJSONObject("residenceUnit").getString("id") + " vs " + p_info.getJSONObject("residenceUnit").getString("id"));
                    if (jObj.getJSONObject("residenceUnit").getString("id").equalsIgnoreCase(p_info.getJSONObject("residenceUnit").getString("id"))) {
                        ((TextView) view.findViewById(R.id.txt_owner)).setText("You're Here");
                        ((TextView) view.findViewById(R.id.txt_owner)).setTextColor(getResources().getColor(R.color.green));
                    } else {
                        ((TextView) view.findViewById(R.id.txt_owner)).setText("");
                    }
                } catch (Throwable t1) {
                    t1.printStackTrace();
                }

                view.findViewById(R.id.show_owner).setVisibility(View.VISIBLE);
                final int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row makes it the current property. Its position goes to
                        // MyHome.tempid, and its fields are copied into JTools storage, replacing
                        // the previous selection's values.
                        MyHome.tempid = index;
                        Log.e("positionMP","positionMP: "+index);
                        try {
                            Log.e("jordan", "Residence Unit " + jArr.getJSONObject(index).getJSONObject("residenceUnit").toString());
                            Log.e("jordan", "Residence " + jArr.getJSONObject(index).getJSONObject("residence").toString());
                            JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, "" + jArr.getJSONObject(index).toString(), getActivity());

                            try {
                                Log.e("jordan", "checking " + jArr.getJSONObject(index).getJSONObject("residence").getJSONObject("receptionist_id"));
                                // Receptionist and developer are optional. developer_id may be an
                                // array, in which case its first element is stored, or an empty
                                // string if the array is empty. It may also be a single object,
                                // which is stored as is. A failure here skips only these keys.
                                JTools.saveData(DeviceInfo.CONST_RECEPTIONIST_INFO, "" + jArr.getJSONObject(index).getJSONObject("residence").getJSONObject("receptionist_id"), getActivity());
                                if (jArr.getJSONObject(index).get("developer_id") instanceof JSONArray) {
                                    if (jArr.getJSONObject(index).getJSONArray("developer_id").length() == 0) {
                                        JTools.saveData(DeviceInfo.CONST_DEVELOPER_INFO, "", getActivity());
                                    } else {
                                        JTools.saveData(DeviceInfo.CONST_DEVELOPER_INFO, "" + jArr.getJSONObject(index).getJSONArray("developer_id").getJSONObject(0), getActivity());
                                    }
                                } else {
                                    JTools.saveData(DeviceInfo.CONST_DEVELOPER_INFO, "" + jArr.getJSONObject(index).getJSONObject("developer_id"), getActivity());
                                }
                                Log.e("jordan", "checking Saved " + JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getActivity()));
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            // These reads are required. If one is missing, the outer catch stops
                            // the remaining saves and no navigation happens, so storage is left
                            // partly updated.
                            JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "" + jArr.getJSONObject(index).getJSONObject("residence").getInt("id"), getActivity());
                            JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "" + jArr.getJSONObject(index).getJSONObject("residenceUnit").getInt("id"), getActivity());
                            try {
                                // community_head_id is optional, and its absence is only logged.
                                JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "" + jArr.getJSONObject(index).getJSONObject("residence").getInt("community_head_id"), getActivity());
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "" + jArr.getJSONObject(index).getJSONObject("residence").getString("type"), getActivity());
                            JTools.saveData(DeviceInfo.HOME_17_ID, "" + jArr.getJSONObject(index).getString("home_id"), getActivity());

                            JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "" + jArr.getJSONObject(index).getString("residence_unit_id"), getActivity());
                            JTools.saveData(DeviceInfo.CONST_USER_ID, "" + jArr.getJSONObject(index).getString("user_id"), getActivity());
                            JTools.saveData(DeviceInfo.addTenantID, "" + jArr.getJSONObject(index).getString("id"), getActivity());
                            JTools.saveData(DeviceInfo.isOwner, "" + jArr.getJSONObject(index).getString("type"), getActivity());

                            // hasTenant is stored as Yes or No: "0" gives No and any other value
                            // gives Yes.
                            if (!jArr.getJSONObject(index).getString("hasTenant").equalsIgnoreCase("0")) {
                                JTools.saveData(DeviceInfo.isOwnerhasTenant, "Yes", getActivity());
                            } else {
                                JTools.saveData(DeviceInfo.isOwnerhasTenant, "No", getActivity());
                            }
                            Log.e("jordan", "checkTenant" + JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()));
                            try {
                                // Navigation is nested inside the guard-info save, so a residence
                                // without residence_guards stays on this screen after everything
                                // else has been saved.
                                JTools.saveData(DeviceInfo.CONST_GUARD_INFO, "" + jArr.getJSONObject(index).getJSONObject("residence").getString("residence_guards"), getActivity());
                                try {
                                    if(pageid == 0) {
                                        HomeCommunity.home.loadFragment(new MyHome());
                                    }else if(pageid == 1) {
                                        HomeCommunity.home.loadFragment(new MyAvatar());
                                    }else{
                                        HomeCommunity.home.loadFragment(new MyProfileMap());
                                    }

                                } catch (Exception e) {
                                    // Falls back to popping the back stack when HomeCommunity's
                                    // loader throws.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
                // Rows are filtered only after they are fully built, using the title and
                // description text they display.
                if (search.equalsIgnoreCase("")){
                    ((LinearLayout) this.view.findViewById(R.id.list_claims)).addView(view);
                }else{
                    String txt_title = "" + ((TextView) view.findViewById(R.id.txt_title)).getText();
                    String txt_desc = "" + ((TextView) view.findViewById(R.id.txt_desc)).getText();
                    if(txt_title.toUpperCase().contains(search) || txt_desc.toUpperCase().contains(search)){
                        ((LinearLayout) this.view.findViewById(R.id.list_claims)).addView(view);
                    }
                }
            }

        } catch (Throwable t) {
        }
    }
    /**
     * Builds a confirmation dialog with a transparent window background. Cancel and no both just
     * dismiss it. Yes deletes the residence whose id is in deleteResidenceId at that moment, then
     * dismisses.
     */
    public void showDialog() {
        try {
            final Dialog confirmation = new Dialog(getActivity());
            confirmation.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            confirmation.setContentView(R.layout.alert_confirmation_delete);
            ((TextView) confirmation.findViewById(R.id.alert_msg)).setText(R.string.are_you_sure);
            confirmation.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmation.dismiss();
                }
            });

            confirmation.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmation.dismiss();
                }
            });

            confirmation.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteProperty(deleteResidenceId);
                    confirmation.dismiss();
                }
            });

            confirmation.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Wipes the stored credentials, property selection, owner flags and PIN, then posts
     * package_name and device_id as parameters to the remove-device endpoint.
     */
    public void clearDeviceID() {
        Map<String, String> mheader = new HashMap<>();
        mheader.put("package_name", packageName);
        mheader.put("device_id", deviceID);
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

        Map<String, String> mheaderLogin = new HashMap<>();
        // ACCESS_TOKEN is not among the keys cleared above, so this request still carries the
        // stored token.
        mheaderLogin.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        final JRequest jReq = JRequest.getInstance();
        jReq.JSONReqQueue(getActivity(), (byte) 1,
                DeviceInfo.SERVER + "/devices/remove-device",
                mheaderLogin, mheader, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jObject) {
                        try {
                            // Only a body http_code of 200 shows the logout toast. Every failure
                            // callback is empty, so a failed removal shows nothing.
                            if(jObject.getInt("http_code") == 200){
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jArray) {}

                    @Override
                    public void completedWithFailed(JSONObject jObject) {}

                    @Override
                    public void completedWithFailed(String jsString) {}
                }, false, true);
    }
}
