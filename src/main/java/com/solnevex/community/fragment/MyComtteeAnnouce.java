/*
 * Shows a resident's or guard's announcement list and handles opening, marking read and forced
 * logout for it. onCreateView builds the screen, sets the back and add buttons by role, and calls
 * loadInbox or loadSGInbox both at start and on pull-to-refresh. Each load empties the list
 * container, fetches announcements with the stored bearer token, and inflates one row per entry.
 * Tapping a row opens an ImageDetails fragment and then calls updateRead. If a request fails with
 * a message whose http_code is 500, the activity is finished, the login screen is started, and
 * clearDeviceID wipes stored session keys and unregisters the device.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.miriria.tools.JSONHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyComtteeAnnouce extends Fragment {

    /**
     * Filled in onCreateView and read only by clearDeviceID as the remove-device parameters, so
     * until the view has been created both are null.
     */
    String packageName, deviceID;
    /**
     * Root of the inflated layout; both loaders look up list_items through it, so they may only
     * run after onCreateView has set it.
     */
    View view;
    /**
     * The inflater and container are kept so rows can be inflated later inside the asynchronous
     * request callbacks, where the onCreateView parameters are no longer in scope.
     */
    LayoutInflater inflater;
    ViewGroup container;
    ArrayList<Facility> facilities = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        view = inflater.inflate(R.layout.com_annoucement, container, false);
        this.inflater = inflater;
        this.container = container;
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);


        //PACKAGE NAME && DEVICE ID
        packageName = HomeCommunity.home.getPackageName();
        // ANDROID_ID is the per-device identifier that clearDeviceID later sends as device_id;
        // getContext() must be non-null here, which holds while onCreateView runs.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The add button replaces this screen with AddAnoucement through the shared HomeCommunity
        // instance; for guards the button is hidden below, so this listener only matters for other
        // roles.
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeCommunity.home.loadFragment(new AddAnoucement());

            }
        });
        // The property-manager check comes first, so if both role flags were true the manager
        // branch wins, the add button stays visible, and the title is not changed to inbox.
        if (DeviceInfo.isPropertyManager) {
            // Both staff roles record the same page key on HomeCommunity; residents leave
            // currentPageView as it was.
            HomeCommunity.currentPageView = "communittee2";
            view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomeCommunity.home.loadFragment(new MyPMHome());

                }
            });
        } else  if (DeviceInfo.isGuard) {
            // Guards get a back button to MySCHome, no add button, and the inbox title instead of
            // the layout's default.
            HomeCommunity.currentPageView = "communittee2";
            view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_add).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.inbox));

            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomeCommunity.home.loadFragment(new MySCHome());

                }
            });
        } else {
            // Residents have neither role flag, so this screen is their top level and has no back
            // target.
            view.findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
        // The initial load is chosen by role: guards use loadSGInbox, which also accepts a bare
        // JSON array and sends user_id, and everyone else uses loadInbox.
        if (!DeviceInfo.isGuard){

            loadInbox();
        } else{

            loadSGInbox();
        }


        // Refresh repeats the same role choice, reading DeviceInfo.isGuard at the moment of the
        // swipe rather than the value seen at creation.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (!DeviceInfo.isGuard){

                    loadInbox();
                } else {

                    loadSGInbox();
                }

            }
        });
        // Hides the host activity's chat button each time this view is created; nothing in this
        // file makes it visible again.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        return view;
    }


    /**
     * Rebuilds the list from the announcements endpoint. Rows are added only in the JSONObject
     * success callback, so the server must wrap the entries in a data array; the JSONArray
     * callback does nothing.
     */
    public void loadInbox() {
        facilities.clear();
        facilities = new ArrayList<>();
        // Removing the old rows first keeps a refresh from appending a second copy of every
        // announcement.
        final LinearLayout linearLayout = view.findViewById(R.id.list_items);
        linearLayout.removeAllViews();

        Map<String, String> imap = new HashMap<>();
        // The token, language and residence id are read from storage on every call, so a new login
        // takes effect on the next refresh without recreating the fragment.
        imap.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        imap.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        imap.put("Accept", "application/json");
        imap.put("Content-Type", "application/x-www-form-urlencoded");

        String url;
        // When called for a guard, this method uses the guard endpoint without the user_id
        // parameter that loadSGInbox adds.
        if (!DeviceInfo.isGuard){
            url = DeviceInfo.SERVER + "/announcements?residence_id="+
                    JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity());
        }else{
            url = DeviceInfo.SERVER + "/announcements-sgoc?residence_id="+
                    JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity());
        }

        // The response arrives through exactly one of the four callbacks below, depending on
        // whether it succeeded and whether it parsed as an array, an object or neither.
        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 0, url, imap, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONArray jsonArray) {

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // A text failure is parsed as JSON. If it is not JSON, or lacks message or
                        // http_code (org.json get throws on a missing key), the JSONException is
                        // printed and the logout check never runs. This path does not stop the
                        // refresh indicator.
                        try {
                            JSONObject ee = new JSONObject(error);
                            Log.wtf("commlog", ee.get("message").toString());
                            // http_code is compared as text, so a numeric 500 and a string "500"
                            // both match. The getActivity() null check skips the logout when the
                            // fragment has already been detached.
                            if (getActivity() != null && ee.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    // clearDeviceID uses getActivity() and getContext() after
                                    // finish(); any error it raises is printed instead of escaping
                                    // the callback.
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        try {
                            // getJSONArray throws if data is missing or not an array; the outer
                            // catch then prints it and no rows or indicator change happen.
                            final JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Anonymous listeners can capture only final locals, so the loop index
                            // is copied into tempid for the row's click handler.
                            final int tempid = i;
                            // Passing container only supplies layout parameters; the row stays
                            // detached until addView. Title and description are read outside any
                            // inner try, so a row missing either field aborts the whole loop:
                            // later rows are not added and the indicator keeps spinning.
                            final View view = inflater.inflate(R.layout.item_claims3, container, false);
                            ((TextView) view.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(i).getString("title"));
                            ((TextView) view.findViewById(R.id.txt_desc)).setText("" + jsonArray.getJSONObject(i).getString("description"));
                            try {
                                // A stored time format of "0" selects 12-hour output, so a
                                // created_at time of 14:05:00 shows as 02:05 PM; any other value
                                // shows 14:05. If created_at is not an object with a date field,
                                // this try fails and the status text keeps its layout default.
                                if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){
                                    ((TextView) view.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
                                            jsonArray.getJSONObject(i).getJSONObject("created_at").getString("date"),
                                            "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy hh:mm a"));
                                }else{
                                    ((TextView) view.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
                                            jsonArray.getJSONObject(i).getJSONObject("created_at").getString("date"),
                                            "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy HH:mm"));
                                }


                                ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.grey));

                            }catch (Throwable e){
                                e.printStackTrace();
                            }

                            try {
                                // An image failure is caught separately, so a row without
                                // image_url still shows its text and stays clickable.
                                Picasso.with(getContext()).load("" + jsonArray.getJSONObject(i).getString("image_url"))
                                        .into(((ImageView) view.findViewById(R.id.img_claims)));
                            }catch(Throwable e){
                                e.printStackTrace();
                            }

                            try {
                                // org.json returns the text null for a JSON null value, which is
                                // why an unread announcement is detected by comparing to that
                                // string.
                                if ((""+jsonArray.getJSONObject(i).getString("read_at")).equalsIgnoreCase("null")){
                                    view.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                    ((ImageView)view.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_red_bg);
                                }else{
                                    view.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                    ((ImageView)view.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_blue_bg);
                                }
                                view.findViewById(R.id.show_unread).setVisibility(View.GONE);
                            }catch (Throwable e){

                            }
                            // The handler reads the row's fields again from jsonArray by tempid at
                            // tap time, so it uses the same parsed response that built the row.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){
                                            // ImageDetails receives the whole entry plus the
                                            // unformatted created_at date string, not the text
                                            // shown in the row, along with fixed Title and
                                            // Description labels and the detail layout.
                                            HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), jsonArray.getJSONObject(tempid).getString("image_url")
                                                    , getString(R.string.announcement), jsonArray.getJSONObject(tempid).getString("title"),
                                                    "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                    , "Description", jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date"), R.layout.new_image_details3));
                                        }else{
                                            HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), jsonArray.getJSONObject(tempid).getString("image_url")
                                                    , getString(R.string.announcement), jsonArray.getJSONObject(tempid).getString("title"),
                                                    "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                    , "Description", jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date"), R.layout.new_image_details3));
                                        }
                                        // The read update is sent only after navigation succeeds;
                                        // if any field lookup above throws, the empty catch means
                                        // neither the detail screen nor the read update happens.
                                        updateRead(jsonArray.getJSONObject(tempid).getString("id"));
                                    } catch (Throwable e) {
                                    }
                                }
                            });

                            // Rows are appended in response order, so the server's ordering is the
                            // display order.
                            linearLayout.addView(view);
                        }
                        // Reached only when every row was built without an uncaught error.
                        swipeRefreshLayout.setRefreshing(false);
                        } catch (Throwable throwable){
                            throwable.printStackTrace();
                        }

                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        // A structured failure stops the refresh indicator and shows a toast. It
                        // never triggers the logout path.
                        swipeRefreshLayout.setRefreshing(false);
                        // DeviceInfo.FAILED_MSG is the only feedback; the server's error body is
                        // not shown.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, false, true);
    }

    /**
     * Same rebuild as loadInbox, but it also builds rows when the response is a bare JSON array,
     * and its click handler has a fallback for a plain-string created_at.
     */
    public void loadSGInbox() {
        facilities.clear();
        facilities = new ArrayList<>();
        final LinearLayout linearLayout = view.findViewById(R.id.list_items);
        linearLayout.removeAllViews();

        Map<String, String> imap = new HashMap<>();
        imap.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        imap.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        imap.put("Accept", "application/json");
        imap.put("Content-Type", "application/x-www-form-urlencoded");

        String url;
        if (!DeviceInfo.isGuard){
            url = DeviceInfo.SERVER + "/announcements?residence_id="+
                    JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity());
        }else{
            // Guards get user_id appended, so the guard endpoint receives both the residence and
            // the signed-in user.
            url = DeviceInfo.SERVER + "/announcements-sgoc?residence_id="+
                    JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity())+"&user_id="+
            JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity());
        }

        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 0, url, imap, null, new JRequest.CompletedDataProcess() {
                    // Handles a top-level array response with the same row layout and rules as the
                    // object path; the indicator is stopped only after the last row is added.
                    @Override
                    public void completedSuccess(JSONArray jsonArray) {
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final int tempid = i;
                                // As in the object path, a missing title or description ends the
                                // loop in the outer catch.
                                final View view = inflater.inflate(R.layout.item_claims3, container, false);
                                ((TextView) view.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(i).getString("title"));
                                ((TextView) view.findViewById(R.id.txt_desc)).setText("" + jsonArray.getJSONObject(i).getString("description"));
                                try {
                                    if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){

                                        ((TextView) view.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
                                                jsonArray.getJSONObject(i).getJSONObject("created_at").getString("date"),
                                                "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy hh:mm a"));
                                    }else{
                                        ((TextView) view.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
                                                jsonArray.getJSONObject(i).getJSONObject("created_at").getString("date"),
                                                "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy HH:mm"));
                                    }

                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.grey));

                                }catch (Throwable e){
                                    e.printStackTrace();
                                }

                                // As in the object path below, a failed image_url read skips only
                                // the picture, so one bad row does not stop the rest.
                                try {
                                    Picasso.with(getContext()).load("" + jsonArray.getJSONObject(i).getString("image_url"))
                                            .into(((ImageView) view.findViewById(R.id.img_claims)));
                                }catch(Throwable e){
                                    e.printStackTrace();
                                }
                                try {
                                    // The text null marks an unread entry, as explained in
                                    // loadInbox.
                                    if ((""+jsonArray.getJSONObject(i).getString("read_at")).equalsIgnoreCase("null")){
                                        view.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                        ((ImageView)view.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_red_bg);
                                    }else{
                                        view.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                        ((ImageView)view.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_blue_bg);
                                    }
                                    view.findViewById(R.id.show_unread).setVisibility(View.GONE);
                                }catch (Throwable e){
                                }

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){

                                                HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), ""+jsonArray.getJSONObject(tempid).getString("image_url")
                                                        , getString(R.string.announcement), ""+jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                        , "Description", ""+jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date"), R.layout.new_image_details3));
                                            }else{

                                                HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), ""+jsonArray.getJSONObject(tempid).getString("image_url")
                                                        , getString(R.string.announcement), ""+jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                        , "Description", ""+jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date"), R.layout.new_image_details3));
                                            }
                                            // Failures in navigation or the read update are
                                            // printed here, unlike the silent catch in loadInbox.
                                            updateRead(""+ jsonArray.getJSONObject(tempid).getString("id"));
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                linearLayout.addView(view);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Throwable throwable){
                            throwable.printStackTrace();
                        }

                    }

                    @Override
                    public void completedWithFailed(String error) {
                        try {
                            JSONObject ee = new JSONObject(error);
                            Log.wtf("commlog", ee.get("message").toString());
                            if (getActivity() != null && ee.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {

                        try {
                            // Two nested catches separate a missing data array, caught by the
                            // outer one, from a failure while building rows, caught by the inner
                            // one; in both cases only a stack trace is printed.
                            final JSONArray jsonArray = jsonObject.getJSONArray("data");
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final int tempid = i;
                                    final View view = inflater.inflate(R.layout.item_claims3, container, false);
                                    ((TextView) view.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(i).getString("title"));
                                    ((TextView) view.findViewById(R.id.txt_desc)).setText("" + jsonArray.getJSONObject(i).getString("description"));
                                    try {
                                        if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){
                                            ((TextView) view.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
                                                    jsonArray.getJSONObject(i).getJSONObject("created_at").getString("date"),
                                                    "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy hh:mm a"));
                                        }else{
                                            ((TextView) view.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
                                                    jsonArray.getJSONObject(i).getJSONObject("created_at").getString("date"),
                                                    "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy HH:mm"));
                                        }


                                        ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.grey));

                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                    try {
                                        Picasso.with(getContext()).load("" + jsonArray.getJSONObject(i).getString("image_url"))
                                                .into(((ImageView) view.findViewById(R.id.img_claims)));
                                    }catch(Throwable e){
                                        e.printStackTrace();
                                    }
                                    try {
                                        if ((""+jsonArray.getJSONObject(i).getString("read_at")).equalsIgnoreCase("null")){
                                            view.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                            ((ImageView)view.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_red_bg);
                                        }else{
                                            view.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
                                            ((ImageView)view.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_blue_bg);
                                        }
                                        view.findViewById(R.id.show_unread).setVisibility(View.GONE);
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }

                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){

                                                    // image_url is read here through
                                                    // JSONHandler.getJsonData rather than getString.
                                                    HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), ""+JSONHandler.getJsonData(jsonArray.getJSONObject(tempid), "image_url")
                                                            , getString(R.string.announcement), ""+jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                            , "Description", ""+jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date"), R.layout.new_image_details3));
                                                }else{

                                                    HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), ""+JSONHandler.getJsonData(jsonArray.getJSONObject(tempid), "image_url")
                                                            , getString(R.string.announcement), ""+jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                            , "Description", ""+jsonArray.getJSONObject(tempid).getJSONObject("created_at").getString("date"), R.layout.new_image_details3));
                                                }
                                                updateRead(""+ jsonArray.getJSONObject(tempid).getString("id"));
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                                // retry with "created_at" as a plain string
                                                try {
                                                    // If this second attempt also fails, the empty catch
                                                    // means no detail screen opens and no read update is
                                                    // sent.
                                                    if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){

                                                        HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), ""+JSONHandler.getJsonData(jsonArray.getJSONObject(tempid), "image_url")
                                                                , getString(R.string.announcement), ""+jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                                , "Description", ""+jsonArray.getJSONObject(tempid).getString("created_at"), R.layout.new_image_details3));
                                                    }else{

                                                        HomeCommunity.home.loadFragment(new ImageDetails(jsonArray.getJSONObject(tempid), ""+JSONHandler.getJsonData(jsonArray.getJSONObject(tempid), "image_url")
                                                                , getString(R.string.announcement), ""+jsonArray.getJSONObject(tempid).getString("title"), "Title", jsonArray.getJSONObject(tempid).getString("description")
                                                                , "Description", ""+jsonArray.getJSONObject(tempid).getString("created_at"), R.layout.new_image_details3));
                                                    }
                                                    updateRead(""+ jsonArray.getJSONObject(tempid).getString("id"));
                                                } catch (Throwable e2) {
                                                }
                                            }
                                        }
                                    });

                                    linearLayout.addView(view);
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Throwable throwable){
                                throwable.printStackTrace();
                            }
                        } catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        // Stops the spinner so the user can swipe again after a structured
                        // failure.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, false, true);
    }

    /**
     * Marks one announcement read for the stored user. On a JSON success of either shape it asks
     * HomeCommunity.home.getUnreadMsg() to refresh. A structured failure is ignored, and a text
     * failure with http_code 500 logs out as in the loaders.
     */
    public void updateRead(String notiid) {
        // The parameter map is sent empty; the id and user_id travel in the URL instead.
        HashMap<String, String> param = new HashMap<>();
        final Map<String, String> hmap = new HashMap<>();
        hmap.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        hmap.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        hmap.put("Accept", "application/json");
        hmap.put("Content-Type", "application/json");

        // notiid is concatenated into the path unencoded, so it is expected to be a plain id as
        // read from the entry's id field.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/announcements/update-read-status/" + notiid
                +"?user_id="+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()), hmap, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonObject) {
                HomeCommunity.home.getUnreadMsg();
            }
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                HomeCommunity.home.getUnreadMsg();
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
            }
            @Override
            public void completedWithFailed(String jsonObject) {
                try {
                    JSONObject ee = new JSONObject(jsonObject);
                    Log.wtf("commlog", ee.get("message").toString());
                    if (getActivity() != null && ee.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        // Unlike the loaders, this logout path also shows the server's message
                        // text to the user.
                        Toast.makeText(getContext(), ee.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            clearDeviceID();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false, true);

    }
    /**
     * Empties the stored session values, then asks the server to remove this device. The values
     * are cleared before the request is queued, so they are gone whether or not the removal
     * succeeds.
     */
    public void clearDeviceID() {
        //CLEAR DEVICE ID


        HashMap<String, String> param = new HashMap<>();
        // packageName and deviceID come from onCreateView; if this runs before the view was
        // created they are null.
        param.put("package_name", packageName);
        param.put("device_id", deviceID);

        // Each key is overwritten with an empty string rather than removed, so later reads get
        // empty text.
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
        // The PIN is kept through SharedPrefUtil rather than JTools, so it is cleared separately.
        SharedPrefUtil.saveString("my_pin", "", getContext());

        final Map<String, String> imap = new HashMap<>();
        // ACCESS_TOKEN is not among the cleared keys above, so the removal request still carries
        // the current bearer token.
        imap.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", imap, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(String error) {

            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    // getInt throws if http_code is missing or not numeric; the catch then skips
                    // the toast, so the success message appears only for an exact 200.
                    if (jsonObject.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, false, true);
    }
}
