/*
 * Shows the signed-in user's facility bookings for the current residence, one card per booking
 * with facility name, date and time span, a colored status label and a QR code from the booking's
 * reference number. onCreateView stores the inflater, container, package name and Android ID, then
 * calls loadBooking, which swipe-to-refresh also calls. Each load empties the list, sends a GET
 * with the stored bearer token and language, and rebuilds rows only in its success callback. A
 * failed response whose http_code is 500 ends the screen, opens login and runs clearDeviceID,
 * which blanks stored account data and asks the server to remove this device.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Booking extends Fragment {
    View view;
    public  Facility facility;
    /**
     * Replaced with a fresh list on every load; loadFacility adds one entry per row it draws,
     * while loadBooking only resets it.
     */
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * Kept from onCreateView so the asynchronous callbacks can inflate rows later; container only
     * supplies layout params, since rows are added to list_items.
     */
    LayoutInflater inflater;
    ViewGroup container;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myfacility , container, false);
        // Stops the host window from resizing or panning when a soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.inflater = inflater;
        this.container = container;
        // Saved with deviceID for clearDeviceID, whose remove-device request sends both values.
        packageName = HomeCommunity.home.getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        loadBooking();

        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setOnRefreshListener(() -> {
            loadBooking();
        });


        return view;
    }

    /**
     * Lists the residence's facilities as item_facility rows showing hourly and daily price. For
     * example price_per_hour 200 and price_per_day 1500 render as "THB 200/hour" and "THB
     * 1500/day" on two lines. Tapping a row opens BookedFacilities for that facility.
     */
    public void loadFacility() {
        facilities.clear();
        // Clearing the old list and then replacing it leaves facilities empty before the request,
        // so a failed load shows no stale rows.
        facilities = new ArrayList<>();
        ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
        Map<String, String> mHeaders = new HashMap<String, String>();
        mHeaders.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mHeaders.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()), mHeaders, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A new local Facility per iteration is needed because each row's click
                        // listener captures its own instance; reusing one object would make every
                        // row open the last facility.
                        Facility facility = new Facility();

                        facility.id = jsonArray.getJSONObject(i).getInt("id");
                        facility.name = jsonArray.getJSONObject(i).getString("name");
                        facility.created_at = jsonArray.getJSONObject(i).getString("created_at");
                        facility.updated_at = jsonArray.getJSONObject(i).getString("updated_at");
                        facility.price_per_day = jsonArray.getJSONObject(i).getInt("price_per_day");
                        facility.price_per_hour = jsonArray.getJSONObject(i).getInt("price_per_hour");

                        View items_list = inflater.inflate(R.layout.item_facility, container, false);

                        items_list.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                try {

                                    // Exceptions are printed rather than thrown, so a failed
                                    // navigation does not crash the tap handler.
                                    HomeCommunity.home.loadFragment(new BookedFacilities(facility));

                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
                        ((TextView) items_list.findViewById(R.id.txt_title)).setText(""+jsonArray.getJSONObject(i).getString("name"));
                        ((TextView) items_list.findViewById(R.id.txt_desc)).setText("THB "+jsonArray.getJSONObject(i).getInt("price_per_hour")+"/hour \n"+
                                                                                    "THB "+jsonArray.getJSONObject(i).getInt("price_per_day")+"/day");

                        ((LinearLayout) view.findViewById(R.id.list_items)).addView(items_list);

                        // Added only after the row is attached; a JSON error for item i ends the
                        // loop in the outer catch, so rows before i stay on screen.
                        facilities.add(facility);
                    }

                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String response) {
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                // JSON failures get a generic toast; string failures are ignored.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, false, true);
    }

    /**
     * Lists the user's bookings for the residence. Each element's nested "facility" object gives
     * the name and prices, while the top level gives start_at, end_at, status and ref_no.
     */
    public void loadBooking(){

        facilities.clear();
        facilities = new ArrayList<>();
        ((LinearLayout)view.findViewById(R.id.list_items)).removeAllViews();
        Map<String, String> mHeaders = new HashMap<String, String>();
        mHeaders.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        mHeaders.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER+"/facility-bookings?user_id="+JTools.loadData(DeviceInfo.CONST_USER_ID,getActivity())+"&residence_id="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID,getActivity()), mHeaders, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i=0; i<jsonArray.length();i++){
                        Facility facility = new Facility();
                        // This is the booking's own id, not the nested facility's id.
                        facility.id = jsonArray.getJSONObject(i).getInt("id");
                        facility.name = jsonArray.getJSONObject(i).getJSONObject("facility").getString("name");
                        facility.created_at = jsonArray.getJSONObject(i).getJSONObject("facility").getString("created_at");
                        facility.updated_at = jsonArray.getJSONObject(i).getJSONObject("facility").getString("updated_at");
                        facility.price_per_day = jsonArray.getJSONObject(i).getJSONObject("facility").getInt("price_per_day");
                        facility.price_per_hour = jsonArray.getJSONObject(i).getJSONObject("facility").getInt("price_per_hour");
                        View items_list = inflater.inflate(R.layout.item_book, container, false);

                        try{
                            ((TextView) items_list.findViewById(R.id.txt_name)).setText(""+jsonArray.getJSONObject(i).getJSONObject("facility").getString("name"));
                        } catch (Throwable e){
                            e.printStackTrace();
                        }
                        try{
                            // Both values are parsed as "yyyy-MM-dd HH:mm:ss"; a failure in either
                            // branch is only logged, leaving txt_date as the layout set it.
                            String sdate = jsonArray.getJSONObject(i).getString("start_at");
                            String edate = jsonArray.getJSONObject(i).getString("end_at");
                            // "0" selects the 12-hour time format
                            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){
                                String date = getString(R.string.date)+": "+ Utils.changeTime(getActivity(), sdate, "yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
                                // A start time of 14:30:00 renders here as 02:30 PM; the 24-hour
                                // branch would show 14:30.
                                String time = getString(R.string.time)+": "+ Utils.changeTime(getActivity(),sdate, "yyyy-MM-dd HH:mm:ss","hh:mm a")+" to "+
                                        Utils.changeTime(getActivity(),edate, "yyyy-MM-dd HH:mm:ss","hh:mm a");
                                ((TextView) items_list.findViewById(R.id.txt_date)).setText(date+"\n"+time);
                            } else {
                                // Any stored format other than "0", compared ignoring case and
                                // including an empty value, lands here; the date line matches the
                                // 12-hour branch.
                                String date = getString(R.string.date)+": "+ Utils.changeTime(getActivity(), sdate, "yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
                                String time = getString(R.string.time)+": "+ Utils.changeTime(getActivity(),sdate, "yyyy-MM-dd HH:mm:ss", "HH:mm")+" to "+
                                        Utils.changeTime(getActivity(),edate, "yyyy-MM-dd HH:mm:ss","HH:mm");
                                ((TextView) items_list.findViewById(R.id.txt_date)).setText(date+"\n"+time);
                            }
                        } catch (Throwable e){
                            e.printStackTrace();
                        }



                        // org.json getString turns a numeric status into its text, so 1 and "1"
                        // both match. Codes map to: 1 approve, green; 0 pending, yellow; 2
                        // completed, green; 3 no-show and 4 rejected, in a fixed ARGB color. Any
                        // other code leaves txt_time as the layout set it.
                        if ((""+jsonArray.getJSONObject(i).getString("status")).equalsIgnoreCase("1")){
                            ((TextView) items_list.findViewById(R.id.txt_time)).setText(R.string.approve);
                            ((TextView) items_list.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.green));
                        }
                        if ((""+jsonArray.getJSONObject(i).getString("status")).equalsIgnoreCase("0")){
                            ((TextView) items_list.findViewById(R.id.txt_time)).setText(R.string.pending);
                            ((TextView) items_list.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.yellow));
                        }
                        if ((""+jsonArray.getJSONObject(i).getString("status")).equalsIgnoreCase("2")){
                            ((TextView) items_list.findViewById(R.id.txt_time)).setText(R.string.completed);
                            ((TextView) items_list.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.green));
                        }
                        if ((""+jsonArray.getJSONObject(i).getString("status")).equalsIgnoreCase("3")){
                            ((TextView) items_list.findViewById(R.id.txt_time)).setText(R.string.no_show);
                            ((TextView) items_list.findViewById(R.id.txt_time)).setTextColor(0xfff80101);
                        }
                        if ((""+jsonArray.getJSONObject(i).getString("status")).equalsIgnoreCase("4")){
                            ((TextView) items_list.findViewById(R.id.txt_time)).setText(R.string.rejected);
                            ((TextView) items_list.findViewById(R.id.txt_time)).setTextColor(0xfff80101);
                        }

                        ((ImageView)items_list.findViewById(R.id.img_qrcode)).setImageBitmap(Utils.encodeAsBitmap(getActivity(),""+jsonArray.getJSONObject(i).getString("ref_no"),72));

                        ((LinearLayout)view.findViewById(R.id.list_items)).addView(items_list);
                    }
                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Stops the spinner first, then reads the body as JSON. A body that is not JSON, or
            // lacks "message" or "http_code", ends in the JSONException catch with nothing else
            // done.
            @Override
            public void completedWithFailed(String s) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    Log.wtf("bookingsss",jsonobject.get("message").toString());
                    // The string form of http_code is compared, so a numeric 500 and the text
                    // "500" both lead to logout.
                    if (jsonobject.get("http_code").toString().equals("500")){
                        // clearDeviceID runs after finish and startActivity and still uses
                        // getActivity for storage and its request.
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            // Wrapped so a failure while clearing does not escape the network
                            // callback.
                            clearDeviceID();

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A JSON failure stops the spinner and shows the generic failure toast.
            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }
        }, true, true);

    }
    /**
     * Set only in onCreateView, so clearDeviceID sends valid values only after the view has been
     * created.
     */
    String packageName, deviceID;


    /**
     * Blanks the stored login, residence and ownership keys and the "my_pin" entry, then posts
     * package_name and device_id to /devices/remove-device.
     */
    public void clearDeviceID() {


        Map<String, String> mParams11 = new HashMap<String, String>();
        mParams11.put("package_name", packageName);
        mParams11.put("device_id", deviceID);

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

        // The PIN lives in a separate store reached through SharedPrefUtil, so it is cleared apart
        // from the JTools keys.
        SharedPrefUtil.saveString("my_pin", "", getContext());



        // ACCESS_TOKEN is not among the keys blanked above, so this request still carries the
        // current bearer token.
        Map<String, String> mHeaders_feedback = new HashMap<String, String>();

        mHeaders_feedback.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", mHeaders_feedback, mParams11, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONObject jsonObject) {

                try {

                    // Only http_code 200 shows the logout toast; other codes and both failure
                    // callbacks show nothing.
                    if (jsonObject.getInt("http_code")==200){

                        Toast.makeText(getContext(),R.string.success_logout, Toast.LENGTH_SHORT).show();

                    }



                } catch (Exception ex) {

                    ex.printStackTrace();

                }

            }

            @Override
            public void completedWithFailed(String response) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

        }, false, true);

    }
}
