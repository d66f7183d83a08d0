/*
 * Builds the alert screen with three buttons, each of which asks for confirmation and passes an
 * action code "1", "2" or "3". It can also fill the list_items area with announcements fetched
 * from the server. onCreateView stores the inflater and container that loadInbox later uses for
 * each row, so loadInbox must run only after the view exists. loadInbox sends a GET with the
 * stored access token and language, and on success it replaces the rows with one item per element
 * of the response's data array.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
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
import com.solnevex.community.request.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyAlert extends Fragment {

    LayoutInflater inflater;
    ViewGroup container;
    View view;
    ArrayList<Facility> facilities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myalert, container, false);

        // Marks the current page as "toHome" in the home activity's shared state each time this
        // view is created.
        HomeCommunity.currentPageView = "toHome";
        this.inflater = inflater;
        this.container = container;

        view.findViewById(R.id.btn_ambulance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes its own prompt and code: 1 here, 2 for police, 3 for call
                // back.
                Utils.showConfirmationAlert(getActivity(), getString(R.string.sure_ambulance), "1");
            }
        });
        view.findViewById(R.id.btn_police).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showConfirmationAlert(getActivity(), getString(R.string.sure_police), "2");
            }
        });
        view.findViewById(R.id.btn_callback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showConfirmationAlert(getActivity(), "Are you sure you want to call back?", "3");
            }
        });


        return view;
    }

    public void loadInbox() {
        // The list is reset, and rows already in list_items are removed when the response arrives,
        // so each call replaces the existing rows.
        facilities = new ArrayList<>();
        Map<String, String> headers = new HashMap<>();
        // Token and language come from stored data; for example, a stored code "th" is sent as
        // Content-Language: th.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        // method 0 is a GET request
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/announcements?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject json) {

                try {
                    // getJSONArray runs before the old rows are removed, so a response with no
                    // data array throws into the outer catch and leaves the current rows on
                    // screen.
                    JSONArray jsonData = json.getJSONArray("data");
                    ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
                    // getString throws on a missing key, and the catch inside the loop then skips
                    // that item only.
                    for (int i = 0; i < jsonData.length(); i++) {
                        try {
                            // Each row is inflated against the stored container for its layout
                            // params but not attached, then added to list_items.
                            View v = inflater.inflate(R.layout.item_claims, container, false);
                            ((TextView) v.findViewById(R.id.txt_title)).setText(""+jsonData.getJSONObject(i).getString("title"));
                            ((TextView) v.findViewById(R.id.txt_desc)).setText(""+jsonData.getJSONObject(i).getString("description"));
                            // Picasso loads the image_url into the row's ImageView asynchronously.
                            Picasso.with(getContext()).load(""+jsonData.getJSONObject(i).getString("image_url")).into(((ImageView) v.findViewById(R.id.img_claims)));
                            ((LinearLayout) view.findViewById(R.id.list_items)).addView(v);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray json) {

            }

            @Override
            public void completedWithFailed(JSONObject json) {
                // The callback can arrive after the fragment is detached, when getActivity is
                // null, so the toast is skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void completedWithFailed(String json) {

            }
        }, true, true);
    }
}
