/*
 * Shows a list of house patrol records fetched from the server and opens HPSFragment for a tapped
 * record or for a new one. onCreateView wires the buttons and starts loading the residence units
 * into the shared static residenceUnitList, which the unit picker uses. onResume and
 * swipe-to-refresh both call loadHpsList, which empties the list container and adds one row per
 * returned record. The DeviceInfo role flags decide which unit is queried: residents use their
 * stored address id, and property managers and guards use the public selectedUnit. If loading
 * units fails with http_code 500, the user is sent to login and clearDeviceID wipes the stored
 * account data.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.helper.CustomStringFormatterHelper;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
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

public class HousePatrolList extends Fragment {

    /**
     * Root of the inflated layout; the network callbacks look up the list container and the
     * refresh layout through it, so it must be set before any request returns.
     */
    View view;
    /**
     * The inflater and parent are kept so that rows can be inflated later, inside response
     * callbacks, with the parent's layout params but without being attached at inflate time.
     */
    LayoutInflater inflater;
    public int pages = 1;
    ViewGroup container;
    /**
     * Static, so it outlives this fragment and can be handed to SearchActivity; loadResidenceUnit
     * swaps in a new list, so anyone holding the old reference keeps the stale contents.
     */
    public static ArrayList<Province> residenceUnitList = new ArrayList<>();
    /**
     * Points at the most recent instance; each onCreateView overwrites it.
     */
    public static HousePatrolList hps = null;
    /**
     * Unit id used only for property managers and guards; while it is empty, loadHpsList lists the
     * whole residence.
     */
    public String selectedUnit = "";
    /**
     * Holds the id last passed to loadHpsList, whichever role branch chose it.
     */
    public String currentSelectedUnit = "";
    /**
     * Both values are captured at view creation and later sent in the remove-device request body
     * built by clearDeviceID.
     */
    String deviceID;
    String packageName;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hps_list, container, false);
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens
        // over this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        HomeCommunity.currentPageView = "tohome";

        packageName = HomeCommunity.home.getPackageName();
        // ANDROID_ID is the platform's per-device identifier string and is used here as the
        // device_id sent to the server.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        hps = this;

        this.inflater = inflater;
        this.container = container;


        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeCommunity.home.loadFragment(new MySCHome());
            }
        });

        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the shared json first makes HPSFragment open with no record; a row tap
                // sets it to that row's object instead.
                HPSFragment.json = null;
                HomeCommunity.home.loadFragment(new HPSFragment());
            }
        });
        // A touch listener rather than a click listener: the picker opens on finger-up, and
        // returning false lets the field go on with its normal touch handling.
        view.findViewById(R.id.input_unitno).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showUnit();
                }
                return false;

            }
        });
        // Units load once per view creation; until the response fills the list, showUnit shows the
        // not-available toast.
        loadResidenceUnit();
        SwipeRefreshLayout swipe = view.findViewById(R.id.refresh_swipe);
        swipe.setOnRefreshListener(() -> {
            pages = 1;
            // Same role choice as in onResume. Concatenating with "" turns a null result into the
            // text "null", which loadHpsList treats like an empty id.
            if(!DeviceInfo.isPropertyManager && !DeviceInfo.isGuard)
            {
                loadHpsList(""+JTools.loadData(DeviceInfo.CONST_ADDRESS_ID,getActivity()));
            }else {
                loadHpsList(""+selectedUnit);
            }
        });

        NestedScrollView scrollView = view.findViewById(R.id.scrolling);

        if (scrollView != null) {
            // The listener only logs the scroll direction and whether the view reached the top or
            // bottom; it triggers no loading.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v,
                                           int scrollX,
                                           int scrollY,
                                           int oldScrollX,
                                           int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        Log.e("app", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        Log.e("app", "Scroll UP");
                    }

                    if (scrollY == 0) {
                        Log.e("app", "TOP SCROLL");
                    }
                    // The bottom offset is the difference between the content height and the
                    // viewport height, and this test picks the order that makes it positive. For
                    // example, with content 1500 px tall in a 1000 px viewport, the else branch
                    // compares scrollY with 500.
                    if(v.getMeasuredHeight() > v.getChildAt(0).getMeasuredHeight()){
                        Log.e("hpsdebug", "current " + scrollY  + " vs " + (v.getMeasuredHeight() - v.getChildAt(0).getMeasuredHeight()));

                        if (scrollY == v.getMeasuredHeight() - v.getChildAt(0).getMeasuredHeight()) {
                            Log.e("app", "BOTTOM SCROLL");
                        }
                    }else{
                        Log.e("hpsdebug", "current " + scrollY  + " vs " + (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()));

                        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                            Log.e("app", "BOTTOM SCROLL");
                        }
                    }

                }
            });
        }

        return view;
    }


    public void showUnit() {
        // The list is empty before the unit response arrives and stays empty if that request fails
        // or its first entry fails to parse.
        if (residenceUnitList.size() == 0) {
            Toast.makeText(getActivity(), R.string.unit_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the static unit list to the search screen with the labels "Unit" and
        // "HousePatrol".
        SearchActivity.start(getActivity(), residenceUnitList, "Unit","HousePatrol");

    }

    public  void  loadResidenceUnit(){

        // A fresh list replaces the old one before the request, so repeated calls don't pile up
        // duplicate units.
        residenceUnitList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();

        // Header values are read from stored preferences; the bearer token comes from
        // ACCESS_TOKEN.
        params.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/x-www-form-urlencoded");
        // Requests page 1 of the residence's units only.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-units?residence_id="+JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID,getActivity())+"&page=1", params, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }
            @Override
            public void completedSuccess(JSONObject jsonObject) {

                try {

                    // Each entry needs every key read below: getInt and getString throw on a
                    // missing key, which ends the loop. Entries parsed before that point stay in
                    // the list.
                    JSONArray dataArr = jsonObject.getJSONArray("data");
                    for(int j = 0; j < dataArr.length(); j++){

                        JSONObject dataObject = dataArr.getJSONObject(j);
                        Province address = new Province();
                        address.id = dataObject.getInt("id");
                        address.residence_id = dataObject.getInt("residence_id");
                        address.unit = ""+dataObject.getString("unit");
                        address.street = ""+dataObject.getString("street");
                        address.floor = ""+dataObject.getString("floor");
                        address.block = ""+dataObject.getString("block");
                        address.createdAt = ""+dataObject.getString("created_at");
                        residenceUnitList.add(address);
                    }

                } catch (Throwable throwable) {
                    throwable.getStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }

            @Override
            public void completedWithFailed(String ex) {
                try {
                    // The failure text is parsed as JSON. If it isn't JSON, or lacks message or
                    // http_code, a JSONException is thrown, caught below and printed, and nothing
                    // else happens.
                    JSONObject resultData = new JSONObject(ex);
                    Log.wtf("hpsdebugsss",resultData.get("message").toString());
                    // A 500 code is handled as the end of the session: the host activity finishes,
                    // the login screen starts, the server message is shown, and the stored account
                    // data is cleared.
                    if( resultData.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(
                                getContext(),
                                resultData.get("message").toString(),
                                Toast.LENGTH_SHORT
                        ).show();
                        try {

                            clearDeviceID();

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },false,true);



    }

    private void loadHpsList(String currentUnitID) {
        // Stored before the request so the chosen id is kept even if the call fails.
        this.currentSelectedUnit = currentUnitID;
        Log.e("testssss",currentSelectedUnit);
            ((LinearLayout)view.findViewById(R.id.list_hps)).removeAllViews();

        Map<String, String> params = new HashMap<>();

        params.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/x-www-form-urlencoded");

        String url;
        // For example, "12" gives /house-patrol?residence_unit_id=12, while "" or "null" gives
        // /house-patrol/residence/ followed by the stored residence id.
        if(!currentUnitID.equalsIgnoreCase("") && currentUnitID != null && !currentUnitID.equalsIgnoreCase("null")) {
            url = DeviceInfo.SERVER + "/house-patrol?residence_unit_id=" + currentUnitID;
        }else{
            url = DeviceInfo.SERVER + "/house-patrol/residence/"+JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID,getActivity());
        }
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, url, params, null, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {


                try {

                    // A response without a data array throws here and is caught at the outer
                    // level, so no rows are added.
                    JSONArray dataArr = jsonObject.getJSONArray("data");
                    Log.e("length",String.valueOf(dataArr.length()));
                    for(int j = 0; j < dataArr.length(); j++){
                        // For a row to be built it needs created_at as an object with a date, plus
                        // title, description, and residence_unit_id as an object with unit.
                        try {
                        JSONObject dataObject = dataArr.getJSONObject(j);

                        // toString(2) pretty-prints the created_at object; if created_at is not an
                        // object, the row is skipped.
                        Log.e("dataObject","\n"+dataObject.getJSONObject("created_at").toString(2));
                        View hpsView = inflater.inflate(R.layout.item_hps, container, false);

                        // The raw date text comes from created_at.date and is passed to
                        // CustomStringFormatterHelper for display.
                        String date = CustomStringFormatterHelper.getDateString(dataObject.getJSONObject("created_at").getString("date"));
                        Log.e("date_s",date);

                        ((TextView) hpsView.findViewById(R.id.txt_title)).setText(""+dataObject.getString("title"));
                        ((TextView) hpsView.findViewById(R.id.txt_description)).setText(""+dataObject.getJSONObject("residence_unit_id").getString("unit")+"\n"+dataObject.getString("description"));
                        ((TextView) hpsView.findViewById(R.id.txt_date_hps)).setText(""+date);
                        try {
                            // Uses the first URL in the image array. If the array is missing or
                            // empty, getString(0) throws and the app logo is loaded instead.
                            Picasso.with(getContext()).load(""+dataArr.getJSONObject(j).getJSONArray("image").getString(0)).into(((ImageView) hpsView.findViewById(R.id.img_hps)));
                        }catch (Exception e){
                            Picasso.with(getContext()).load(R.drawable.my_mooban_logo).into(((ImageView) hpsView.findViewById(R.id.img_hps)));
                        }


                        // j changes with each loop pass, so a final copy gives each row's click
                        // handler its own index.
                        final int tmpid = j;
                        hpsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The row object is read again at tap time and handed over
                                    // through the static HPSFragment.json before the fragment is
                                    // loaded.
                                    HPSFragment.json = dataArr.getJSONObject(tmpid);
                                    HomeCommunity.home.loadFragment(new HPSFragment());
                                } catch (Throwable throwable) {
                                    throwable.getStackTrace();
                                }
                            }
                        });


                        ((LinearLayout) view.findViewById(R.id.list_hps)).addView(hpsView);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                    // Reached after every entry has been handled. A row that fails to build is
                    // skipped. An error outside the rows skips this, so the indicator keeps spinning.
                    SwipeRefreshLayout swipe = view.findViewById(R.id.refresh_swipe);
                    swipe.setRefreshing(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                // Both failure paths stop the refresh spinner. The toast is shown only if the
                // fragment is still attached, because getContext returns null once it has been
                // detached.
                SwipeRefreshLayout swipe = view.findViewById(R.id.refresh_swipe);
                swipe.setRefreshing(false);
                if (getContext() != null) {
                    Toast.makeText(getContext(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void completedWithFailed(String ex) {
                SwipeRefreshLayout swipe = view.findViewById(R.id.refresh_swipe);
                swipe.setRefreshing(false);
                if (getContext() != null) {
                    Toast.makeText(getContext(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }
        },true,true);


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("hpsdebug","OnResume Parcel Loading.....................");
        // Reloading on every resume means the list is rebuilt after returning from HPSFragment or
        // the unit search screen.
        pages = 1;
        if(!DeviceInfo.isPropertyManager && !DeviceInfo.isGuard)
        {
            loadHpsList(""+JTools.loadData(DeviceInfo.CONST_ADDRESS_ID,getActivity()));
        }else {
            loadHpsList(""+selectedUnit);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the chosen unit means a later reload for a manager or guard queries the whole
        // residence again.
        selectedUnit = "";
    }

    // Clears the stored login data and unregisters this device on the server.
    public void clearDeviceID(){

        // The body is built from the id and package name captured in onCreateView, before the
        // stored values are wiped below.
        Map<String, String> data = new HashMap<>();
        data.put("package_name",packageName);
        data.put("device_id",deviceID);

        // Each key is overwritten with an empty string rather than removed. ACCESS_TOKEN is not
        // among them, so the Authorization header built below still carries the saved token.
        JTools.saveData(DeviceInfo.CONST_USERNAME, "",getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "",getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "",getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "",getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "",getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID,"",getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID,"",getActivity());
        JTools.saveData(DeviceInfo.isOwner,"",getActivity());

        JTools.saveData(DeviceInfo.isOwnerhasTenant,"",getActivity());
        JTools.saveData(DeviceInfo.addTenantID,"",getActivity());
        // The PIN is kept through SharedPrefUtil rather than JTools and is cleared separately.
        SharedPrefUtil.saveString("my_pin","",getContext());

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));

        // The server call is made after the local wipe, so local data is cleared whether or not
        // the request succeeds.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", params, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {

                    // The logout toast appears only when the response body reports http_code 200;
                    // a missing code throws and is caught below.
                    if(jsonObject.getInt("http_code") == 200){
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();

                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }

            @Override
            public void completedWithFailed(String ex) {

            }

        }, false,true);
    }




}
