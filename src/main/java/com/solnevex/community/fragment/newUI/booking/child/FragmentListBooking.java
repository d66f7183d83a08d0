/*
 * Fetches the signed-in user's facility bookings for the stored residence and shows them in a
 * vertical list. Token, language, user id and residence id are read from stored device data, and
 * the response's "data" array is handed unchanged to the list adapter. An empty or unreadable
 * response reveals the no-history panel instead.
 */
package com.solnevex.community.fragment.newUI.booking.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.booking.MyBookingAdapter;
import com.solnevex.community.databinding.FragmentListMyBookingLayoutBinding;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentListBooking extends Fragment {

    FragmentListMyBookingLayoutBinding mBinding;

    public FragmentListBooking() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_my_booking_layout, container, false);

        // Alpha 127 of 255 draws the empty-state image at about half opacity.
        mBinding.imageNoList.setAlpha(127);

        // The request is issued every time the view is created, so a recreated view reloads the
        // list.
        getData();
        return mBinding.getRoot();
    }

    private void getData() {
        // Headers for the GET request: a bearer token, the stored language, and JSON as the
        // accepted response type.
        HashMap<String, String> authen_header = new HashMap<>();
        authen_header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        authen_header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        authen_header.put("Accept", "application/json");
        authen_header.put("Content-Type", "application/x-www-form-urlencoded");

        // Both ids are concatenated unencoded into the query string; for example, user 7 and
        // residence 3 give /facility-bookings?user_id=7&residence_id=3.
        String endPoint = "/facility-bookings?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "&residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity());
        HTTPUtils.getInstance(getActivity()).setGetResponseListener(endPoint, authen_header, response -> {
            try {
                JSONObject loginResponse = new JSONObject(response);
                JSONArray dataArray = loginResponse.optJSONArray("data");
                // An empty array swaps the list for the no-history panel, but the adapter is still
                // attached below with zero items.
                if (dataArray.length() == 0) {
                    mBinding.listMenu.setVisibility(View.GONE);
                    mBinding.llNoHistory.setVisibility(View.VISIBLE);
                }

                mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext()));
                MyBookingAdapter adapter = new MyBookingAdapter(dataArray);
                mBinding.listMenu.setAdapter(adapter);

            } catch (Exception e) {
                // Any failure while parsing or binding, including an absent "data" array, is
                // printed. The screen then shows the no-history panel.
                e.printStackTrace();
                mBinding.listMenu.setVisibility(View.GONE);
                mBinding.llNoHistory.setVisibility(View.VISIBLE);
            }
        });
    }

}
