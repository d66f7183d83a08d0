/*
 * Shows the property hub for one residence unit. It fetches that unit's details once, auto-rotates
 * a promotion banner, and routes buttons to detail screens. onCreateView reads the unit id from
 * the arguments, starts the details request, builds the banner and then wires the buttons. The
 * details callback fills jsonObject and status, which the four detail buttons read before
 * changeFragment swaps in a child screen. The banner runnables share count and post to one
 * main-thread Handler, which onDestroyView clears so that nothing scrolls a destroyed view.
 */
package com.solnevex.community.fragment.newUI.property;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.baner.PromotionBannerAdapter;
import com.solnevex.community.databinding.FragmentPropertyLayoutBinding;
import com.solnevex.community.fragment.newUI.property.myFloorPlan.PropertyMyFloorPlanListFragment;
import com.solnevex.community.fragment.newUI.property.propertyBooking.PropertyBookingFragment;
import com.solnevex.community.fragment.newUI.property.propertyHouseContract.PropertyHouseContractListFragment;
import com.solnevex.community.fragment.newUI.property.propertyMySeeVr.PropertyVRListFragment;
import com.solnevex.community.helper.CirclePagerIndicatorDecoration;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONObject;

public class PropertyManagementFragment extends Fragment {
    FragmentPropertyLayoutBinding mBinding;

    /**
     * Set to true only by a successful details response; until then the detail buttons do nothing.
     */
    boolean status=false;
    /**
     * The whole parsed details response, including its "data" object, handed unchanged to each
     * detail screen.
     */
    JSONObject jsonObject=null;
    int residenceUnitId=0;
    public PropertyManagementFragment(){
    }
    /**
     * Also stores the id in the arguments Bundle, because a fragment recreated by the system goes
     * through the no-argument constructor and can get the id back only from there.
     */
    public PropertyManagementFragment(int rUi){
        residenceUnitId=rUi;
        Bundle args=new Bundle();
        args.putInt("residenceUnitId",rUi);
        setArguments(args);
    }
    /**
     * Index of the banner page being shown, shared by the scrolling and reset runnables.
     */
    int count=0;
    /**
     * Kept so onDestroyView can cancel every pending banner callback.
     */
    Handler bannerHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments take priority over the field, so a recreated instance reads the id saved
        // by the one-argument constructor; with no arguments the id stays 0.
        if (getArguments() != null) {
            residenceUnitId=getArguments().getInt("residenceUnitId");
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_property_layout, container, false);

        // The request is asynchronous, so each button opens its screen only once a successful
        // details response has been stored, and passes that jsonObject.
        getPropertyDetails();
        getBannerPromotion();

        mBinding.bookingBtn.setOnClickListener((view) -> {
            if (status) changeFragment(new PropertyBookingFragment(jsonObject));
        });
        mBinding.btnHouseContract.setOnClickListener((view) -> {
            if (status) changeFragment(new PropertyHouseContractListFragment(jsonObject));
        });
        mBinding.btnFloorPlan.setOnClickListener((view) -> {
            if (status) changeFragment(new PropertyMyFloorPlanListFragment(jsonObject));
        });
        mBinding.btnVr.setOnClickListener((view) -> {
            if (status) changeFragment(new PropertyVRListFragment(jsonObject));
        });
        // The sell and rent buttons only show a notice and do not depend on the details response.
        mBinding.btnSellProperty.setOnClickListener((view) -> {
            Toast.makeText(getActivity(), "Not Available For Now", Toast.LENGTH_LONG).show();
        });
        mBinding.btnRentProperty.setOnClickListener((view) -> {
            Toast.makeText(getActivity(), "Not Available For Now", Toast.LENGTH_LONG).show();
        });
        mBinding.btnBack.setOnClickListener((view) -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        return mBinding.getRoot();
    }


    private void getPropertyDetails() {
        HashMap<String, String> headerData = new HashMap<>();
        // The token is read from stored app data under DeviceInfo.ACCESS_TOKEN and sent as a
        // Bearer header.
        headerData.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // The callback receives the raw response text. A non-JSON body or a missing "status" key
        // throws, the error is printed, and status stays false, so the buttons stay inactive.
        HTTPUtils.getInstance(getActivity()).setGetResponseListener("/residence-units/property-details/"
                        + residenceUnitId
                , headerData, (s) -> {
                    try {
                        JSONObject json = new JSONObject(s);
                        // A response whose status is false is ignored, and any earlier jsonObject
                        // and status are kept.
                        if (json.getBoolean("status")) {
                            jsonObject=json;
                            status=true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sets up a horizontal paged banner that advances one page every 5 seconds and, after reaching
     * the last page, returns to the first.
     */
    private void getBannerPromotion(){
        final Handler mHandler = new Handler(Looper.getMainLooper());
        bannerHandler = mHandler;
        PromotionBannerAdapter promotionBannerAdapter=new PromotionBannerAdapter(getFragmentManager());
        // Moves forward one page per run and stops at the last index. For example, with 3 items
        // count goes from 0 to 1 at 200 ms and from 1 to 2 five seconds later, then stays at 2
        // while the reset takes over.
        final Runnable SCROLLING_RUNNABLE = new Runnable() {

            @Override
            public void run() {
                if (count != promotionBannerAdapter.getItemCount() - 1) {
                    count++;
                }
                mBinding.listBannerProperty.smoothScrollToPosition(count);
                // Reposts itself, so the loop runs until it is removed here or in onDestroyView.
                mHandler.postDelayed(this, 5000);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mBinding.listBannerProperty.setLayoutManager(layoutManager);
        mBinding.listBannerProperty.setAdapter(promotionBannerAdapter);
        mBinding.listBannerProperty.addItemDecoration(new CirclePagerIndicatorDecoration());

        // PagerSnapHelper makes each fling or smooth scroll settle on a single whole banner.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mBinding.listBannerProperty);
        // Rewinds to page 0 and restarts auto-scrolling 2 seconds later.
        final Runnable RESET_RUNNABLE = () -> {
            count = 0;
            mBinding.listBannerProperty.smoothScrollToPosition(count);
            mHandler.postDelayed(SCROLLING_RUNNABLE, 2000);
        };
        mBinding.listBannerProperty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition();
                // Once the last page is fully in view, both runnables are cancelled before the
                // reset is posted. Repeated onScrolled calls while the list settles therefore
                // leave only one reset pending, 2 seconds out.
                if (visibleItemCount == layoutManager.getItemCount() - 1) {
                    mHandler.removeCallbacks(SCROLLING_RUNNABLE);
                    mHandler.removeCallbacks(RESET_RUNNABLE);
                    mHandler.postDelayed(RESET_RUNNABLE, 2000);
                }
            }
        });
        // The first advance comes after 200 ms and each later one after 5000 ms.
        mHandler.postDelayed(SCROLLING_RUNNABLE, 200);
    }

    @Override
    public void onDestroyView() {
        // removeCallbacksAndMessages(null) drops every pending runnable on this handler, so none
        // of them reaches mBinding after the view is gone.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    /**
     * Swaps the given screen into R.id.new_frameLayout and records the transaction on the back
     * stack, so the back button's popBackStack returns to this hub.
     */
    private void changeFragment(Fragment fragment){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.new_frameLayout,fragment);
        ft.addToBackStack(this.getClass().getName());
        ft.commit();
    }


}
