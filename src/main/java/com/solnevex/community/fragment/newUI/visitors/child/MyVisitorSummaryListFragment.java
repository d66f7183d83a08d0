/*
 * Lists the resident's visiting arrangements requested with qr_status 1, paged like the
 * pre-visitor list: page 1 replaces the adapter, later pages asked for by SummaryScrollListener
 * are appended, and isEnd stops paging once a later page is empty. A row can also open a confirm
 * dialog. On confirm the record is posted to its estamp path or its status path, chosen by
 * isStamp. A successful post opens a response dialog whose callback reloads from page 1 through
 * onRefresh, so the list shows the change; failures are only logged.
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
import com.solnevex.community.adapter.newUIAdapter.visitor.SummaryVisitorAdapter;
import com.solnevex.community.databinding.FragmentVisitorSumaryLayoutBinding;
import com.solnevex.community.dialog.DialogConfirmVisitor;
import com.solnevex.community.dialog.DialogResponseVisitor;
import com.solnevex.community.fragment.newUI.visitors.detail.FragmentDetailSummaryVisitor;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVisitorSummaryListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    FragmentVisitorSumaryLayoutBinding mBinding;
    /**
     * Page the next response belongs to; the response handler reads this field rather than the
     * argument, so onRefresh and the scroll listener set it before calling loadVisitorsPaging.
     */
    int page = 1;
    /**
     * Set when a later page returns empty so the scroll listener stops; cleared only by onRefresh.
     */
    boolean isEnd = false;
    private JSONArray jsonArray;
    private SummaryVisitorAdapter summaryVisitorAdapter;
    private DialogConfirmVisitor dialogConfirmVisitor;
    private DialogResponseVisitor dialogResponseVisitor;
    private JSONArray residenceArray;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_visitor_sumary_layout, container, false);
        // Empty until the page 1 response replaces it with the server's data array.
        jsonArray = new JSONArray();
        loadVisitorsPaging(1,"1");
        mBinding.imageNoList.setAlpha(127);

        mBinding.swipeLayout.setOnRefreshListener(this);

        return mBinding.getRoot();
    }

    final void loadVisitorsPaging(int page,String status){
        // Stays 0 if the stored residence info cannot be parsed or has no id; the request still
        // goes out with residence_user_id=0.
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
        String url = "/visiting-arrangements?residence_unit_id="+JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity())+"&residence_user_id="+id+"&qr_status="+status+"&page="+page;
        Log.e("SUMMARYLIST","/visiting-arrangements?residence_unit_id"+ JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity())+"&residence_user_id="+id+"&qr_status="+status+"&page="+page);
        // The spinner is stopped when the request is queued, not when it completes.
        mBinding.swipeLayout.setRefreshing(false);
        HTTPUtils.getInstance(getActivity()).setGetResponseListener(url, map2, new HTTPUtils.ResponseListener() {
            @Override
            public void onResponseListener(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // optJSONArray gives null for a missing data key; the exception that follows
                    // is caught below and nothing on screen changes.
                    int length = jsonObject.optJSONArray("data").length();
                    // An empty later page sets isEnd and keeps the shown rows; an empty page 1
                    // shows the placeholder. Example: page 2 with data [] ends paging; page 1 with
                    // data [] hides listMenu.
                    if (length == 0 && MyVisitorSummaryListFragment.this.page != 1){
                        isEnd = true;
                    } else if (jsonObject.optJSONArray("data").length() == 0){
                        mBinding.llNoHistory.setVisibility(View.VISIBLE);
                        mBinding.listMenu.setVisibility(View.GONE);
                    } else {
                        mBinding.listMenu.setVisibility(View.VISIBLE);
                        mBinding.llNoHistory.setVisibility(View.GONE);
                    }
                    // Page 1 creates the adapter, its two listeners and the scroll listener; later
                    // pages append into jsonArray, the array given to the adapter, and notify it.
                    if (MyVisitorSummaryListFragment.this.page == 1) {
                        MyVisitorSummaryListFragment.this.jsonArray = jsonObject.optJSONArray("data");
                        summaryVisitorAdapter = new SummaryVisitorAdapter(jsonArray);
                        summaryVisitorAdapter.setClickListener(jsonObject1 -> {
                            FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
                            fr.replace(R.id.new_frameLayout , new FragmentDetailSummaryVisitor(jsonObject1));
                            fr.addToBackStack(getClass().getName());
                            fr.commit();
                        });
                        // Passes the row's isStamp flag and record to the confirm dialog, which
                        // decides which endpoint is posted.
                        summaryVisitorAdapter.setDialogShowListener((isStamp, jsonObject1) -> showConfirmDialog(isStamp,jsonObject1));
                        mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext()));
                        mBinding.listMenu.setAdapter(summaryVisitorAdapter);
                        mBinding.nestedScrollView.setOnScrollChangeListener(new SummaryScrollListener(MyVisitorSummaryListFragment.this));
                    } else {
                        for (int i = 0;i < jsonObject.optJSONArray("data").length();i++){
                            jsonArray.put(jsonObject.optJSONArray("data").optJSONObject(i));
                        }
                        summaryVisitorAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void stampVisitor(boolean isStamp,JSONObject jsonObject){
        // The visitor_id from the row record picks the record in the request path.
        String visitorId = jsonObject.optString("visitor_id");

        Map data = new HashMap<>();

        data.put("estamp_by_type",1);
        // Integer.valueOf throws NumberFormatException if the stored user id is not numeric,
        // before any request is sent.
        data.put("estamp_by", Integer.valueOf(JTools.loadData(DeviceInfo.CONST_USER_ID,getActivity())));
        // The unit id is sent as a string while estamp_by goes as a number.
        data.put("residence_unit_id",""+JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity()));

        Map params = new HashMap<>();
        params.put("Authorization","Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language",JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        params.put("Accept" , "application/json");
        params.put("Content-Type" , "application/json");
        // Body and headers match putStampVisitorData; only the path differs, ending in /estamp
        // here.
        JRequest.getInstance().JSONObjectReqQueue(getActivity(),
                (byte) 2 ,
                DeviceInfo.SERVER + "/visitor-records/"+ visitorId +"/estamp", params, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    showResponseDialog(isStamp,jsonObject);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            @Override
            public void completedSuccess(JSONArray jsonArray) {
            }

            @Override
            public void completedWithFailed(String s) {
                Log.e("error",s);
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                Log.e("error",jsonObject.toString());
            }
        } , false , true);
    }
    /**
     * Sends the same payload as stampVisitor to the record's /status path; showConfirmDialog picks
     * it when isStamp is false.
     */
    private void putStampVisitorData(boolean isStamp,JSONObject jsonObject){
        String visitorId = jsonObject.optString("visitor_id");

        Map data = new HashMap<>();

        data.put("estamp_by_type",1);
        data.put("estamp_by", Integer.valueOf(JTools.loadData(DeviceInfo.CONST_USER_ID,getActivity())));
        data.put("residence_unit_id",""+JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity()));
        Log.v("TESTA",JTools.loadData(DeviceInfo.CONST_USER_ID,getActivity())+" "+JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity()));

        Map params = new HashMap<>();
        params.put("Authorization","Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language",JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        params.put("Accept" , "application/json");
        params.put("Content-Type" , "application/json");
        JRequest.getInstance().JSONObjectReqQueue(getActivity(),
                (byte) 2 ,
                DeviceInfo.SERVER + "/visitor-records/"+ visitorId +"/status" , params, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    showResponseDialog(isStamp,jsonObject);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            @Override
            public void completedSuccess(JSONArray jsonArray) {
            }

            @Override
            public void completedWithFailed(String s) {
                Log.e("error",s);
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                Log.e("error",jsonObject.toString());
            }
        } , false , true);
    }
    private void showResponseDialog(boolean isStamp,JSONObject jsonObject){
        Log.v("testaa","YUHU1");
        // Kept in a field so the callback can dismiss it after starting the reload.
        dialogResponseVisitor = new DialogResponseVisitor(getActivity(), isStamp, jsonObject, () -> {
            onRefresh();
            dialogResponseVisitor.dismiss();
        });
        dialogResponseVisitor.show();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog fills the window; the size is
        // set after show().
        dialogResponseVisitor.getWindow().setLayout(-1,-1);
    }
    private void showConfirmDialog(boolean isStamp , JSONObject jsonObject){
        // The confirm callback starts the request and then dismisses; the response dialog opens
        // later from the request's success callback.
        dialogConfirmVisitor = new DialogConfirmVisitor(getActivity(), isStamp, jsonObject, () -> {
            if (isStamp){
                stampVisitor(isStamp, jsonObject);
            } else {
                putStampVisitorData(isStamp,jsonObject);
            }
            dialogConfirmVisitor.dismiss();
        });
        dialogConfirmVisitor.show();
        dialogConfirmVisitor.getWindow().setLayout(-1,-1);
    }

    @Override
    public void onRefresh() {
        // Resetting page and isEnd before the call sends the response into the page 1 branch,
        // which rebuilds the adapter.
        page = 1;
        isEnd = false;
        loadVisitorsPaging(1,"1");
    }

}
