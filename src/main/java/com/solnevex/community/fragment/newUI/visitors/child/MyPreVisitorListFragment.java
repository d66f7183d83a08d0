/*
 * Shows the resident's visiting arrangements requested with qr_status 0 as a paged list.
 * onCreateView inflates the layout and asks for page 1. Each response either replaces the list
 * (page 1) or appends to it, and switches between the list and the empty placeholder.
 * PreVisitorScrollListener is attached once the first page arrives; it raises the shared page
 * field and asks for the next page at the bottom until isEnd is set. Swipe-to-refresh resets both
 * fields and starts again from page 1, and tapping a row or the add button pushes a screen onto
 * the back stack.
 */
package com.solnevex.community.fragment.newUI.visitors.child;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.visitor.PreVisitorAdapter;
import com.solnevex.community.databinding.FragmentPreVisitorLayoutBinding;
import com.solnevex.community.fragment.AddVisitor;
import com.solnevex.community.fragment.newUI.visitors.detail.FragmentDetailPreVisitor;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPreVisitorListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    FragmentPreVisitorLayoutBinding mBinding;
    ViewGroup container;

    /**
     * Page the next response belongs to; the response handler reads this field, not the method
     * argument, so callers set it before calling loadVisitorsPaging, as onRefresh and the scroll
     * listener do.
     */
    int page = 1;
    private JSONArray jsonArray;
    private PreVisitorAdapter preVisitorAdapter;
    /**
     * Set once a page after the first comes back empty, which makes the scroll listener stop
     * asking for more; only onRefresh clears it.
     */
    boolean isEnd = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pre_visitor_layout, container, false);
        this.container = container;

        // The first load goes out before the view is returned; the adapter and scroll listener are
        // wired only when its response arrives.
        loadVisitorsPaging(1 , "0"); ///PreVisitor
        mBinding.imageNoList.setAlpha(127);
        mBinding.addVisitor.setOnClickListener(view -> {
            FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.new_frameLayout , new AddVisitor());
            // The back stack entry lets Back return to this list from the add-visitor screen.
            fr.addToBackStack(getClass().getName());
            fr.commit();
        });

        mBinding.swipeLayout.setOnRefreshListener(this);

        return mBinding.getRoot();
    }

    final void loadVisitorsPaging(int page,String qrStatus){
        // Stays 0 if the stored residence info is not valid JSON or has no id, and the request is
        // still sent with residence_user_id=0.
        int id = 0;
        try{
            JSONObject getData = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getContext()));
            id = getData.getInt("id");
        } catch (JSONException e){
            e.printStackTrace();
        }
        Map map2 = new HashMap();
        map2.put("Authorization" , "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        map2.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        map2.put("Content-Type" , "application/x-www-form-urlencoded");
        String url = "/visiting-arrangements?residence_unit_id="+JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity())+"&residence_user_id="+id+"&qr_status="+qrStatus+"&page="+page;
        Log.e("LISTPREVISITOR","/visiting-arrangements?residence_unit_id="+JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity())+"&residence_user_id="+id+"&qr_status="+qrStatus+"&page="+page);
        // Stops the refresh spinner as soon as the request is queued, not when the response
        // arrives.
        mBinding.swipeLayout.setRefreshing(false);
        HTTPUtils.getInstance(getActivity()).setGetResponseListener(url, map2, new HTTPUtils.ResponseListener() {
            @Override
            public void onResponseListener(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // optJSONArray returns null when data is absent or not an array; the exception
                    // that follows is caught below and the list is left as it was.
                    int length = jsonObject.optJSONArray("data").length();
                    // An empty page after the first only marks the end and keeps the rows already
                    // shown, while an empty page 1 shows the placeholder. Example: page 3 with
                    // data [] sets isEnd; page 1 with data [] hides listMenu.
                    if (length == 0 && MyPreVisitorListFragment.this.page != 1){
                        isEnd = true;
                    } else if (jsonObject.optJSONArray("data").length() == 0){
                        mBinding.llNoHistory.setVisibility(View.VISIBLE);
                        mBinding.listMenu.setVisibility(View.GONE);
                    } else {
                        mBinding.listMenu.setVisibility(View.VISIBLE);
                        mBinding.llNoHistory.setVisibility(View.GONE);
                    }
                    // Page 1 builds a fresh adapter on the response array and attaches the scroll
                    // listener; later pages append each item to jsonArray, the array given to the
                    // adapter, then notify it.
                    if (MyPreVisitorListFragment.this.page == 1) {
                        MyPreVisitorListFragment.this.jsonArray = jsonObject.optJSONArray("data");
                        preVisitorAdapter = new PreVisitorAdapter(jsonArray);
                        preVisitorAdapter.setClickListener(jsonObject1 -> {
                            FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
                            fr.replace(R.id.new_frameLayout , new FragmentDetailPreVisitor(jsonObject1));
                            fr.addToBackStack(getClass().getName());
                            fr.commit();
                        });
                        mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext()));
                        mBinding.listMenu.setAdapter(preVisitorAdapter);
                        mBinding.nestedScrollView.setOnScrollChangeListener(new PreVisitorScrollListener(MyPreVisitorListFragment.this) );
                    } else {
                        for (int i = 0;i < jsonObject.optJSONArray("data").length();i++){
                            jsonArray.put(jsonObject.optJSONArray("data").optJSONObject(i));
                        }
                        preVisitorAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the fields first makes the response take the page 1 branch and rebuild the
        // adapter.
        page = 1;
        isEnd = false;
        loadVisitorsPaging(1,"0");
    }
}
