/*
 * Shows one community event from a JSON object: its image, title, description, start-to-end time
 * and an auto-scrolling slider of extra images. It also lets the user answer "going" or "not
 * going" with a headcount. The constructor keeps the JSON and role id in the fragment arguments,
 * and onCreateView reads them back, fills the views, wires the clicks and, once the slider has
 * images, calls init to start auto-scrolling. An RSVP sends the answer to the server and, on
 * success, returns to the MyInbox2 tab. The static pager is shared by all instances, so
 * onDestroyView stops it only when it belongs to this view.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.CirclePageIndicator;
import com.solnevex.community.tools.PromotionObject;
import com.solnevex.community.tools.SharedPrefUtil;
import com.solnevex.community.tools.SlidingImage_Adapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetails extends Fragment {

    /**
     * The event being shown; rsvp reads its "id" to build the request path, so it must be set
     * before any button is tapped.
     */
    JSONObject json;
    View view;
    ArrayList<Booking> booking = new ArrayList<>();
    /**
     * Filled from json in onCreateView; a missing key stops the reads there and leaves that field
     * and the later ones null.
     */
    String bitmapURl, title, desc, dateTime, status;
    public String role_id = "";
    int LayoutId;
    /**
     * Static, so the latest EventDetails to build its view owns these; init and the page listener
     * read them rather than per-instance state.
     */
    private static int NUM_PAGES;
    private static AutoScrollViewPager mPager;
    private SlidingImage_Adapter mSlidingAdapter;
    CirclePageIndicator indicator;
    String header, dhint, thint;
    String packageName, deviceID;
    String endTime;

    public EventDetails() {
    }

    /**
     * The JSON is also copied into the arguments Bundle, because a fragment recreated by the
     * framework goes through the empty constructor and only the Bundle survives; a null json
     * throws here.
     */
    public EventDetails(JSONObject json, String role_id) {
        this.json = json;
        this.role_id = role_id;
        Bundle args = new Bundle();
        args.putString("json", json.toString());
        args.putString("role_id", role_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the constructor fields; if parsing fails, json keeps whatever it
        // held, which is null after recreation.
        if (getArguments() != null) {
            role_id = getArguments().getString("role_id");
            try {
                json = new JSONObject(getArguments().getString("json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        view = inflater.inflate(R.layout.event_details, container, false);
        HomeCommunity.currentPageView = "myinbox";
        packageName = HomeCommunity.home.getPackageName();
        // Kept for clearDeviceID, which sends it with the package name so the server can remove
        // this device.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tabid is set before the new MyInbox2 is built, so the inbox opens on tab 1 for
                // its own static role_id.
                MyInbox2.tabid = 1;
                HomeCommunity.home.loadFragment(new MyInbox2(MyInbox2.role_id + ""));
            }
        });

        try {
            bitmapURl = json.getString("image_url");
            title = json.getString("title");
            desc = json.getString("description");
            dateTime = json.getString("start_at");
            endTime = json.getString("end_at");
            status = json.getString("status");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
try {
    // A null description throws here and the catch below skips it, so the text gets no click
    // listener.
    if (desc.contains("https://")) {
        // Everything from the first link onwards is opened on tap
        String startIndex = desc.substring(desc.indexOf("https://"));
        view.findViewById(R.id.input_idno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the substring with ACTION_VIEW; any words after the link become part
                    // of the parsed Uri, and a failure such as no app to handle it is only
                    // printed.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(startIndex));
                    startActivity(viewIntent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    } else {
        // Explicitly removes any listener left on the view when the description holds no link.
        view.findViewById(R.id.input_idno).setOnClickListener(null);
    }
}catch (Throwable t){t.printStackTrace();}
        try {
            // The "" + prefix below makes a missing title or description show as the text "null"
            // instead of throwing.
            Picasso.with(getActivity()).load(bitmapURl).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView) view.findViewById(R.id.img_images));
            ((TextView) view.findViewById(R.id.input_name)).setText("" + title);
            ((TextView) view.findViewById(R.id.input_idno)).setText("" + desc);

            // A stored time format of "0" gives a 12-hour clock with AM/PM, so 18:30:00 shows as
            // "06:30 PM"; any other value shows "18:30".
            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0"))
                ((TextView) view.findViewById(R.id.input_datetime)).setText("" + Utils.changeTime(getActivity(),dateTime,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy, hh:mm a ")+" to "+Utils.changeTime(getActivity(),endTime,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy, hh:mm a "));
            else
                ((TextView) view.findViewById(R.id.input_datetime)).setText("" + Utils.changeTime(getActivity(),dateTime,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy, HH:mm ")+" to "+Utils.changeTime(getActivity(),endTime,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy, HH:mm "));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            view.findViewById(R.id.btn_going).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Status "1" means going and "0" not going; the headcount is the raw text of
                    // txt_num and can be empty.
                    rsvp("1", "" + ((EditText) (EventDetails.this.view.findViewById(R.id.txt_num))).getText());

                }
            });
            view.findViewById(R.id.btn_nogoing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rsvp("0", "" + ((EditText) (EventDetails.this.view.findViewById(R.id.txt_num))).getText());
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The attendee section stays hidden on this screen.
        view.findViewById(R.id.ll_person_attend).setVisibility(View.GONE);

        try {

            mPager = view.findViewById(R.id.pager);
            // The adapter starts with an empty list, so the indicator is hidden until the images
            // below are added and init runs.
            mSlidingAdapter = new SlidingImage_Adapter(getActivity(), new ArrayList<>());
            mPager.setAdapter(mSlidingAdapter);
            indicator = (CirclePageIndicator)
                    view.findViewById(R.id.indicator);
            indicator.setViewPager(mPager);
            if (mSlidingAdapter.getCount() <= 0)
                indicator.setVisibility(View.GONE);
            else
                indicator.setVisibility(View.VISIBLE);

            Log.e("devuser","json " +json.toString());
            try {
                // A missing "image_urls" array throws before init, so the slider stays empty and
                // auto-scroll never starts.
                mSlidingAdapter.IMAGES = new ArrayList<>();
                for (int i = 0; i < json.getJSONArray("image_urls").length(); i++) {
                    PromotionObject obj = new PromotionObject();
                    obj.image = "" + json.getJSONArray("image_urls").getString(i);
                    mSlidingAdapter.IMAGES.add(obj);
                }
                init();
            }catch (Throwable t){t.printStackTrace();}
        } catch (Throwable t) {

        }


        return view;
    }

    @Override
    public void onDestroyView() {
        // The static pager would keep scrolling, and keep this view and its activity, after the
        // screen is left; a newer EventDetails' pager is left alone.
        if (mPager != null && view != null && view.findViewById(R.id.pager) == mPager) {
            mPager.stopAutoScroll();
            mPager = null;
        }
        super.onDestroyView();
    }

    /**
     * Needs mPager, indicator and mSlidingAdapter set and IMAGES filled, as onCreateView does just
     * before calling it.
     */
    private void init() {

        mSlidingAdapter.notifyDataSetChanged();

        // The dots show only for two or more images, since one page needs no position marker.
        if (mSlidingAdapter.getCount() <= 1)
            indicator.setVisibility(View.GONE);
        else
            indicator.setVisibility(View.VISIBLE);
        // Saved for the page listener, which compares positions against it.
        NUM_PAGES = mSlidingAdapter.IMAGES.size();

        // Auto start of viewpager
        mPager.startAutoScroll(2000);
        // startAutoScroll waits 2000 ms before the first move, and later moves come every 1500 ms.
        mPager.setInterval(1500);
        // Pager listener over indicator
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("debug_tag", "position = " + position);
                // Auto-scroll is restarted at the first page and at the second-to-last one; with 5
                // images that is positions 0 and 3, and with 1 image NUM_PAGES - 2 is -1 and never
                // matches.
                if (position == 0) {
                    mPager.stopAutoScroll();
                    mPager.startAutoScroll(2000);
                    mPager.setInterval(1500);
                } else if (position == NUM_PAGES - 2) {
                    mPager.stopAutoScroll();
                    mPager.startAutoScroll(2000);
                    mPager.setInterval(1500);
                }
                // The indicator is given the current item with zero offset, so its dot jumps
                // between pages instead of sliding.
                indicator.onPageScrolled(mPager.getCurrentItem(), 0, 0);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set circle indicator radius
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(12);
    }


    /**
     * str is the RSVP status and slate the headcount; the user id comes from locally saved data.
     */
    public void rsvp(String str, String slate) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
            hashMap.put("status", "" + str);
            hashMap.put("headcount", "" + slate);

            // On a JSON success the server's "message" is toasted and the inbox is reloaded on tab
            // 1; a status-code failure goes to Utils.showError with the sent parameters, a JSON
            // failure shows the generic failed message, and an array reply is ignored.
            final JRequest.CompletedDataProcess ss = new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject json) {
                    try {
                        Toast.makeText(getActivity(), "" + json.getString("message"), Toast.LENGTH_SHORT).show();

                        MyInbox2.tabid = 1;
                        HomeCommunity.home.loadFragment(new MyInbox2(MyInbox2.role_id + ""));
                    } catch (java.lang.Throwable e) {
                        e.getStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray json) {

                }

                @Override
                public void completedWithFailed(String _statusCode) {
                    Utils.showError(getActivity(), _statusCode, hashMap);
                }

                @Override
                public void completedWithFailed(JSONObject jsonObject) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            };

            // The saved access token is sent as a bearer token and the saved language as
            // Content-Language.
            Map<String, String> header = new HashMap();
            header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

            // The path is SERVER/events/{id}/rsvp; a json with no "id" throws here, the catch
            // below swallows it and nothing is sent.
            JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1,
                DeviceInfo.SERVER + "/events/" + json.getString("id") + "/rsvp", header, hashMap, ss, true, true);
        } catch (java.lang.Throwable e) {
            e.getStackTrace();
        }

    }

    /**
     * Empties the saved login, user, residence and owner values and the "my_pin" preference, then
     * asks the server to drop this device; packageName and deviceID are only set by onCreateView,
     * so both are null if it runs first.
     */
    public void clearDeviceID() {
        Map<String, String> hashMapp = new HashMap<>();
        hashMapp.put("package_name", packageName);
        hashMapp.put("device_id", deviceID);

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

        // ACCESS_TOKEN is not among the cleared keys, so the bearer token read here is still the
        // saved one.
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", header, hashMapp,
            new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject response_json) {
                    try {
                        // Only an http_code of 200 gives the logout toast; every failure callback
                        // does nothing.
                        if (response_json.getInt("http_code") == 200) {
                            Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void completedSuccess(JSONArray response_json) {

                }

                @Override
                public void completedWithFailed(String status_code) {

                }

                @Override
                public void completedWithFailed(JSONObject errorObject) {


                }
            }, false, true);


    }
}
