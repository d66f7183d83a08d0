/*
 * Loads the signed-in resident's parcels page by page from the server and shows them in a list
 * inside a nested scroll view. The first response builds the list, adapter and scroll listener.
 * Reaching the bottom of the scroll view requests the next page, whose items are appended to the
 * same list. The response handler and the scroll listener share the page counter and the isEnd and
 * isLoading flags, which keep requests one at a time and stop them once a later page comes back
 * empty. Tapping a parcel opens its detail screen.
 */
package com.solnevex.community.fragment.newUI.parcel.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.parcel.ParcelAdapter;
import com.solnevex.community.databinding.FragmentParcelListBinding;
import com.solnevex.community.fragment.newUI.parcel.detail.ParcelDetailFragment;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.model.ParcelModel;
import com.solnevex.community.request.DeviceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParcelListFragment extends Fragment {
    FragmentParcelListBinding mBinding;

    /**
     * Gson needs this captured type to build an ArrayList of ParcelModel from the JSON array,
     * since the element type is erased at runtime.
     */
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<ParcelModel>>() {
    }.getType();

    private ArrayList<ParcelModel> parcelModels;
    private ParcelAdapter parcelAdapter;

    /**
     * page is the next page to request, starting at 1. isEnd is set once a later page is empty,
     * and isLoading is true while a scroll-triggered request is pending.
     */
    int page = 1;
    boolean isEnd = false;
    boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_parcel_list, container, false);
        mBinding = DataBindingUtil.bind(root);
        // Drawn at about half opacity on the 0 to 255 alpha scale.
        mBinding.imageNoList.setAlpha(127);

        // Reset so a recreated view starts again from the first page.
        page = 1;
        isEnd = false;
        getData();

        return mBinding.getRoot();
    }

    final void getData() {
        Map map = new HashMap();
        map.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        map.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        map.put("Accept", "application/json");
        map.put("Content-Type", "application/x-www-form-urlencoded");

        String url = "/parcels?residence_unit_id=" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()) + "&resident_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "&page=" + String.valueOf(page);

        HTTPUtils.getInstance(getActivity()).setGetResponseListener(url, map, response -> {
            // Cleared first so the next bottom-of-scroll event may request another page.
            isLoading = false;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray dataArrays = jsonObject.optJSONArray("data");

                // An empty array on page 1 means no parcels at all and shows the empty-state
                // layout. An empty array on a later page only marks the end of paging.
                if (jsonObject.optJSONArray("data").length() == 0 && page != 1) {
                    isEnd = true;
                } else if (jsonObject.optJSONArray("data").length() == 0) {
                    mBinding.listMenu.setVisibility(View.GONE);
                    mBinding.llNoHistory.setVisibility(View.VISIBLE);
                } else {
                    mBinding.listMenu.setVisibility(View.VISIBLE);
                    mBinding.llNoHistory.setVisibility(View.GONE);
                }

                // Page 1 replaces the list and adapter. Later pages append to parcelModels, the
                // list the adapter was built with, and then refresh the adapter.
                if (page == 1) {
                    parcelModels = gson.fromJson(dataArrays.toString(), type);
                    parcelAdapter = new ParcelAdapter(parcelModels);
                    parcelAdapter.setTriggerListener(parcelModel -> {
                        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                        fm.replace(R.id.new_frameLayout, new ParcelDetailFragment(parcelModel));
                        // Added to the back stack so going back from the detail screen returns
                        // here.
                        fm.addToBackStack(this.getClass().getName());
                        fm.commit();
                    });
                    mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext()));
                    mBinding.listMenu.setAdapter(parcelAdapter);

                    // Load the next page once the list is scrolled to the bottom
                    mBinding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Fires only when scrolled exactly to the bottom: with content 2000 px
                            // tall in an 800 px viewport, scrollY must equal 1200.
                            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isEnd && !isLoading) {
                                isLoading = true;
                                page = page + 1;
                                getData();
                            }
                        }
                    });
                } else {
                    ArrayList<ParcelModel> models = gson.fromJson(dataArrays.toString(), type);
                    parcelModels.addAll(models);
                    parcelAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

}
