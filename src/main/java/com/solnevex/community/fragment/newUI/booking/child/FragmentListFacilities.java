/*
 * Loads the facilities of the stored residence into a list, and tapping one opens a booking form
 * for it. The response's "data" array feeds the adapter directly. The adapter's click callback
 * passes the tapped item to a new BookFacility fragment, which replaces the activity's main
 * container with a back-stack entry so Back returns to this list. Empty or failing responses show
 * the no-history panel.
 */
package com.solnevex.community.fragment.newUI.booking.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.booking.FacilitiesItemAdapter;
import com.solnevex.community.databinding.FragmentListFacilitiesLayoutBinding;
import com.solnevex.community.fragment.BookFacility;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentListFacilities extends Fragment {

    FragmentListFacilitiesLayoutBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_facilities_layout, container, false);

        getData();

        // Half opacity (127 of 255) for the empty-state image.
        mBinding.imageNoList.setAlpha(127);

        return mBinding.getRoot();
    }

    private void getData() {
        HashMap<String, String> authen_header = new HashMap<>();
        authen_header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        authen_header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        authen_header.put("Accept", "application/json");
        authen_header.put("Content-Type", "application/x-www-form-urlencoded");

        // Only the residence id filters this request; unlike the bookings tab, no user id is sent.
        String endPoint = "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity());
        HTTPUtils.getInstance(getActivity()).setGetResponseListener(endPoint, authen_header, response -> {
            try {
                JSONObject loginResponse = new JSONObject(response);
                JSONArray dataArray = loginResponse.optJSONArray("data");
                // With no facilities, the list is hidden and the empty panel is shown, yet the
                // adapter is still built and attached.
                if (dataArray.length() == 0) {
                    mBinding.listMenu.setVisibility(View.GONE);
                    mBinding.llNoHistory.setVisibility(View.VISIBLE);
                }

                FacilitiesItemAdapter adapter = new FacilitiesItemAdapter(dataArray);
                adapter.setClickListener(data -> {
                    // Uses the activity's fragment manager, not the child manager, so the form
                    // goes into the activity's new_frameLayout container rather than a page inside
                    // the pager.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.new_frameLayout, new BookFacility(data));
                    // The back-stack entry is named after this class, and Back pops the form to
                    // restore the previous container content.
                    transaction.addToBackStack(this.getClass().getName());
                    transaction.commit();
                });

                mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext()));
                mBinding.listMenu.setAdapter(adapter);

            } catch (Exception e) {
                // Any parsing or binding failure, including an absent "data" array, is printed
                // and hides the list behind the no-history panel.
                e.printStackTrace();
                mBinding.listMenu.setVisibility(View.GONE);
                mBinding.llNoHistory.setVisibility(View.VISIBLE);
            }

        });
    }

}
