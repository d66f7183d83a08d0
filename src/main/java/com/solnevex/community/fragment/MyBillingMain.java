/*
 * Shows the billing screen as a tab pager with a single page titled "Bill Reminder": a
 * MyBillingPager for the "bill-reminders" type, scoped to residenceUnitId. Tapping the title bar
 * goes to the home screen that matches the user's role, and pops the back stack instead if
 * loadFragment throws. loadMyBilling builds a billing summary list from a server response.
 * changeFragment opens BillingDetails for a tapped payment through a manual fragment transaction,
 * which is used when loadFragment fails.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.request.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyBillingMain extends Fragment {

    private View view;
    private boolean isLoading = false;
    private LayoutInflater inflater;
    private ViewGroup container;

    BillingAdapter billingAdapter;
    ArrayList<JSONObject> jsonObjects;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ViewPager viewFragment;
    TabLayout tabLayout;

    /**
     * Empty unless the one-argument constructor sets it; it is passed to the pager page and used
     * in request URLs and in BillingDetails.
     */
    String residenceUnitId = "";

    /**
     * Android recreates fragments through this no-argument constructor, and in that case
     * residenceUnitId stays empty.
     */
    public MyBillingMain(){
    }

    public MyBillingMain(String residenceUnitId){
         this.residenceUnitId = residenceUnitId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_billing_main, paramViewGroup, false);
        this.inflater = inflater;
        this.container = paramViewGroup;

        view.findViewById(R.id.bar_title).setOnClickListener((View paramAnonymousView) -> {
            try {
                // The flags are checked in order, so a user flagged as both property manager and
                // guard goes to MyPMHome; with neither flag set, MyHome is shown.
                if(DeviceInfo.isPropertyManager) { //This is Property Manager
                    HomeCommunity.home.loadFragment(new MyPMHome());
                }else if(DeviceInfo.isGuard){ //This is Security
                    HomeCommunity.home.loadFragment(new MySCHome());
                }else {
                    HomeCommunity.home.loadFragment(new MyHome());
                }
            } catch (Exception ex) {
                // If switching fragments throws, the activity goes back one step on its back stack
                // instead.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        viewFragment = view.findViewById(R.id.vp_view);
        tabLayout = view.findViewById(R.id.al_tab_layout);

        setupViewPager(viewFragment);

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are created with getChildFragmentManager, so they belong to this fragment; only
        // the "Bill Reminder" page is added, so the pager holds a single page at index 0.
        ViewPagerAdapter2 adapter = new ViewPagerAdapter2(getChildFragmentManager());

        //Bill Reminder
        adapter.addFragment(new MyBillingPager(residenceUnitId, "bill-reminders"), "Bill Reminder");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if(i == 1) {
                    boolean loaded = HomeCommunity.paidCheck;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void loadMyBilling() {
        // Each of the four callbacks below clears isLoading again.
        this.isLoading = true;
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this.getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this.getActivity()));

        // With stored user id "42" and unit "7", the request goes to
        // "<SERVER>/billing/summary/42/7".
        JRequest.getInstance().StringReqQueue(
                this.getActivity(),
                (byte) 0,
                String.format("%s/billing/summary/%s/%s", DeviceInfo.SERVER, JTools.loadData(DeviceInfo.CONST_USER_ID, this.getActivity()), residenceUnitId),
                headers,
                null,
                new JRequest.CompletedDataProcess() {
                    // An array response ends loading without touching the list.
                    @Override
                    public void completedSuccess(JSONArray responseObj) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedSuccess(JSONObject responseObj) {
                        try {
                            JSONArray data = responseObj.getJSONArray("data");
                            isLoading = false;
                            // Each success builds a new list and a new adapter, so earlier rows
                            // are replaced, not appended.
                            jsonObjects = new ArrayList<>();
                            jsonObjects.clear();

                            for (int i=0; i<data.length(); i++) {
                                jsonObjects.add(data.getJSONObject(i));
                            }

                            billingAdapter = new BillingAdapter(getActivity(), jsonObjects, residenceUnitId);
                            // Tapping a row opens BillingDetails for that paymentId with type
                            // "billing"; if loadFragment throws, changeFragment does the same
                            // switch directly.
                            billingAdapter.setOnClick(paymentId -> {
                                try {
                                    HomeCommunity.home.loadFragment(new BillingDetails(paymentId, residenceUnitId, false, "billing"));
                                } catch (Exception ex) {
                                    changeFragment(paymentId);
                                }
                            });
                            billingAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(billingAdapter);
                        } catch (Throwable ex) {
                            // A response with no "data" array, or with an entry that is not an
                            // object, is only printed, and the previously set adapter stays in
                            // place.
                            ex.printStackTrace();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedWithFailed(String msg) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                true,
                true
        );
    }

    private void changeFragment(String paymentId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replaces whatever is in new_frameLayout and records the transaction on the back stack
        // under this class's full name, so Back returns to this screen.
        ft.replace(R.id.new_frameLayout, new BillingDetails(paymentId, residenceUnitId, false, "billing"));
        ft.addToBackStack(this.getClass().getName());
        ft.commit();
    }
}
