/*
 * Shows a pull-to-refresh list of contacts for the province in the user's stored residence info,
 * fetched from the emergency-contacts endpoint with the saved access token and language as
 * headers. onCreateView inflates the screen and starts the first load, and each swipe calls
 * loadInbox again, which clears the list and queues a new request. A counter stamps each request
 * so only the newest response builds rows, and each row's call button dials that entry's number.
 * Both failure callbacks show a toast and stop the refresh indicator.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class UsefulContact extends Fragment {

    View view;
    ArrayList<Facility> facilities = new ArrayList<Facility>();
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Counts loadInbox calls that got as far as queuing a request. A response is applied only
     * while its captured value still equals this field, so a slower earlier request cannot add
     * rows after a newer swipe cleared the list. Example: swipes capture 1 and then 2; if response
     * 1 arrives last, 1 != 2 and it returns without touching the list.
     */
    int loadGeneration;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myinbox, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.useful_contact);
        // Kept so the response callback, which runs after onCreateView has returned, can inflate
        // rows against the same parent layout params.
        this.inflater = inflater;
        this.container = container;
        inflater.inflate(R.layout.item_inbox, container, false);
        // The first load starts before the refresh listener is attached; the listener only serves
        // later swipes.
        loadInbox();

        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadInbox();
                    }
                }
        );

        return view;
    }

    public void loadInbox() {
        try {
            // Stored residence info must parse as JSON and hold residence.province_id. If it does
            // not, the outer catch logs the error and stops the refresh indicator; the list is not
            // cleared and no request is sent.
            final JSONObject jsonObject = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            facilities = new ArrayList<Facility>();
            ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            // Incremented before the request is queued, so this callback holds the newest value
            // until another load begins.
            final int generation = ++loadGeneration;
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/emergency-contacts?province_id=" + jsonObject.getJSONObject("residence").getString("province_id"), headers, null, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject object) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    try {
                        // Rows follow the server's order. An empty data array leaves the list
                        // empty and still stops the indicator.
                        final JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final View convertView = inflater.inflate(R.layout.item_contact, container, false);

                            ((TextView) convertView.findViewById(R.id.txt_name)).setText("" + jsonArray.getJSONObject(i).getString("name"));
                            ((TextView) convertView.findViewById(R.id.txt_address)).setText(jsonArray.getJSONObject(i).getString("contact_prefix") + jsonArray.getJSONObject(i).getString("contact_no"));

                            // Final copy of the index so the click listener rereads this entry
                            // from jsonArray when tapped, not when the row is built.
                            final int tempid = i;
                            convertView.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    try {
                                        Log.e("tracer", "tel:+" + jsonArray.getJSONObject(tempid).getString("contact_prefix") + jsonArray.getJSONObject(tempid).getString("contact_no"));
                                        // ACTION_CALL places the call directly and needs the
                                        // CALL_PHONE permission; a missing permission or a bad
                                        // entry throws, and the catch below only prints it.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + jsonArray.getJSONObject(tempid).getString("contact_no") + ""));
                                        startActivity(intent);
                                    } catch (Throwable e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }
                            });


                            ((LinearLayout) view.findViewById(R.id.list_items)).addView(convertView);
                        }
                        // Only reached after every row was built. An exception mid-loop leaves the
                        // refresh indicator as it was.
                        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
                        swipeRefreshLayout.setRefreshing(false);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray object) {

                }

                @Override
                public void completedWithFailed(JSONObject object) {
                    // The list was cleared before the request was sent, so a failure leaves it
                    // empty apart from this toast.
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                }

                @Override
                public void completedWithFailed(String msg) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                }
            }, true, true);
        } catch (Throwable e) {
            e.printStackTrace();
            ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
        }
    }
}
