/*
 * Home screen for a resident. It inflates the dashboard, wires each button to swap fragments
 * through the shared HomeCommunity.home activity, and fills the header from residence JSON held in
 * local storage. Each resume queues requests for the guard-panel subscription status, unread event
 * and announcement counts, the unpaid billing total and the avatar, then redraws the header. The
 * event count request runs first, and its success callback starts the announcement request, whose
 * counts are added to the same counters. A failure carrying http_code "500" finishes the activity,
 * opens login and calls clearDeviceID. loadResidenceInfo and listDownAllItems write the selected
 * residence entry into the storage that the rest of the class reads.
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
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.services.Alarm;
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

public class MyHome extends Fragment {
    /**
     * Reset to zero each time getUnpaidBilling runs. The billing badge text is taken straight from
     * the response, not from this counter.
     */
    public int countBilling = 0;
    /**
     * Static index into the residence-users data array that listDownAllItems stores. It is shared
     * by every instance of this fragment. An index past the array end makes the first
     * getJSONObject call throw, so nothing is saved.
     */
    public static int tempid;
    View view;
    /**
     * Overwritten by both the subscription-status response and the residence-users response, so it
     * holds whichever of the two arrived last.
     */
    public JSONArray jsonArray;
    /**
     * Running inbox total across the event and announcement requests. getUnreadMsgEvent resets it,
     * its success sets it, and getUnreadMsgInbox adds to it.
     */
    int countInbox = 0;
    /**
     * Running total for the second badge, kept the same way as countInbox.
     */
    int countDev = 0;
    /**
     * Replaced with an empty list at the start of loadResidenceInfo.
     */
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * Captured in onCreateView. clearDeviceID sends them as the body of the remove-device request.
     */
    String packageName,deviceID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.myhome, container, false);

        // HomeCommunity.home is a static activity reference. It must already be set when this
        // fragment is created, because every navigation handler below goes through it.
        packageName = HomeCommunity.home.getPackageName();

        // ANDROID_ID is the per-device identifier that Android exposes through Settings.Secure. It
        // is later used to unregister this device.
        deviceID =  Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Tells the host activity which page is showing.
        HomeCommunity.currentPageView = "home";
        view.findViewById(R.id.img_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyProfile());
            }
        });

        view.findViewById(R.id.img_location).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyProfileMap()));

        view.findViewById(R.id.btn_property).setOnClickListener(v -> {
            // backPage is static, so it is set before constructing MyProperty so that the new page
            // sees "home" as its return target.
            MyProperty.backPage="home";
            HomeCommunity.home.loadFragment(new MyProperty(0));
        });
        view.findViewById(R.id.btn_property2).setOnClickListener(v -> {
            // Static tab index reset to the first tab before the inbox fragment is created with
            // the argument "7".
            MyInbox2.tabid=0;
            HomeCommunity.home.loadFragment(new MyInbox2("7"));
        });

        view.findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyUsefulContact());
            }
        });


        view.findViewById(R.id.btn_billing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Residence JSON is read at click time, not from the view state. If
                    // residenceUnit or its id is missing, a JSONException is caught and the click
                    // does nothing.
                    JSONObject obj = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                    HomeCommunity.home.loadFragment(new MyBillingPager(obj.getJSONObject("residenceUnit").getString("id"), "billing"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.btn_sos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription flag is written by getStatusGuardPanel's response. Until that
                // response arrives after a resume, the flag keeps whatever value it last had.
                if(HomeCommunity.subscribeGuardPanel){

                    Utils.showSOS(getActivity());
                } else
                    HomeCommunity.showAlert();
            }
        });

        view.findViewById(R.id.btn_inbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInbox2.tabid=0;
                // Same inbox fragment as btn_property2, but opened with the argument "2".
                HomeCommunity.home.loadFragment(new MyInbox2("2"));
            }});

        view.findViewById(R.id.btn_booking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // An owner of property type "1" whose unit has a tenant is shown the
                    // only_tenant toast instead of booking. All three values come from
                    // listDownAllItems, and the same check guards parcels and pre-registration
                    // below.
                    if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner") &&
                            JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()).equalsIgnoreCase("1") &&
                            JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()).equalsIgnoreCase("Yes")
                    ) {

                        Toast.makeText(getActivity(), R.string.only_tenant, Toast.LENGTH_SHORT).show();

                    } else {

                        MyBooking.tabid = 0;
                        HomeCommunity.home.loadFragment(new MyBooking());
                    }
            }});

        view.findViewById(R.id.btn_claim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static tab index reset to the first tab before MyFacilities2 is created.
                MyFacilities2.tabid=0;
                HomeCommunity.home.loadFragment(new MyFacilities2());
            }});

        view.findViewById(R.id.btn_parcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Same owner, type "1" and tenant check as booking. Only users who pass it
                    // reach MyParcels.
                    if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner") &&
                            JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()).equalsIgnoreCase("1") &&
                            JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()).equalsIgnoreCase("Yes")
                    ) {

                        Toast.makeText(getActivity(), R.string.only_tenant, Toast.LENGTH_SHORT).show();

                    } else {

                        HomeCommunity.home.loadFragment(new MyParcels());
                    }
            }});

        view.findViewById(R.id.btn_pre_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Pre-registration needs two things: passing the owner/tenant check, and an
                    // active guard-panel subscription.
                    if (JTools.loadData(DeviceInfo.isOwner, getActivity()).equalsIgnoreCase("owner") &&
                            JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()).equalsIgnoreCase("1") &&
                            JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()).equalsIgnoreCase("Yes")
                    ) {

                        Toast.makeText(getActivity(), R.string.only_tenant, Toast.LENGTH_SHORT).show();

                    } else {

                        if(HomeCommunity.subscribeGuardPanel){
                            // Obtained through PreBook's static getIstance factory with the host
                            // activity, rather than through a constructor.
                            HomeCommunity.home.loadFragment(PreBook.getIstance(HomeCommunity.home,false));
                        } else
                            HomeCommunity.showAlert();

                    }
            }});


        // Fills the header once at view creation. A missing key throws and leaves the remaining
        // header text unset, and the outer catch swallows it.
        try {
            JSONObject obj = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            // Own try block so a missing or failing cover image does not stop the title and
            // address from being set.
            try {
                Picasso.with(getActivity()).load(obj.getJSONObject("residence").getString("cover_image_url")).into((ImageView)view.findViewById(R.id.bg_img));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Only the language value "th" switches to the name_th fields. Any other stored
            // language uses the plain name fields.
            if(!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                ((TextView) view.findViewById(R.id.txt_title)).setText(obj.getJSONObject("residence").getString("name") + "");
                ((TextView) view.findViewById(R.id.txt_desc)).setText(obj.getJSONObject("residenceUnit").getString("unit") + ", " +
                        obj.getJSONObject("residenceUnit").getString("street") + ", " +
                        obj.getJSONObject("residence").getJSONObject("subdistrict").getString("name") + ", " +
                        obj.getJSONObject("residence").getJSONObject("district").getString("name") + ", " +
                        obj.getJSONObject("residence").getJSONObject("province").getString("name"));
            }else {
                ((TextView) view.findViewById(R.id.txt_title)).setText(obj.getJSONObject("residence").getString("name_th") + "");
                ((TextView) view.findViewById(R.id.txt_desc)).setText(obj.getJSONObject("residenceUnit").getString("unit") + ", " +
                        obj.getJSONObject("residenceUnit").getString("street") + ", " +
                        obj.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th") + ", " +
                        obj.getJSONObject("residence").getJSONObject("district").getString("name_th") + ", " +
                        obj.getJSONObject("residence").getJSONObject("province").getString("name_th"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Utils.getDevLogo fills the logo image view for this screen.
        Utils.getDevLogo(getContext(),(ImageView) view.findViewById(R.id.img_logo_dev));


        // Restores a pending SOS state from storage. The "" + prefix turns a null stored value
        // into the text "null", which fails to parse as a JSONObject and is caught, so sosJson is
        // not replaced.
        try {
            String sosHomeLive = JTools.loadData(Alarm.SOSHomeLive, getContext());
            String phf = JTools.loadData(Alarm.PHF, getContext());
            HomeCommunity.home.sosJson = new JSONObject("" + JTools.loadData(Alarm.SOSJson, getContext()));
            Log.e("homelog", "cont " + HomeCommunity.home.sosJson.toString());
            // Both "0" and "1" open the SOS display with the stored status and phone values. Any
            // other value, or an empty one, shows nothing.
            if (sosHomeLive.equalsIgnoreCase("0")) {
                Utils.showSOS(getActivity(), sosHomeLive, phf);
            } else if (sosHomeLive.equalsIgnoreCase("1")) {
                Utils.showSOS(getActivity(), sosHomeLive, phf);
            }

        } catch (Throwable ex ){
            ex.printStackTrace();
        }

        return view;
    }


    /**
     * Queues the announcement unread-count request for the stored user and residence unit. It is
     * called from the event-count success callback so that its counts are added on top.
     */
    public void getUnreadMsgInbox(String roleid) {

        Map<String, String> body = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // Each request in this class builds its headers the same way: a bearer token and the
        // content language from storage, plus JSON accept and content types.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getContext()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getContext()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        JRequest.getInstance().StringReqQueue(getContext(), (byte) 0, DeviceInfo.SERVER + "/announcements/unread-count/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "/" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()), headers, body, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {
                try {

                    // The badge is hidden only when this response says "0" and the event count was
                    // also 0. Example: events count_inbox 3 plus announcements 2 gives countInbox
                    // 5. Events 0 plus announcements 0 leaves the badge hidden.
                    if (("" + object.getString("count_inbox")).equalsIgnoreCase("0") && countInbox==0) {
                        view.findViewById(R.id.show_badget_inbox).setVisibility(View.GONE);
                    } else {
                        // A non-numeric count makes parseInt throw. The catch then leaves the
                        // badge as it was, with the event count still in countInbox.
                        countInbox=countInbox+Integer.parseInt(""+object.getString("count_inbox"));
                        view.findViewById(R.id.show_badget_inbox).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.txt_badge_inbox)).setText(countInbox + "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Separate try so a failure on the inbox keys does not skip the second badge.
                try {

                    if (("" + object.getString("count_dev")).equalsIgnoreCase("0") && countDev==0) {
                        view.findViewById(R.id.show_badget_dev).setVisibility(View.GONE);
                    } else {
                        countDev=countDev+Integer.parseInt(""+object.getString("count_dev"));
                        view.findViewById(R.id.show_badget_dev).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.txt_badge_dev)).setText(countDev + "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    // The failure text is parsed as JSON to read its message and http_code fields.
                    JSONObject obj = new JSONObject(code);
                    Log.wtf("homelogsss", obj.get("message").toString());
                    // An http_code of "500" ends the session while the fragment is attached: the
                    // activity finishes, the login
                    // screen opens and local account data is cleared. A failure text that is not
                    // JSON, or lacks these keys, ends in the JSONException catch with no other
                    // effect.
                    if (obj.get("http_code").toString().equals("500") && getActivity() != null) {

                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject message) {
            }

            @Override
            public void completedSuccess(JSONArray array) {
            }

        }, false, true);
    }

    /**
     * Queues a request for the unpaid billing total of the stored residence unit.
     */
    public void getUnpaidBilling() {
        Map<String, String> body = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getContext()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getContext()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        // The badge is hidden before the request so no stale total stays visible. It reappears
        // only if this response reports a non-zero total.
        countBilling=0;
        view.findViewById(R.id.show_badget_billing).setVisibility(View.GONE);

        JRequest.getInstance().StringReqQueue(getContext(), (byte) 0, DeviceInfo.SERVER + "/billing/total-unpaid-billings/" +  JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()), headers, body, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {

                try {


                    JSONObject obj = object.getJSONObject("data");

                    // Compared as text, so only the exact string "0" keeps the badge hidden.
                    // Example: total "3" shows the badge with "3". If data or total is missing,
                    // the empty catch leaves the badge hidden.
                    if (!("" + obj.getString("total")).equalsIgnoreCase("0")) {
                        view.findViewById(R.id.show_badget_billing).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.txt_badge_billing)).setText(obj.getString("total") + "");
                    }
                } catch (Throwable e) {

                }


            }

            @Override
            public void completedWithFailed(String code) {

            }

            @Override
            public void completedWithFailed(JSONObject message) {
            }

            @Override
            public void completedSuccess(JSONArray array) {
            }

        }, false, true);
    }



    /**
     * Starts the unread-count chain. It clears both counters and hides both badges, then fetches
     * event counts for the stored user and unit. On success it hands off to getUnreadMsgInbox with
     * the same roleid.
     */
    public void getUnreadMsgEvent(String roleid) {

        Map<String, String> body = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getContext()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getContext()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        // Resetting here, not in getUnreadMsgInbox, is what lets the announcement callback add to
        // fresh event counts instead of totals from a previous resume.
        countInbox=0;
        view.findViewById(R.id.show_badget_inbox).setVisibility(View.GONE);
        countDev=0;
        view.findViewById(R.id.show_badget_dev).setVisibility(View.GONE);

        JRequest.getInstance().StringReqQueue(getContext(), (byte) 0, DeviceInfo.SERVER + "/events/unread-count/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "/" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()), headers, body, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {

                try {

                    // Event counts replace the counters rather than adding to them. If parsing
                    // fails, the counter stays 0 and the chain still continues.
                    countInbox=Integer.parseInt(""+object.getString("count_inbox"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {

                    countDev=Integer.parseInt(""+object.getString("count_dev"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Announcement counts are added on top of the event counts
         getUnreadMsgInbox(roleid);

            }

            // If the event request fails, the announcement request is never made, so both badges
            // stay hidden for this resume.
            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject obj = new JSONObject(code);
                    Log.wtf("homelogsss", obj.get("message").toString());
                    // A "500" here triggers the same sequence as the announcement callback: finish
                    // the activity, open login, clear stored account data.
                    if (obj.get("http_code").toString().equals("500")) {

                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject message) {
            }

            @Override
            public void completedSuccess(JSONArray array) {
            }

        }, false, true);
    }

    /**
     * Refreshes everything on each return to this screen. The four requests are queued in this
     * order, but their callbacks can arrive in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getStatusGuardPanel();
            getUnreadMsgEvent("2");
            getUnpaidBilling();
            loadAvatar();
            // Header redraw repeats onCreateView, except the Thai branch below falls back to the
            // plain name when name_th is missing.
            JSONObject obj = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            try {
                Log.e("", "" + obj.getJSONObject("residence").getString("cover_image_url"));
                Picasso.with(getActivity()).load(obj.getJSONObject("residence").getString("cover_image_url")).into((ImageView)view.findViewById(R.id.bg_img));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Log.e("homelog","ResidenceInfo "+ obj.toString());
            if(!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                ((TextView) view.findViewById(R.id.txt_title)).setText(obj.getJSONObject("residence").getString("name") + "");
                ((TextView) view.findViewById(R.id.txt_desc)).setText(obj.getJSONObject("residenceUnit").getString("unit") + ", " +
                        obj.getJSONObject("residenceUnit").getString("street") + ", " +
                        obj.getJSONObject("residence").getJSONObject("subdistrict").getString("name") + ", " +
                        obj.getJSONObject("residence").getJSONObject("district").getString("name") + ", " +
                        obj.getJSONObject("residence").getJSONObject("province").getString("name"));
            } else {

                // getString on a JSON null value returns the text "null". Example: name_th null
                // with language "th" shows the plain name as the title, while the address still
                // uses the name_th fields.
                if((""+obj.getJSONObject("residence").getString("name_th")).equalsIgnoreCase("null")){

                    ((TextView) view.findViewById(R.id.txt_title)).setText(obj.getJSONObject("residence").getString("name") + "");
                } else
                ((TextView) view.findViewById(R.id.txt_title)).setText(obj.getJSONObject("residence").getString("name_th") + "");
                ((TextView) view.findViewById(R.id.txt_desc)).setText(obj.getJSONObject("residenceUnit").getString("unit") + ", " +
                        obj.getJSONObject("residenceUnit").getString("street") + ", " +
                        obj.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th") + ", " +
                        obj.getJSONObject("residence").getJSONObject("district").getString("name_th") + ", " +
                        obj.getJSONObject("residence").getJSONObject("province").getString("name_th"));

            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
        // Runs even if the header code above threw, because it sits outside the try block.
        HomeCommunity.home.homeResume();
    }

    /**
     * Fetches the stored user's record and shows its avatar URL in the header image.
     */
    public void loadAvatar() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/users/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {
                Log.e("homelog", "get avatar " + object);
                try {
                    Log.e("", "avatar "+object.getString("avatar_url"));
                    // Only a value starting with "http" is loaded and saved. For anything else the
                    // method returns early, leaving the previous image and the stored avatar
                    // unchanged.
                    if(!(""+object.getString("avatar_url")).startsWith("http"))
                        return;
                    Picasso.with(getContext()).load("" + object.getString("avatar_url")).into((ImageView) view.findViewById(R.id.img_avatar));
                    // The URL is saved after Picasso is asked to load it, so the stored avatar
                    // always matches the last accepted URL.
                    JTools.saveData(DeviceInfo.CONST_AVATAR, "" + object.getString("avatar_url"), getActivity());
                } catch (Throwable e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject obj = new JSONObject(code);
                    Log.wtf("homelogsss", obj.get("message").toString());
                    if (obj.get("http_code").toString().equals("500")) {

                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject message) {
                // Failures delivered as a JSONObject only show the generic failure toast, with no
                // logout.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedSuccess(JSONArray array) {
            }
        }, false, true);
    }

    /**
     * Fetches subscription status for the stored residence and sets
     * HomeCommunity.subscribeGuardPanel, which gates the SOS and pre-registration buttons.
     */
    public void getStatusGuardPanel() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/subscription-status?residence_id="+JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID,getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {
                // The flag is cleared first, so any parse failure below leaves it false. Failure
                // callbacks do not touch it at all.
                HomeCommunity.subscribeGuardPanel = false;
                try {
                    jsonArray = object.getJSONArray("data");
                    // Only the first array element is checked, and its status must equal "Active"
                    // exactly, case included. An empty array gives a null element, the call
                    // throws, and the catch leaves the flag false.
                    if (jsonArray.optJSONObject(0).optString("status").equals("Active")) {
                        HomeCommunity.subscribeGuardPanel = true;
                    }else{
                        HomeCommunity.subscribeGuardPanel = false;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    HomeCommunity.subscribeGuardPanel = false;
                }
            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject obj = new JSONObject(code);
                    Log.wtf("homelogsss", obj.get("message").toString());
                    if (obj.get("http_code").toString().equals("500")) {

                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject message) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedSuccess(JSONArray array) {
            }
        }, false, true);
    }

    /**
     * Fetches all residence-user entries for the stored user and passes the data array to
     * listDownAllItems, which saves the entry at tempid.
     */
    public void loadResidenceInfo() {
        facilities = new ArrayList<>();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-users?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject object) {

                try {
                    // The same jsonArray field is also written by getStatusGuardPanel.
                    jsonArray = object.getJSONArray("data");

                    listDownAllItems(jsonArray, "");

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject obj = new JSONObject(code);
                    Log.wtf("homelogsss", obj.get("message").toString());
                    if (obj.get("http_code").toString().equals("500")) {

                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject message) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedSuccess(JSONArray array) {
            }
        }, false, true);
    }

    // Stores the details of the residence at position tempid in local preferences
    public void listDownAllItems(JSONArray jsonArray, String from) {
        try {

            Log.e("positionMH","positionMH: "+tempid);

            // The whole entry is saved as text. onCreateView, onResume and the billing button
            // parse it back later.
            JTools.saveData(DeviceInfo.CONST_RESIDENCE_INFO, "" + jsonArray.getJSONObject(tempid).toString(), getActivity());

            // The receptionist and community head values are optional. Each has its own try block
            // so a missing one does not stop the remaining keys from being saved.
            try {

                JTools.saveData(DeviceInfo.CONST_RECEPTIONIST_INFO, "" + jsonArray.getJSONObject(tempid).getJSONObject("residence").getJSONObject("receptionist_id"), getActivity());

            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Residence id and unit id are required. If either is missing, the outer catch stops
            // here: keys saved earlier stay written and later keys keep their old values.
            JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "" + jsonArray.getJSONObject(tempid).getJSONObject("residence").getInt("id"), getActivity());
            JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "" + jsonArray.getJSONObject(tempid).getJSONObject("residenceUnit").getInt("id"), getActivity());
            try {
                JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "" + jsonArray.getJSONObject(tempid).getJSONObject("residence").getInt("community_head_id"), getActivity());
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "" + jsonArray.getJSONObject(tempid).getJSONObject("residence").getString("type"), getActivity());
            JTools.saveData(DeviceInfo.HOME_17_ID, "" + jsonArray.getJSONObject(tempid).getString("home_id"), getActivity());
            JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "" + jsonArray.getJSONObject(tempid).getString("residence_unit_id"), getActivity());
            JTools.saveData(DeviceInfo.CONST_USER_ID, "" + jsonArray.getJSONObject(tempid).getString("user_id"), getActivity());
            JTools.saveData(DeviceInfo.addTenantID, "" + jsonArray.getJSONObject(tempid).getString("id"), getActivity());
            // The entry's type is saved as the owner marker. The button handlers compare it with
            // "owner".
            JTools.saveData(DeviceInfo.isOwner, "" + jsonArray.getJSONObject(tempid).getString("type"), getActivity());
            // Any hasTenant value other than "0" is stored as "Yes". Example: "2" becomes Yes, "0"
            // becomes No. A missing field throws before either is saved.
            if (!jsonArray.getJSONObject(tempid).getString("hasTenant").equalsIgnoreCase("0")) {
                JTools.saveData(DeviceInfo.isOwnerhasTenant, "Yes", getActivity());
            } else {
                JTools.saveData(DeviceInfo.isOwnerhasTenant, "No", getActivity());
            }
            Log.e("homelog", "checkTenant" + JTools.loadData(DeviceInfo.isOwnerhasTenant, getActivity()));
            Log.e("homelog", "" + jsonArray.getJSONObject(tempid).getJSONObject("residenceUnit").toString());
            Log.e("homelog", "" + jsonArray.getJSONObject(tempid).getJSONObject("residence").toString());
        } catch (Throwable e) {

            e.printStackTrace();

        }
    }


    /**
     * Logs the account out locally, then asks the server to unregister this device using the
     * package name and ANDROID_ID captured in onCreateView.
     */
    public void clearDeviceID(){
        Map<String, String> params = new HashMap<>();
        params.put("package_name",packageName );
        params.put("device_id", deviceID);



        // Stored account and residence keys are blanked before the network call. ACCESS_TOKEN is
        // not among them, so the Authorization header below still carries the old token.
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


        // The saved PIN is cleared through SharedPrefUtil rather than JTools.
        SharedPrefUtil.saveString("my_pin", "", getContext());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        // Posted through JSONReqQueue, unlike the other requests, which use StringReqQueue. The
        // success toast appears only when the response's http_code is 200.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject message) {
                try {
                    if (message.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void completedWithFailed(String code) {

            }

            @Override
            public void completedWithFailed(JSONObject message) {

            }

            @Override
            public void completedSuccess(JSONArray array) {

            }

        }, false, true);

    }



}
