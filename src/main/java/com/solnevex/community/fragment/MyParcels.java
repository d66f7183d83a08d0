/*
 * Shows a paged parcel list and a details panel for one parcel. Residents see their own unit. When
 * DeviceInfo marks the user as property manager or guard, the list covers a chosen unit or the
 * whole residence. onCreateView wires the tabs, swipe refresh and scroll paging, and all of them
 * feed loadParcel. In loadParcel, the pages, isLoading and loadSeq fields keep one list request's
 * answer in use and drop stale ones. The detail loaders fetch one parcel, fill the details views
 * and wire the pickup button, and a successful status update calls loadParcelDetails to redraw the
 * panel. Most failures whose message parses with http_code 500 finish the activity, open
 * LoginCommunity and run clearDeviceID.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solnevex.community.R;
import com.solnevex.community.activities.CaptureActivityPortrait;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.model.Province;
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

/**
 * Fragment holding the list and the details panel in one inflated layout, switching between them
 * through the visibility of layout_parcel and layout_details. Role checks read the static
 * DeviceInfo.isPropertyManager and DeviceInfo.isGuard flags at each use.
 */
public class MyParcels extends Fragment {
    /**
     * Set to this instance in onCreateView, so it points at the fragment whose view was created
     * last; being static, it is shared by every instance.
     */
    public static MyParcels parcels;
    /**
     * Filled in onCreateView and sent by clearDeviceID as package_name; null until the view has
     * been created.
     */
    String packageName;
    /**
     * Secure.ANDROID_ID of this device, the id clearDeviceID asks the server to remove.
     */
    String deviceID;
    /**
     * Root of the inflated layout; every findViewById in the request callbacks goes through it, so
     * they rely on onCreateView having run first.
     */
    public View view;
    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    /**
     * Kept from onCreateView so loadParcel can inflate one item_parcels row per parcel against the
     * same parent for layout params without attaching it.
     */
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Static unit list shared by every instance. loadResidenceUnit assigns a new empty list before
     * each fetch, so until that answer arrives showUnit finds it empty and shows
     * unit_not_available.
     */
    public static ArrayList<Province> residenceUnitList = new ArrayList<Province>();
    public Province selectUnit = null;
    /**
     * Unit id for manager and guard loads, passed as "" + selectUnitId. While null this turns into
     * the text null, which loadParcel treats as no unit and lists the whole residence. onDestroy
     * sets it to the empty string, which gets the same treatment.
     */
    public String selectUnitId;
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * Status of the last request loadParcel actually sent, reused by swipe refresh: empty for all,
     * or 0, 1 or 2 from the tab buttons.
     */
    public String chkStatus = "";
    /**
     * One-based page number sent as the page parameter. Every reload from a tab, swipe, back
     * button or onResume sets it to 1 before calling loadParcel, and reaching the bottom raises it
     * by one.
     */
    public int pages = 1;
    /**
     * True from the moment loadParcel queues a list request until the latest request answers.
     */
    boolean isLoading = false;
    /**
     * Counter of list requests; each callback compares the number it captured with this value and
     * ignores the answer when a later request has replaced it.
     */
    int loadSeq = 0;
    /**
     * Unit id and status of the last loadParcel call; scroll paging reloads with both, and
     * onResume reuses the status.
     */
    String currentUnit = "";
    String currentStatus = "";
    public String type_id;
    /**
     * Static hand-off slot for a parcel id. A non-empty value at view creation opens that parcel's
     * details, and loadParcelDetailsParcelId empties it so the parcel opens only once.
     */
    public static String parcelID = "";

    /**
     * Inflates the layout and records the package name and ANDROID_ID for clearDeviceID. It sets
     * HomeCommunity.currentPageView by role, wires every button, starts the unit fetch and opens a
     * handed-in parcel. It loads no list itself: onResume runs after this and fetches page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myparcel2, container, false);
        packageName = getActivity().getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("kestrel", "MyParcels..................");
        // Managers and guards are tagged communittee in the shared HomeCommunity.currentPageView,
        // residents parcel.
        if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard) {
            HomeCommunity.currentPageView = "communittee";
        } else {
            HomeCommunity.currentPageView = "parcel";
        }
        parcels = this;

        //================================= parcel list section =================================
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.my_parcel);
        // Back from the list goes to the home page for the role, checked property manager first,
        // then guard, then resident.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceInfo.isPropertyManager) {
                    HomeCommunity.home.loadFragment(new MyPMHome());
                } else {
                    if (DeviceInfo.isGuard) {
                        HomeCommunity.home.loadFragment(new MySCHome());
                    } else {

                        HomeCommunity.home.loadFragment(new MyHome());

                    }
                }
            }
        });
        //================================= parcel details section =================================
        ((TextView) view.findViewById(R.id.txt_title2)).setText(R.string.my_parcel);
        // Back from the details reloads page 1 with an empty status, meaning no status filter,
        // before the list is shown again.
        view.findViewById(R.id.btn_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pages = 1;
                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard) {
                    // Managers and guards list by the chosen unit; residents by the address id
                    // saved under CONST_ADDRESS_ID, which loadParcel sends as residence_unit_id.
                    loadParcel("" + selectUnitId, "");
                } else {
                    loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), "");
                }

                view.findViewById(R.id.layout_details).setVisibility(View.GONE);
                view.findViewById(R.id.layout_parcel).setVisibility(View.VISIBLE);
            }
        });
        // Start on the list with the details panel hidden.
        view.findViewById(R.id.layout_details).setVisibility(View.GONE);
        view.findViewById(R.id.layout_parcel).setVisibility(View.VISIBLE);

        // Add, scan and the unit picker are shown only to property managers and guards; residents
        // get none of the three.
        if (DeviceInfo.isPropertyManager) {
            view.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_scan).setVisibility(View.VISIBLE);
            view.findViewById(R.id.select_unit).setVisibility(View.VISIBLE);
        } else {
            if (DeviceInfo.isGuard) {
                view.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_scan).setVisibility(View.VISIBLE);
                view.findViewById(R.id.select_unit).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btn_add).setVisibility(View.GONE);
                view.findViewById(R.id.btn_scan).setVisibility(View.GONE);
                view.findViewById(R.id.select_unit).setVisibility(View.GONE);
            }
        }
        this.inflater = inflater;
        this.container = container;
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new AddParcels());
            }
        });
        view.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(getActivity());

                HomeCommunity.qrcode_screen = "Parcels";
                integrator.setOrientationLocked(true);

                integrator.setCaptureActivity(CaptureActivityPortrait.class);// force portrait layout
                integrator.initiateScan();

            }
        });
        // Opens the unit picker when the finger lifts; returning false leaves the touch to the
        // view's own handling as well.
        view.findViewById(R.id.input_unit_no).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showUnit();
                }
                return false;
            }
        });
        // The four tabs map to resetBtn indexes 0 to 3 and to status filters: all sends an empty
        // status, pending 0, collect 1 and not my parcel 2. Each one restarts at page 1.
        view.findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBtn(0);
                pages = 1;
                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                    loadParcel("" + selectUnitId, "");
                else
                    loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), "");
            }
        });
        view.findViewById(R.id.btn_pending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBtn(1);
                pages = 1;
                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                    loadParcel("" + selectUnitId, "0");
                else
                    loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), "0");
            }
        });
        view.findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBtn(2);
                pages = 1;
                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                    loadParcel("" + selectUnitId, "1");
                else
                    loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), "1");
            }
        });

        view.findViewById(R.id.btn_notmyparcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBtn(3);
                pages = 1;
                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                    loadParcel("" + selectUnitId, "2");
                else
                    loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), "2");
            }
        });

        // Starts the unit fetch for the picker; the units arrive later into the static
        // residenceUnitList.
        loadResidenceUnit();
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        // Pull to refresh reloads page 1 with the status in chkStatus; loadParcel's callbacks stop
        // the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pages = 1;
            if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                loadParcel("" + selectUnitId, "" + chkStatus);
            else
                loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), "" + chkStatus);
        });


        NestedScrollView nestedScrollView = view.findViewById(R.id.scrolling);
        if (nestedScrollView != null) {
            // Paging trigger: when the scroll offset reaches the bottom, the next page is
            // requested with the unit and status of the last loadParcel call.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView scrollView, int i, int current, int i2, int old) {
                    if (current > old) {
                        Log.e("app", "Scroll DOWN");
                    }
                    if (current < old) {
                        Log.e("app", "Scroll UP");
                    }

                    if (current == 0) {
                        Log.e("app", "TOP SCROLL");
                    }

                    // When the viewport is taller than its content, the bottom check compares the
                    // offset with viewport height minus content height.
                    if (scrollView.getMeasuredHeight() > scrollView.getChildAt(0).getMeasuredHeight()) {
                        Log.e("kestrel", "current " + current + " vs " + (scrollView.getMeasuredHeight() - scrollView.getChildAt(0).getMeasuredHeight()));
                        if (current == scrollView.getMeasuredHeight() - scrollView.getChildAt(0).getMeasuredHeight()) {
                            Log.e("app", "BOTTOM SCROLL");
                            // pages goes up before loadParcel runs, so page 1 is never re-sent
                            // from here. No next page is asked for while a list request is still
                            // running.
                            if (!isLoading) {
                                pages++;
                                loadParcel(currentUnit, currentStatus);
                            }
                        }
                    } else {
                        Log.e("kestrel", "current " + current + " vs " + (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()));

                        // Content taller than the viewport: the bottom is content height minus
                        // viewport height. A 2400 px child in a 1600 px view reaches it at current
                        // 800, and only that exact value asks for the next page.
                        if (current == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                            Log.e("app", "BOTTOM SCROLL");
                            if (!isLoading) {
                                pages++;
                                loadParcel(currentUnit, currentStatus);
                            }
                        }
                    }


                }
            });
        }

        // open the details of a parcel whose id was handed in before this page was shown
        if (!parcelID.equalsIgnoreCase("")){
            loadParcelDetailsParcelId(""+parcelID);
        }


        // Highlights the All tab, matching the empty status a new instance starts with.
        resetBtn(0);

        // The chat button belongs to the hosting activity's layout, so it is looked up on
        // HomeCommunity.home rather than on this view.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        return view;
    }

    /**
     * Restyles the four tab buttons: all first go to colorPrimary text on btn_bg15, then the one
     * at index 0 to 3 gets white text on btn_bg14. Any other index leaves every tab unselected.
     * For example, resetBtn(2) highlights only btn_collect.
     */
    public void resetBtn(int i) {
        ((Button) view.findViewById(R.id.btn_all)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((Button) view.findViewById(R.id.btn_all)).setBackgroundResource(R.drawable.btn_bg15);
        ((Button) view.findViewById(R.id.btn_pending)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((Button) view.findViewById(R.id.btn_pending)).setBackgroundResource(R.drawable.btn_bg15);
        ((Button) view.findViewById(R.id.btn_collect)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((Button) view.findViewById(R.id.btn_collect)).setBackgroundResource(R.drawable.btn_bg15);
        ((Button) view.findViewById(R.id.btn_notmyparcel)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((Button) view.findViewById(R.id.btn_notmyparcel)).setBackgroundResource(R.drawable.btn_bg15);

        switch (i) {
            case 0:
                ((Button) view.findViewById(R.id.btn_all)).setTextColor(getResources().getColor(R.color.white));
                ((Button) view.findViewById(R.id.btn_all)).setBackgroundResource(R.drawable.btn_bg14);
                break;
            case 1:
                ((Button) view.findViewById(R.id.btn_pending)).setTextColor(getResources().getColor(R.color.white));
                ((Button) view.findViewById(R.id.btn_pending)).setBackgroundResource(R.drawable.btn_bg14);
                break;
            case 2:
                ((Button) view.findViewById(R.id.btn_collect)).setTextColor(getResources().getColor(R.color.white));
                ((Button) view.findViewById(R.id.btn_collect)).setBackgroundResource(R.drawable.btn_bg14);
                break;
            case 3:
                ((Button) view.findViewById(R.id.btn_notmyparcel)).setTextColor(getResources().getColor(R.color.white));
                ((Button) view.findViewById(R.id.btn_notmyparcel)).setBackgroundResource(R.drawable.btn_bg14);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from a scan, and those go
        // to the default handling. A scan with null contents was cancelled. Scanned contents are
        // only shown in a toast; nothing is loaded from them here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(getActivity(), "" + getString(R.string.cancel), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Opens the unit search with the static unit list, the label Unit and the caller name
     * MyParcels. With an empty list, whether not yet fetched or empty on the server, it shows
     * unit_not_available instead.
     */
    public void showUnit() {
        if (residenceUnitList.size() == 0) {
            Toast.makeText(getActivity(), R.string.unit_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        SearchActivity.start(getActivity(), residenceUnitList, "Unit", "MyParcels");
    }

    /**
     * Each time the fragment becomes visible, page 1 is reloaded with the last status, which is
     * empty for a new instance; this is also the first list load after onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("kestrel", "OnResume Parcel Loading.....................");
        pages = 1;
        if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
            loadParcel("" + selectUnitId, currentStatus);
        else
            loadParcel(JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), currentStatus);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectUnitId = "";
    }

    /**
     * Fetches page 1 of the residence's units only, by the residence id saved under
     * CONST_RESIDENCE_ID, and appends each entry as a Province. A new list is assigned before the
     * request, so any holder of the old list keeps it unchanged while the new one fills.
     */
    public void loadResidenceUnit() {
        residenceUnitList = new ArrayList<Province>();
        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-units?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&page=" + 1, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    // An entry missing any of these fields throws, which ends the loop and keeps
                    // only the units added before it; the error is swallowed.
                    JSONArray array = result.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        Province pro = new Province();
                        pro.id = array.getJSONObject(i).getInt("id");
                        pro.residence_id = array.getJSONObject(i).getInt("residence_id");
                        pro.unit = "" + array.getJSONObject(i).getString("unit");
                        pro.street = "" + array.getJSONObject(i).getString("street");
                        pro.floor = "" + array.getJSONObject(i).getString("floor");
                        pro.block = "" + array.getJSONObject(i).getString("block");
                        residenceUnitList.add(pro);
                    }
                } catch (Throwable t) {
                    t.getStackTrace();
                }

            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {
                // The failure text is parsed as JSON. With http_code 500 the session is treated as
                // over: the activity finishes, the login screen opens, the server message is
                // toasted and stored login data is wiped. Other codes are only logged. Text that
                // is not JSON, or lacks message or http_code, throws JSONException and is logged.
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject result) {

            }
        }, false, true);
    }

    /**
     * Loads one parcel through /parcels/ followed by the given value and expects data to be a
     * single object. It shows the parcel dialog, fills the detail views and wires the pickup
     * button. onCreateView calls it when parcelID was handed in.
     */
    public void loadParcelDetailsParcelId(String code) {


        Map<String, String> params = new HashMap<String, String>();
        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        Log.v("code", code);
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/parcels/" + code, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    // data is one object here, unlike the query answers, where loadParcelDetails
                    // takes the first array element.
                    JSONObject data = result.getJSONObject("data");
                    final JSONObject jsonArray = data;
                    Utils.showParcelDialog(getActivity(), jsonArray, new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int pos, String name) {
                        }
                    });
                    ((TextView) view.findViewById(R.id.input_receiver_name)).setText("" + jsonArray.getString("receiver_name"));
                    ((TextView) view.findViewById(R.id.input_trackingno)).setText("" + jsonArray.getString("tracking_no"));
                    ((TextView) view.findViewById(R.id.input_desc)).setText("" + jsonArray.getString("parcel_id"));
                    // Status text: 0 shows pending in red with the pickup button, 2 shows
                    // not_my_parcel in red, and anything else counts as collected in green; the
                    // button is hidden for all but 0.
                    if (("" + jsonArray.getString("status")).equalsIgnoreCase("0")) {
                        ((TextView) view.findViewById(R.id.input_status)).setText(R.string.pending);
                        ((TextView) view.findViewById(R.id.input_status)).setTextColor(Color.RED);
                        view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                    } else {
                        if (("" + jsonArray.getString("status")).equalsIgnoreCase("2")) {
                            ((TextView) view.findViewById(R.id.input_status)).setText(getString(R.string.not_my_parcel));
                            ((TextView) view.findViewById(R.id.input_status)).setTextColor(Color.RED);
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.input_status)).setText(R.string.collected);
                            ((TextView) view.findViewById(R.id.input_status)).setTextColor(getResources().getColor(R.color.green));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        }
                    }
                    HomeCommunity.currentPageView = "parcel2";
                    Picasso.with(getContext()).load("" + jsonArray.getString("image_url")).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView) view.findViewById(R.id.img_parcel));
                    ((ImageView) view.findViewById(R.id.img_qrcode)).setImageBitmap(Utils.encodeAsBitmap(getContext(), "" + jsonArray.getString("code"), 90));

                    // The role pass sets the label on the same button for status 0: managers and
                    // guards see pick_up, residents see not_my_parcel.
                    if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard) {
                        if (("" + jsonArray.getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view.findViewById(R.id.txt_parcel)).setText(getString(R.string.pick_up));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                        } else
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);

                    } else {
                        if (("" + jsonArray.getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view.findViewById(R.id.txt_parcel)).setText(getString(R.string.not_my_parcel));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                        }
                    }
                    // The listener captures this parcel's data. Managers and guards go to the
                    // two-argument updateParcel, which opens the pickup dialog. Residents send
                    // status 2 at once. Errors from reading the fields are dropped.
                    view.findViewById(R.id.btn_pickup).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Log.e("kestrel", "DeviceInfo.isGuard 3 " + DeviceInfo.isGuard);

                                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                                    updateParcel("" + jsonArray.getString("code"), "" + jsonArray.getString("id"));
                                else
                                    updateParcel("" + jsonArray.getString("code"), "" + jsonArray.getString("id"), "2");
                            } catch (Throwable t) {
                            }
                        }
                    });


                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    // Same http_code 500 logout handling as in loadResidenceUnit.
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject result) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, false, true);

        // Cleared right after the request is queued rather than when it answers, so reopening the
        // page does not load the same parcel again, even if this request fails.
        parcelID= "";

    }


    /**
     * Looks a parcel up by code through the list endpoint and uses only the first element of data.
     * An empty result throws on getJSONObject(0) and is only logged, so the panel keeps its old
     * content. A tapped list row and every successful status update call this. Unlike the other
     * loaders it passes true as the second-to-last request argument.
     */
    public void loadParcelDetails(String code) {
        Log.e("kestrel", "loadParcelDetails................");
        Map<String, String> params = new HashMap<String, String>();
        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/parcels?code=" + code, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    JSONArray data = result.getJSONArray("data");

                    final JSONArray jsonArray = data;
                    Utils.showParcelDialog(getActivity(), jsonArray.getJSONObject(0), new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int pos, String name) {
                        }
                    });
                    ((TextView) view.findViewById(R.id.input_receiver_name)).setText("" + jsonArray.getJSONObject(0).getString("receiver_name"));
                    ((TextView) view.findViewById(R.id.input_trackingno)).setText("" + jsonArray.getJSONObject(0).getString("tracking_no"));
                    ((TextView) view.findViewById(R.id.input_desc)).setText("" + jsonArray.getJSONObject(0).getString("parcel_id"));
                    if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0")) {
                        ((TextView) view.findViewById(R.id.input_status)).setText(R.string.pending);
                        ((TextView) view.findViewById(R.id.input_status)).setTextColor(Color.RED);
                        view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                    } else {
                        if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("2")) {
                            ((TextView) view.findViewById(R.id.input_status)).setText(getString(R.string.not_my_parcel));
                            ((TextView) view.findViewById(R.id.input_status)).setTextColor(Color.RED);
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.input_status)).setText(R.string.collected);
                            ((TextView) view.findViewById(R.id.input_status)).setTextColor(getResources().getColor(R.color.green));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        }
                    }
                    HomeCommunity.currentPageView = "parcel2";
                    Picasso.with(getContext()).load("" + jsonArray.getJSONObject(0).getString("image_url")).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView) view.findViewById(R.id.img_parcel));
                    ((ImageView) view.findViewById(R.id.img_qrcode)).setImageBitmap(Utils.encodeAsBitmap(getContext(), "" + jsonArray.getJSONObject(0).getString("code"), 90));

                    // Managers and guards always get the pick_up label, with the button shown only
                    // for status 0. Residents with a pending parcel get the not my parcel text on
                    // btn_bg11; otherwise their button is hidden.
                    if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard) {
                        ((TextView) view.findViewById(R.id.txt_parcel)).setText(getString(R.string.pick_up));
                        if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0"))
                            view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                        else
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);

                    } else {
                        if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view.findViewById(R.id.txt_parcel)).setText("This is not my parcel");
                            view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.btn_pickup).setBackgroundResource(R.drawable.btn_bg11);
                        } else {
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        }
                    }
                    // Rewired on every load so a click uses the code and id just fetched. Example:
                    // a resident taps a status 0 parcel, updateParcel sends 2, its success calls
                    // back here, and the redraw shows not_my_parcel with the button hidden.
                    view.findViewById(R.id.btn_pickup).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Log.e("kestrel", "DeviceInfo.isGuard " + DeviceInfo.isGuard);

                                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                                    updateParcel("" + jsonArray.getJSONObject(0).getString("code"), "" + jsonArray.getJSONObject(0).getString("id"));
                                else
                                    updateParcel("" + jsonArray.getJSONObject(0).getString("code"), "" + jsonArray.getJSONObject(0).getString("id"), "2");
                            } catch (Throwable t) {
                                t.getStackTrace();
                            }
                        }
                    });


                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    // Same http_code 500 logout handling as in loadResidenceUnit.
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject results) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Same code lookup as loadParcelDetails, without the dialog. It then acts on the parcel at
     * once: a pending parcel goes straight to the pickup step, and any other status hides the
     * button and shows an invalid_qr alert.
     */
    public void loadParcelDetailsWithUpdate(String code) {
        Map<String, String> params = new HashMap<String, String>();
        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/parcels?code=" + code, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    JSONArray data = result.getJSONArray("data");
                    final JSONArray jsonArray = data;
                    ((TextView) view.findViewById(R.id.input_receiver_name)).setText("" + jsonArray.getJSONObject(0).getString("receiver_name"));
                    ((TextView) view.findViewById(R.id.input_trackingno)).setText("" + jsonArray.getJSONObject(0).getString("tracking_no"));
                    ((TextView) view.findViewById(R.id.input_desc)).setText("" + jsonArray.getJSONObject(0).getString("parcel_id"));
                    if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0")) {
                        ((TextView) view.findViewById(R.id.input_status)).setText(R.string.pending);
                        ((TextView) view.findViewById(R.id.input_status)).setTextColor(Color.RED);
                        view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                    } else {
                        if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("2")) {
                            ((TextView) view.findViewById(R.id.input_status)).setText(getString(R.string.not_my_parcel));
                            ((TextView) view.findViewById(R.id.input_status)).setTextColor(Color.RED);
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.input_status)).setText(R.string.collected);
                            ((TextView) view.findViewById(R.id.input_status)).setTextColor(getResources().getColor(R.color.green));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                        }
                    }
                    HomeCommunity.currentPageView = "parcel2";
                    Picasso.with(getContext()).load("" + jsonArray.getJSONObject(0).getString("image_url")).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView) view.findViewById(R.id.img_parcel));
                    ((ImageView) view.findViewById(R.id.img_qrcode)).setImageBitmap(Utils.encodeAsBitmap(getContext(), "" + jsonArray.getJSONObject(0).getString("code"), 90));

                    Log.e("kestrel", "PM: " + DeviceInfo.isPropertyManager + " Guard: " + DeviceInfo.isGuard);
                    Log.e("kestrel", "Data: " + data.getJSONObject(0));

                    // Same role rules as the other loaders; a parcel that is not pending hides the
                    // button for every role.
                    if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard) {
                        if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view.findViewById(R.id.txt_parcel)).setText(getString(R.string.pick_up));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                        } else
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);

                    } else {
                        if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view.findViewById(R.id.txt_parcel)).setText(getString(R.string.not_my_parcel));
                            view.findViewById(R.id.btn_pickup).setVisibility(View.VISIBLE);
                        } else
                            view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.btn_pickup).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Log.e("kestrel", "DeviceInfo.isGuard 2 " + DeviceInfo.isGuard);

                                if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard)
                                    updateParcel("" + jsonArray.getJSONObject(0).getString("code"), "" + jsonArray.getJSONObject(0).getString("id"));
                                else
                                    updateParcel("" + jsonArray.getJSONObject(0).getString("code"), "" + jsonArray.getJSONObject(0).getString("id"), "2");
                            } catch (Throwable t) {
                                t.getStackTrace();
                            }
                        }
                    });

                    // Status 0 opens the pickup dialog through the two-argument updateParcel
                    // whatever the role, while the button click sends residents to status 2
                    // instead.
                    if (("" + jsonArray.getJSONObject(0).getString("status")).equalsIgnoreCase("0"))
                        updateParcel("" + jsonArray.getJSONObject(0).getString("code"), "" + jsonArray.getJSONObject(0).getString("id"));
                    else {

                        view.findViewById(R.id.btn_pickup).setVisibility(View.GONE);

                        Utils.showAlert2(getActivity(), getString(R.string.invalid_qr), true);

                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    // Same http_code 500 logout handling as in loadResidenceUnit.
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject result) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, false, true);
    }

    /**
     * Sends a status change for the parcel with this id, for example status 2 from a resident's
     * not my parcel tap, and on success reloads the details by code rather than by id.
     */
    public void updateParcel(String code, String id, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", "" + status);

        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/parcels/" + id, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    // A success answer whose body still carries http_code 500 gets the logout
                    // treatment used for failures; any other code refreshes the details.
                    if (result.getInt("http_code") == 500) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    } else {
                        // The reload passes the code because loadParcelDetails looks parcels up by
                        // code.
                        loadParcelDetails("" + code);
                    }
                } catch (Throwable t) {
                    t.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    // Same http_code 500 logout handling as in loadResidenceUnit.
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject result) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, false, true);
    }

    /**
     * Pickup for managers and guards is not sent from here; code and id go to Utils.showPickUp.
     */
    public void updateParcel(String code, String id) {
        Utils.showPickUp(getActivity(), code, id);
    }

    /**
     * Marks the parcel collected by sending status 1 with the collector's full name and contact
     * number, then reloads its details by code.
     */
    public void updateParcel2(String code, String id, String fullName, String contactNo) {
        Map<String, String> params = new HashMap<String, String>();
        // These become the full_name and contact_no that loadParcel prints on rows with status 1.
        params.put("status", "" + 1);
        params.put("contact_no", "" + contactNo);
        params.put("full_name", "" + fullName);

        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/parcels/" + id, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    loadParcelDetails("" + code);
                } catch (Throwable t) {
                    t.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    // Same http_code 500 logout handling as in loadResidenceUnit.
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject result) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, false, true);
    }

    /**
     * Loads one page of parcels, filtered by status when the status is not empty. The list covers
     * a unit or, for managers and guards with no unit, the whole residence. Page 1 clears the rows
     * first; later pages append below the rows already shown. Callers set pages before calling,
     * and this method never changes it.
     */
    public void loadParcel(String id, String status) {
        // Recorded before the busy check, so even a dropped call changes what scroll paging and
        // onResume reuse next.
        currentStatus = status;
        currentUnit = id;

        // Only one list request runs at a time. Every callback of the request below clears this
        // flag. A later page asked for meanwhile is dropped, not queued; a page 1 request replaces
        // the running one, whose answer is then ignored.
        if (isLoading && pages != 1)
            return;
        isLoading = true;
        // Example: a page 3 request takes seq 5, then a swipe refresh starts page 1 with seq 6.
        // When the page 3 answer arrives, 5 differs from 6, so it adds no rows and leaves
        // isLoading for the newer request to clear.
        final int seq = ++loadSeq;
        // Set only after the busy check, unlike currentStatus, so swipe refresh keeps the status
        // of the last request that went out.
        chkStatus = status;
        boolean showProgress = true;
        // Page 1 clears the rows before the request goes out, so the list stays empty until the
        // answer arrives; showProgress is passed as false for page 1 and true for later pages.
        if (pages == 1) {
            facilities.clear();
            ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
            facilities = new ArrayList<>();
            showProgress = false;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String url = "";
        // Residents always list by the id they pass in, which callers take from CONST_ADDRESS_ID.
        if (DeviceInfo.isPropertyManager || DeviceInfo.isGuard) {
            // An id built as "" + null arrives as the text null, so empty and null text both fall
            // back to the saved residence id, giving /parcels?residence_id= followed by that id
            // and a trailing &.
            if (!id.equalsIgnoreCase("") && id != null && !id.equalsIgnoreCase("null")) {
                url = DeviceInfo.SERVER + "/parcels?residence_unit_id=" + id + "&";
            } else {
                url = DeviceInfo.SERVER + "/parcels?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&";
            }
        } else url = DeviceInfo.SERVER + "/parcels?residence_unit_id=" + id + "&";
        // The URL already ends with &, so the status joins as the next query parameter; with no
        // status, the trailing & stays and no filter is sent. The page number goes in params, not
        // in the URL.
        if (!status.equalsIgnoreCase("")) url += "status=" + status;
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + pages);
        Log.wtf("url", url);
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, url, headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray result) {
                // An answer whose data is a bare array draws nothing; it only clears the busy flag
                // when it belongs to the latest request.
                if (seq != loadSeq) return;
                isLoading = false;
            }

            @Override
            public void completedSuccess(JSONObject result) {
                if (seq != loadSeq) return;
                isLoading = false;
                try {
                    // Rows are appended in server order; an exception on any parcel ends the loop
                    // and keeps the rows added so far.
                    final JSONArray array = result.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        View v = inflater.inflate(R.layout.item_parcels, container, false);
                        // Copy of the loop index for the click listener, which reads this row's
                        // code from the same array when tapped.
                        final int tempid = i;
                        ((TextView) v.findViewById(R.id.txt_title)).setText("" + array.getJSONObject(i).getString("receiver_name"));
                        try {
                            String upDateTime = array.getJSONObject(i).getJSONObject("created_at").getString("date");
                            // CONST_T_format 0 selects a 12-hour display with am/pm (hh:mm a), and
                            // any other value selects 24-hour (HH:mm); the server time is read as
                            // yyyy-MM-dd HH:mm:ss. A bad created_at leaves the description unset
                            // without dropping the row.
                            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                                ((TextView) v.findViewById(R.id.txt_desc)).setText("" + Utils.changeTime(getActivity(), upDateTime, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a"));
                            } else {
                                ((TextView) v.findViewById(R.id.txt_desc)).setText("" + Utils.changeTime(getActivity(), upDateTime, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm"));
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        ((TextView) v.findViewById(R.id.txt_desc)).setLines(1);
                        // Three separate checks rather than an else chain: a status other than 0,
                        // 1 or 2 leaves txt_status as the layout has it.
                        if (("" + array.getJSONObject(i).getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) v.findViewById(R.id.txt_status)).setText(R.string.pending);
                            ((TextView) v.findViewById(R.id.txt_status)).setTextColor(Color.RED);
                        }
                        if (("" + array.getJSONObject(i).getString("status")).equalsIgnoreCase("2")) {
                            ((TextView) v.findViewById(R.id.txt_status)).setText("Not My Parcel");
                            ((TextView) v.findViewById(R.id.txt_status)).setTextColor(Color.RED);
                        }
                        if (("" + array.getJSONObject(i).getString("status")).equalsIgnoreCase("1")) {
                            ((TextView) v.findViewById(R.id.txt_status)).setText(R.string.collected);
                            ((TextView) v.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.green));

                            // Any exception while building the receiver text leaves txt_receiver
                            // unset for this row only.
                            try {
                                String name = "";
                                // org.json returns a JSON null as the text null, so a null
                                // collector name or contact prints N/A.
                                if (("" + array.getJSONObject(i).getString("full_name")).equalsIgnoreCase("null"))
                                    name += getString(R.string.receiver_name) + ": N/A";
                                else
                                    name += getString(R.string.receiver_name) + ": " + array.getJSONObject(i).getString("full_name");
                                if (("" + array.getJSONObject(i).getString("contact_no")).equalsIgnoreCase("null"))
                                    name += "\n" + getString(R.string.receiver_contact) + ": N/A";
                                else
                                    name += "\n" + getString(R.string.receiver_contact) + ": " + array.getJSONObject(i).getString("contact_no");


                                if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                                    name += "\n" + getString(R.string.pick_up_at) + ": " + Utils.changeTime(getActivity(), "" + array.getJSONObject(i).getString("pickup_at"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a");
                                } else {
                                    name += "\n" + getString(R.string.pick_up_at) + ": " + Utils.changeTime(getActivity(), "" + array.getJSONObject(i).getString("pickup_at"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
                                }

                                ((TextView) v.findViewById(R.id.txt_receiver)).setText(name);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        Picasso.with(getContext()).load("" + array.getJSONObject(i).getString("image_url")).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView) v.findViewById(R.id.img_claims));
                        // Tapping a row opens that parcel through loadParcelDetails, which also
                        // shows its dialog.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    loadParcelDetails("" + array.getJSONObject(tempid).getString("code"));
                                } catch (Throwable t) {
                                    t.getStackTrace();
                                }
                            }
                        });
                        ((LinearLayout) view.findViewById(R.id.list_claims)).addView(v);
                    }
                    // The swipe spinner is stopped once a successful response has been parsed,
                    // and also when the request fails.
                    SwipeRefreshLayout refresh_swipe = view.findViewById(R.id.refresh_swipe);
                    refresh_swipe.setRefreshing(false);

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject result) {
                // Failures clear the busy flag and stop the spinner only for the latest request;
                // an outdated one returns first.
                if (seq != loadSeq) return;
                isLoading = false;
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String msg) {
                if (seq != loadSeq) return;
                isLoading = false;
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                // Then the same http_code 500 logout handling as in loadResidenceUnit.
                try {
                    JSONObject jobj = new JSONObject(msg);
                    Log.wtf("kestrelsss", jobj.get("message").toString());
                    if (jobj.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), jobj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, showProgress, true);
    }

    /**
     * Sets the stored login fields and the pin to empty strings, then asks the server to remove
     * this device by package name and ANDROID_ID. The access token is not among the cleared
     * fields, so the removal request still sends it as the bearer token. Only an answer with
     * http_code 200 gives feedback, a success_logout toast; other outcomes are ignored.
     */
    public void clearDeviceID() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", packageName);
        params.put("device_id", deviceID);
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
        // The pin is stored through SharedPrefUtil rather than JTools, so it is cleared there
        // separately.
        SharedPrefUtil.saveString("my_pin", "", getContext());
        java.util.Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try {
                    if (result.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray result) {

            }

            @Override
            public void completedWithFailed(String msg) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {

            }
        }, false, true);
    }

}
