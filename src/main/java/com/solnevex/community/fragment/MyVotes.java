/*
 * Shows the vote list for the stored residence and opens a detail screen when a vote is tapped.
 * onCreateView wires back and add buttons that swap fragments through the static
 * HomeCommunity.home. It shows those buttons only to property managers and hides the host's chat
 * button. loadVoteList clears the list, requests the votes with the stored bearer token and adds
 * one item_vote row per entry; swipe-to-refresh reruns it. A failure reply with http_code 500 ends
 * the session and calls clearDeviceID, which wipes stored account data and unregisters the device
 * on the server.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVotes extends Fragment {
    View view;
    LayoutInflater inflater;
    ViewGroup container;
    String packageName, deviceID;
    /**
     * Holds the request URL, which is rebuilt on each load.
     */
    String urlStr;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view=layoutInflater.inflate(R.layout.myvotelist, viewGroup,false);
        inflater=layoutInflater;container=viewGroup;
        // There is no fallback here, so HomeCommunity.home must be set before this fragment
        // creates its view.
        packageName=HomeCommunity.home.getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Clears the host's shared page marker while this screen is shown.
        HomeCommunity.currentPageView="";
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeCommunity.home.loadFragment(new MyPMHome());
            }
        });
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeCommunity.home.loadFragment(new AddVotes());
            }
        });
        // DeviceInfo.isPropertyManager is read once per view creation, so a later change shows
        // only after the view is rebuilt.
        if(DeviceInfo.isPropertyManager){
            view.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.btn_add).setVisibility(View.GONE);
            view.findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
        ((TextView)view.findViewById(R.id.txt_title)).setText("My Vote");
        loadVoteList();
        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVoteList();
            }
        });
        // Hides the chat button on the host activity; this fragment never shows it again.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        return view;
    }
    /**
     * Rebuilds the vote list. Rows are removed before the request is queued, so the list stays
     * empty while the request runs and after any failure.
     */
    public void loadVoteList(){
        ((LinearLayout)view.findViewById(R.id.list_votes)).removeAllViews();

        Map<String,String> map=new HashMap<>();
        map.put("Authorization","Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        map.put("Content-Language",JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        map.put("Accept","application/json");
        map.put("Content-Type", "application/x-www-form-urlencoded");
        // Example: a stored residence ID of 7 gives SERVER + /votes?residence_id=7.
        urlStr=DeviceInfo.SERVER+"/votes?residence_id="+JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID,getActivity());
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,urlStr, map, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                // Returns early once detached, because building rows needs getContext,
                // getResources and the activity.
                if (getActivity() == null) return;
                try{
                    // Each entry must supply image_url, title, description, start_at, end_at and
                    // the three totals. A missing field throws JSONException and ends the loop,
                    // and rows added before it stay on screen.
                    final JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.length();i++){
                        Utils.e("jordans",jsonArray.getString(i));
                        // Each row is inflated against container without attaching it.
                        // Utils.changeTime converts start_at and end_at from yyyy-MM-dd HH:mm:ss
                        // to yyyy-MM-dd, which drops the time of day. The three totals share one
                        // text block, separated by line breaks.
                        View v=inflater.inflate(R.layout.item_vote,container,false);
                        // Picasso loads the image asynchronously and shows the logo until it
                        // arrives.
                        Picasso.with(getContext()).load(jsonArray.getJSONObject(i).getString("image_url")).placeholder(getResources().getDrawable(R.drawable.logo_home)).into((ImageView)v.findViewById(R.id.img_votes));
                        ((TextView)v.findViewById(R.id.txt_title)).setText(jsonArray.getJSONObject(i).getString("title"));
                        ((TextView)v.findViewById(R.id.txt_desc)).setText(jsonArray.getJSONObject(i).getString("description"));
                        ((TextView)v.findViewById(R.id.txt_startdate)).setText(""+Utils.changeTime(getActivity(),jsonArray.getJSONObject(i).getString("start_at"),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
                        ((TextView)v.findViewById(R.id.txt_enddate)).setText(""+Utils.changeTime(getActivity(),jsonArray.getJSONObject(i).getString("end_at"),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));

                        ((TextView)v.findViewById(R.id.txt_stats)).setText("Total Communitee: "+jsonArray.getJSONObject(i).getString("total_committee")+"\n"+
                                "Total Agree: "+jsonArray.getJSONObject(i).getString("total_agree")+"\n"+
                                "Total Disagree: "+jsonArray.getJSONObject(i).getString("total_disagree"));
                        ((LinearLayout)view.findViewById(R.id.list_votes)).addView(v);

                        // A final copy of the index lets the click handler pass this row's JSON
                        // object to VoteDetails.
                        final int tempId=i;
                        v.findViewById(R.id.item_vote).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    HomeCommunity.home.loadFragment(new VoteDetails(jsonArray.getJSONObject(tempId)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String msg) {
                if (getActivity() == null) return;
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                try {
                    JSONObject job = new JSONObject(msg);
                    Log.wtf("jordansss", job.get("message").toString());
                    // http_code 500 counts as an ended session: the host finishes, the login
                    // screen starts and stored account data is cleared. A reply that is not JSON,
                    // or that lacks either key, only prints the exception.
                    if (job.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try{
                            clearDeviceID();
                        }catch (Throwable e){e.printStackTrace();}
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {}

            // A failure delivered as a JSON object only stops the spinner and shows the generic
            // failure toast.
            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                if (getActivity() == null) return;
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                Toast.makeText(getActivity(),DeviceInfo.FAILED_MSG,Toast.LENGTH_SHORT).show();
            }
        },true,true);
    }
    /**
     * Clears the stored account keys and the saved PIN, then asks /devices/remove-device to
     * unregister this package and device. packageName and deviceID are set in onCreateView, so
     * this must run after it.
     */
    public void clearDeviceID(){
        Map<String,String> param=new HashMap<>();
        param.put("package_name",packageName);
        param.put("device_id",deviceID);

        JTools.saveData(DeviceInfo.CONST_USERNAME,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE,"",getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID,"",getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID,"",getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID,"",getActivity());
        JTools.saveData(DeviceInfo.isOwner,"",getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant,"",getActivity());
        JTools.saveData(DeviceInfo.addTenantID,"",getActivity());
        SharedPrefUtil.saveString("my_pin", "", getContext());

        // ACCESS_TOKEN is left in place by the blanking above and is still sent as the bearer
        // token.
        Map<String,String> map=new HashMap<>();
        map.put("Authorization","Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER+"/devices/remove-device", map, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject job) {
                try{
                    // A 200 http_code is the only reply that produces feedback; the failure
                    // callbacks do nothing.
                    if(job.getInt("http_code")==200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {}

            @Override
            public void completedWithFailed(String s) {}

            @Override
            public void completedWithFailed(JSONObject jsonObject) {}
        }, false, true);
    }
}
