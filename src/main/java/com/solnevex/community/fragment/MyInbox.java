/*
 * Shows the announcement list for the stored residence and a given role, fetched from the server
 * and rebuilt as one tappable row per item inside the list_items container. onCreateView must run
 * first: it keeps the view, inflater and container and reads the package name and device ID, and
 * loadInbox, its callbacks and clearDeviceID all rely on them. Reaching the top of the scroll view
 * reloads the list, and tapping a row opens a detail fragment and then tells the server the item
 * was read. When a failure message carries http_code "500", the user is sent to the login screen,
 * the stored session values are blanked and the server is asked to drop this device.
 */
package com.solnevex.community.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ObservableScrollView;
import com.solnevex.community.adapter.ScrollViewListener;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInbox extends Fragment {

    /**
     * Root of the inflated layout; every later lookup, including those in network callbacks, goes
     * through it.
     */
    View view;
    /**
     * Placed in the announcement URL path; if the arguments hold no "role_id" entry,
     * Bundle.getString gives null and the path then contains "null".
     */
    public String role_id = "";
    /**
     * The inflater and container are kept so that response callbacks can inflate rows after
     * onCreateView has returned.
     */
    LayoutInflater inflater;
    ViewGroup container;

    /**
     * Both are read in onCreateView and sent only by clearDeviceID as the package_name and
     * device_id parameters.
     */
    String deviceID, packageName;
    ArrayList<Facility> facilities = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read again here so that a fragment the system rebuilds through the
        // no-argument constructor gets back the role set by the one-argument constructor.
        if (getArguments() != null) {
            role_id = getArguments().getString("role_id");
        }
        // This must be assigned before loadInbox, which looks up list_items through it.
        view = inflater.inflate(R.layout.myinbox, container, false);
        view.findViewById(R.id.bar_title).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.txt_title)).setText(R.string.announcement);

        this.inflater = inflater;
        this.container = container;

        inflater.inflate(R.layout.item_inbox, container, false);
        packageName = this.getContext().getPackageName();
        // The per-device ANDROID_ID value, used later when asking the server to remove this
        // device.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The first load starts as soon as the view is built, before any scroll.
        loadInbox();

        final SwipeRefreshLayout refresh_swipe = view.findViewById(R.id.refresh_swipe);
        refresh_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

            }
        });
        // The swipe gesture is turned off, so the spinner appears only when the scroll callback
        // below sets it.
        view.findViewById(R.id.refresh_swipe).setEnabled(false);
        ObservableScrollView scroll_list = view.findViewById(R.id.scroll_list);
        // Reaching the top of the scroll view shows the spinner and reloads; each response
        // callback hides the spinner again.
        scroll_list.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollTop(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(true);
                    // Each answer clears the list before adding its rows, so scrolling to the top
                    // again before an answer arrives never lists the rows twice.
                    loadInbox();
            }

            @Override
            public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

            }
        });
        return view;
    }


    public MyInbox() {
    }

    /**
     * The role is put into the arguments as well as the field, so it survives recreation through
     * the no-argument constructor.
     */
    public MyInbox(String role_id) {
        this.role_id = role_id;
        Bundle args = new Bundle();
        args.putString("role_id", role_id);
        setArguments(args);
    }

    /**
     * Old rows are removed before the request and again when a response arrives, so each
     * response rebuilds the whole list, even when two loads overlap.
     */
    public void loadInbox() {
        facilities = new ArrayList<>();
        facilities.clear();
        ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();

        // The bearer token and language are read from stored data on each call, so a token saved
        // after login is picked up without rebuilding the fragment.
        Map<String, String> m_Headers = new HashMap<>();
        m_Headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        m_Headers.put("Content-Language",  JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        m_Headers.put("Accept", "application/json");
        m_Headers.put("Content-Type", "application/x-www-form-urlencoded");

        // The URL is built as
        // SERVER/announcements/listannouncement/{residence}/{role}?user_id={user}; for residence
        // "12", role "3" and user "45" the path ends in "/listannouncement/12/3?user_id=45".
        JRequest.getInstance()
                .StringReqQueue(getActivity(), (byte) 0,
                        DeviceInfo.SERVER + "/announcements/listannouncement/" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "/" + role_id + "?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID,
                                getActivity()), m_Headers, null,
                        new JRequest.CompletedDataProcess() {
                            // An array-shaped reply only stops the spinner and leaves the list as
                            // it was.
                            @Override
                            public void completedSuccess(JSONArray data) {
                                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void completedSuccess(JSONObject data) {
                                // The reply must be an object with a "data" array; if it is
                                // missing, the outer catch skips every row and the spinner is
                                // still stopped after it.
                                try {
                                    final JSONArray jsonArray = data.getJSONArray("data");
                                    ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
                                    for (int x = 0; x < jsonArray.length(); x++) {
                                        // Each row is inflated without being attached and is added
                                        // to list_items at the end of the loop, in the order the
                                        // array gives.
                                        View v = inflater.inflate(R.layout.item_claims3, container, false);
                                        ((TextView) v.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(x).getString("title").trim());
                                        ((TextView) v.findViewById(R.id.txt_desc)).setText("" + jsonArray.getJSONObject(x).getString("description").trim());

                                        // created_at.date is reformatted from "yyyy-MM-dd
                                        // HH:mm:ss" to "yyyy-MM-dd"; if the field is missing or
                                        // parsing fails, the status text keeps its layout value
                                        // and the row is still added.
                                        try {
                                            ((TextView) v.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(), jsonArray.getJSONObject(x).getJSONObject("created_at").getString("date"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                                            ((TextView) v.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.colorPrimary));
                                        } catch (Throwable ex){
                                            ex.printStackTrace();
                                        }
                                        // A failed image call does not drop the row; the logo
                                        // placeholder shows until Picasso finishes loading.
                                        try {
                                            Picasso.with(getContext())
                                                    .load("" + jsonArray.getJSONObject(x).getString("image_url"))
                                                    .placeholder(getResources().getDrawable(R.drawable.logo_home))
                                                    .into(((ImageView) v.findViewById(R.id.img_claims)));
                                        }catch (Throwable ex){
                                            ex.printStackTrace();
                                        }


                                        // SET READ UNREAD ICON STATUS
                                        try {
                                            // A JSON null read_at comes back from getString as the
                                            // text "null", which marks the item unread with a red
                                            // dot; any other value gives a blue dot, and a missing
                                            // key leaves the indicator as the layout sets it.
                                            if (("" + jsonArray.getJSONObject(x).getString("read_at")).equalsIgnoreCase("null")) {
                                                v.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                                ((ImageView) v.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_red_bg);
                                            } else {
                                                v.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                                ((ImageView) v.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_blue_bg);
                                            }
                                        } catch (Throwable ex){
                                            ex.getStackTrace();
                                        }


                                        // The loop index is copied into a final local so that each
                                        // click handler reads its own item from the captured
                                        // array.
                                        final int tempid = x;
                                        v.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // If building the detail view throws, for example on
                                                // a missing field, updateRead is skipped and the
                                                // item stays unread on the server.
                                                try {
                                                    Log.e("marlow", "MyInbox.................................");
                                                    // The item, image URL, section title, title,
                                                    // description and date are passed with the labels
                                                    // "Title" and "Description"; the date uses the
                                                    // two-argument form of changeTime.
                                                    HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), "" + jsonArray.getJSONObject(tempid).getString("image_url"), getString(R.string.announcement), "" + jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description"), "Description",
                                                            "" + Utils.changeTime(getActivity(), jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date")), R.layout.new_image_details));
                                                    // The row's dot is not changed here; it shows the
                                                    // new state only when the list is next rebuilt from
                                                    // the server.
                                                    updateRead("" + jsonArray.getJSONObject(tempid).getString("id"));
                                                } catch (Throwable ex) {
                                                    ex.getStackTrace();
                                                }

                                            }
                                        });
                                        ((LinearLayout) view.findViewById(R.id.list_items)).addView(v);
                                    }
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                            }

                            // The message is parsed as JSON; text that is not JSON, or JSON
                            // without http_code, ends in the JSONException catch with only the
                            // spinner stopped.
                            @Override
                            public void completedWithFailed(String message) {
                                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);

                                try {
                                    JSONObject jObj_message = new JSONObject(message);
                                    Log.wtf("marlowsss", "" + jObj_message.get("message"));

                                    // Only the code "500" leads to logout: the activity closes,
                                    // the login screen starts, the server message is shown and the
                                    // stored session is cleared.
                                    if(jObj_message.get("http_code").toString().equals("500")){
                                        getActivity().finish();
                                        startActivity(new Intent(getContext(), LoginCommunity.class));

                                        Toast.makeText(getContext(), "" + jObj_message.get("message"), Toast.LENGTH_SHORT).show();
                                        try {
                                            clearDeviceID();
                                        } catch (Throwable ex){
                                            ex.printStackTrace();
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // An object-shaped failure shows only the generic failure text and
                            // stops the spinner.
                            @Override
                            public void completedWithFailed(JSONObject message) {
                                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                            }
                        }, false, true);
    }



    /**
     * Marks one announcement read using the same headers as loadInbox and an empty parameter map;
     * a success of either shape asks the home activity to refresh its unread count, and failures
     * follow the same "500" logout path as loadInbox.
     */
    public void updateRead(String id) {
        final Map<String, String> m_Params = new HashMap<>();

        Map<String, String> m_Headers = new HashMap<>();
        m_Headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        m_Headers.put("Content-Language",  JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        m_Headers.put("Accept", "application/json");
        m_Headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance()
                .StringReqQueue(getActivity(), (byte) 1,
                        DeviceInfo.SERVER + "/announcements/update-read-status/" + id + "?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID,
                                getActivity()), m_Headers, m_Params,
                        new JRequest.CompletedDataProcess() {
                            @Override
                            public void completedSuccess(JSONArray data) {
                                HomeCommunity.home.getUnreadMsg();
                            }

                            @Override
                            public void completedSuccess(JSONObject data) {
                                HomeCommunity.home.getUnreadMsg();
                            }

                            @Override
                            public void completedWithFailed(String message) {
                                try {
                                    JSONObject jObj_message = new JSONObject(message);
                                    Log.wtf("marlowsss", "" + jObj_message.get("message"));

                                    if(jObj_message.get("http_code").toString().equals("500")){
                                        getActivity().finish();
                                        startActivity(new Intent(getContext(), LoginCommunity.class));

                                        Toast.makeText(getContext(), "" + jObj_message.get("message"), Toast.LENGTH_SHORT).show();
                                        try {
                                            clearDeviceID();
                                        } catch (Throwable ex){
                                            ex.printStackTrace();
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Object-shaped failures are ignored, so the unread count is not
                            // refreshed.
                            @Override
                            public void completedWithFailed(JSONObject message) {
                            }
                        }, false, true);
    }

    /**
     * Blanks the stored login, residence and ownership values and the saved PIN, then asks the
     * server to drop this device.
     */
    public void clearDeviceID() {
        final Map<String, String> m_Params = new HashMap<>();
        m_Params.put("package_name", packageName);
        m_Params.put("device_id", deviceID);

        // CLEAR LOG INFORMATION DATA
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

        Map<String, String> m_Headers = new HashMap<>();
        // ACCESS_TOKEN is not among the keys blanked above, so this request still carries the
        // token held before logout.
        m_Headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance()
                .JSONReqQueue(getActivity(), (byte) 1,
                        DeviceInfo.SERVER + "/devices/remove-device", m_Headers,
                        m_Params, new JRequest.CompletedDataProcess() {
                            @Override
                            public void completedSuccess(JSONArray data) {
                            }

                            @Override
                            public void completedSuccess(JSONObject data) {
                                try {
                                    // The success toast appears only for http_code 200; a reply
                                    // without that key throws, and the catch hides the error.
                                    if(data.getInt("http_code") == 200){
                                        Toast.makeText(getContext(), R.string.success_logout,Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void completedWithFailed(String message) {
                            }

                            @Override
                            public void completedWithFailed(JSONObject message) {
                            }
                        }, false, true);
    }

}
