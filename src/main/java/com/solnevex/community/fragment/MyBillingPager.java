/*
 * One page of the billing pager: it lists billing records of billing_type for residenceUnitId.
 * They are requested when the view is created and again on pull-to-refresh. The isLoading flag
 * stops a refresh from starting while a request is still running, and every callback clears that
 * flag along with the refresh spinner. A successful response switches between the list and an
 * empty-state panel, and installs a new BillingAdapter. Row taps open BillingDetails for the
 * tapped payment and pass billing_type along.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.SpaceDecoration;
import com.solnevex.community.request.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyBillingPager extends Fragment {
    private View view;
    private boolean isLoading = false;

    /**
     * Path segment for the request URL and the type handed to BillingDetails, for example
     * "bill-reminders".
     */
    public String billing_type = "";
    BillingAdapter billingAdapter;
    ArrayList<JSONObject> jsonObjects;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private LayoutInflater inflater;
    private ViewGroup container;

    String residenceUnitId = "";

    /**
     * Android recreates fragments through this no-argument constructor, and in that case
     * residenceUnitId and billing_type stay empty.
     */
    public MyBillingPager(){
    }

    public MyBillingPager(String residenceUnitId, String billing_type){
        this.residenceUnitId = residenceUnitId;
        this.billing_type = billing_type;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_billing_pager, paramViewGroup, false);
        this.inflater = inflater;
        this.container = paramViewGroup;

        view.findViewById(R.id.bar_title).setOnClickListener((View paramAnonymousView) -> {
            try {
                // The property-manager flag wins over the guard flag; with neither flag set,
                // MyHome is shown.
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

        // Both views must be looked up before loadMyBilling runs, because it calls setRefreshing
        // on swipeRefreshLayout straight away.
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        recyclerView = view.findViewById(R.id.list_items);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // While a request is running, a second pull only hides the spinner again and does not
            // queue another request.
            if (!isLoading) loadMyBilling(); else swipeRefreshLayout.setRefreshing(false);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceDecoration((int) 24, false));

        // The first load starts as soon as the view is built.
        loadMyBilling();

        return view;
    }

    private void loadMyBilling() {
        this.isLoading = true;
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this.getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this.getActivity()));

        // Shows the spinner for loads that a pull did not start, such as the first one.
        swipeRefreshLayout.setRefreshing(true);

        String uri = String.format("%s/%s/summary/%s/%s", DeviceInfo.SERVER, billing_type, JTools.loadData(DeviceInfo.CONST_USER_ID, this.getActivity()), residenceUnitId);
        // "Billing" in any letter case selects the summary endpoint, and every other type uses the
        // list endpoint. For type "bill-reminders", user id "42" and unit "7", the URL is
        // "<SERVER>/bill-reminders/list/42/7".
        if(billing_type.equalsIgnoreCase("Billing")){
            uri = String.format("%s/%s/summary/%s/%s", DeviceInfo.SERVER, billing_type, JTools.loadData(DeviceInfo.CONST_USER_ID, this.getActivity()), residenceUnitId);
        }else{
            uri = String.format("%s/%s/list/%s/%s", DeviceInfo.SERVER, billing_type, JTools.loadData(DeviceInfo.CONST_USER_ID, this.getActivity()), residenceUnitId);
        }
        Log.e("quill", uri);

        JRequest.getInstance().StringReqQueue(
                this.getActivity(),
                (byte) 0,
                uri,
                headers,
                null,
                new JRequest.CompletedDataProcess() {
                    // An array response ends loading without changing the list or the empty-state
                    // panel.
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
                            // An empty data array shows ll_no_history and hides scroll_list; one
                            // or more rows reverse this.
                            if (data.length() ==0 ) {
                                view.findViewById(R.id.ll_no_history).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.scroll_list).setVisibility(View.GONE);
                            }else{
                                view.findViewById(R.id.ll_no_history).setVisibility(View.GONE);
                                view.findViewById(R.id.scroll_list).setVisibility(View.VISIBLE);
                            }
                            // The list and adapter are rebuilt on each success, so a refresh
                            // replaces earlier rows.
                            jsonObjects = new ArrayList<>();
                            jsonObjects.clear();

                            for (int i=0; i<data.length(); i++) {
                                jsonObjects.add(data.getJSONObject(i));
                            }

                            billingAdapter = new BillingAdapter(getActivity(), jsonObjects, residenceUnitId);
                            // Tapping a row opens BillingDetails for that paymentId with this
                            // page's billing_type; if loadFragment throws, changeFragment does the
                            // same switch directly.
                            billingAdapter.setOnClick(paymentId -> {
                                try {
                                    HomeCommunity.home.loadFragment(new BillingDetails(paymentId, residenceUnitId, false, billing_type));
                                } catch (Exception ex) {
                                    changeFragment(paymentId);
                                }
                            });
                            billingAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(billingAdapter);
                        } catch (Throwable ex) {
                            // On a parse failure the empty-state panel is shown, as for an empty
                            // result, and isLoading is cleared so a later pull can try again.
                            ex.printStackTrace();
                            isLoading = false;
                            view.findViewById(R.id.ll_no_history).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.scroll_list).setVisibility(View.GONE);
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
                false,
                true
        );
    }

    /**
     * Replaces whatever is in new_frameLayout with BillingDetails and records the transaction on
     * the back stack under this class's full name, so Back returns to this page.
     */
    private void changeFragment(String paymentId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.new_frameLayout, new BillingDetails(paymentId, residenceUnitId, false, billing_type));
        ft.addToBackStack(this.getClass().getName());
        ft.commit();
    }
}
