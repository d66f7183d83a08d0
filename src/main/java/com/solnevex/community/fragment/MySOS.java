/*
 * Builds the emergency-call screen, where two buttons each dial a number read from locally stored
 * JSON: one for the guard and one for the receptionist. onCreateView inflates the layout, records
 * "sos" as the home activity's current page and wires both buttons. It hides the receptionist
 * button when its stored number is empty. loadInbox is a separate path: it requests announcements
 * for the stored residence and appends one row per item to list_items. It uses the view, inflater
 * and container saved by onCreateView, so it must run after that method.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class MySOS extends Fragment {


    /**
     * Root view from onCreateView; the loadInbox response callback looks up list_items in it.
     */
    View view;
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * The container and inflater are saved so the asynchronous announcement callback can inflate
     * rows after onCreateView has returned.
     */
    ViewGroup container;
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mysos, container, false);
        // A static field on the home activity that records which page is showing; this screen sets
        // it to "sos".
        HomeCommunity.currentPageView = "sos";

        this.inflater = inflater;
        this.container = container;
        view.findViewById(R.id.btn_guard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("sos_log", JTools.loadData(DeviceInfo.CONST_GUARD_INFO, getActivity()));
                    Log.e("sos_log", "tel:+"+new JSONArray(JTools.loadData(DeviceInfo.CONST_GUARD_INFO, getActivity())).getJSONObject(0).getJSONObject("user").getString("contact_prefix")+new JSONArray(JTools.loadData(DeviceInfo.CONST_GUARD_INFO, getActivity())).getJSONObject(0).getJSONObject("user").getString("contact_no"));
                    // Only the first guard entry's contact_no is dialled; contact_prefix appears
                    // only in the log. An empty array, a missing key or unparseable stored data
                    // throws, and the catch shows the failure message, so nothing is dialled.
                    Uri number = Uri.parse("tel:" + new JSONArray(JTools.loadData(DeviceInfo.CONST_GUARD_INFO, getActivity())).getJSONObject(0).getJSONObject("user").getString("contact_no"));
                    // ACTION_CALL dials at once without the dialer screen. Without the CALL_PHONE
                    // permission the platform throws SecurityException, and the catch below shows
                    // the failure message.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                    startActivity(callIntent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Receptionist info is stored as a single JSON object, while guard info is an array.
        // Unparseable data, nothing stored or a missing contact_no throws into the empty catch, so
        // the button stays visible and a tap leads to the failure toast.
        try {
            if (new JSONObject(JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getActivity())).getString("contact_no").equalsIgnoreCase("")){
                view.findViewById(R.id.btn_recieptist).setVisibility(View.GONE);
            }
        }catch (Throwable e){

        }
        view.findViewById(R.id.btn_recieptist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("sos_log", "abcdefg " + JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getActivity()));
                    Log.e("sos_log", "tel:" + new JSONObject(JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getActivity())).getString("contact_no"));
                    // The stored contact_no is dialled as it is, with no prefix added.
                    Uri number = Uri.parse("tel:" + new JSONObject(JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, getActivity())).getString("contact_no"));
                    Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                    startActivity(callIntent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Sends the stored bearer token and language as headers. For each entry in the response's data
     * array it inflates an item_claims row with title, description and image and appends it to
     * list_items. Rows already in list_items are left in place.
     */
    public void loadInbox() {
        facilities = new ArrayList<>();
        Map<String, String> mheader = new HashMap<String, String>();
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // The URL is the server base plus /announcements, with the stored residence id as the
        // residence_id query parameter.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/announcements?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()), mheader, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                try {
                    // A missing data array, or an item without title, description or image_url,
                    // jumps to the catch; rows appended for earlier items stay on screen.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        View reminderItems = inflater.inflate(R.layout.item_claims, container, false);
                        ((TextView) reminderItems.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(i).getString("title"));
                        ((TextView) reminderItems.findViewById(R.id.txt_desc)).setText("" + jsonArray.getJSONObject(i).getString("description"));
                        // Picasso fetches each image asynchronously and fills the row's ImageView
                        // when it arrives, after the row has already been added.
                        Picasso.with(getContext())
                                .load("" + jsonArray.getJSONObject(i).getString("image_url"))
                                .into(((ImageView) reminderItems.findViewById(R.id.img_claims)));
                        ((LinearLayout) view.findViewById(R.id.list_items)).addView(reminderItems);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedWithFailed(String response) {

            }

            @Override
            public void completedWithFailed(JSONObject response) {
                // Only the JSONObject failure form shows the failure toast; the String form does
                // nothing.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }
}
