/*
 * Lists emergency contacts for the resident's district, filtered by one contact type, and lets the
 * user dial each one. onCreateView inflates the shared inbox layout and records the package name
 * and device ID, then calls loadInbox; the swipe-to-refresh gesture also calls loadInbox.
 * loadInbox reads the district from stored residence info, requests the contacts with the stored
 * bearer token and builds one item_contact row per entry. A failure reply whose http_code is 500
 * ends the session: the host activity finishes, the login screen starts and clearDeviceID wipes
 * stored account data and asks the server to unregister this device.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUsefulContactView extends Fragment {
    View view;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Sent as the type_id query value; it stays empty when the no-argument constructor is used and
     * no arguments are set.
     */
    String typeid="";
    /**
     * Both are captured in onCreateView and sent by clearDeviceID, so clearDeviceID must not run
     * before the view has been created.
     */
    String packageName,deviceID;
    ArrayList<Facility> facilities=new ArrayList<>();
    public MyUsefulContactView() {
    }
    /**
     * Stores the type ID in the field and in the arguments bundle, so a copy the framework
     * recreates through the empty constructor still gets it back in onCreateView.
     */
    public MyUsefulContactView(String typeid) {
        this.typeid=typeid;
        Bundle args=new Bundle();
        args.putString("typeid", typeid);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            typeid=getArguments().getString("typeid");
        }
        view=layoutInflater.inflate(R.layout.myinbox, viewGroup, false);
        // HomeCommunity.home is a static reference that may not be set; any exception there falls
        // back to the attached activity's package name.
        try {
            packageName=HomeCommunity.home.getPackageName();
        } catch (Exception e) {
            packageName=getActivity().getPackageName();
        }
        // ANDROID_ID identifies this device to the remove-device call made on logout.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        view.findViewById(R.id.bar_title).setVisibility(View.GONE);
        TextView t=view.findViewById(R.id.txt_title);t.setText(R.string.useful_contact);
        this.inflater=layoutInflater;
        this.container=viewGroup;
        layoutInflater.inflate(R.layout.item_inbox, viewGroup, false);

        loadInbox();
        SwipeRefreshLayout refreshLayout=view.findViewById(R.id.refresh_swipe);
        refreshLayout.setOnRefreshListener(() -> {
            loadInbox();
        });
        return view;
    }
    /**
     * Reloads the contact list from the server and replaces the rows on screen. The stored
     * residence info is parsed before the list is cleared, so if it is missing or lacks
     * residence.district_id the old rows stay and no request is sent.
     */
    public void loadInbox(){
        try{
            JSONObject jsonObject=new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));
            facilities=new ArrayList<>();
            ((LinearLayout)view.findViewById(R.id.list_items)).removeAllViews();

            Map<String,String> map=new HashMap<>();
            map.put("Authorization","Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
            map.put("Content-Language",JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
            map.put("Accept","application/json");
            map.put("Content-Type", "application/x-www-form-urlencoded");
            // Example: district_id 12 and typeid 3 give SERVER +
            // /emergency-contacts?district_id=12&type_id=3, sent with no body.
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER+"/emergency-contacts?district_id="+jsonObject.getJSONObject("residence").getString("district_id")+"&type_id="+typeid, map, null, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject jsonObject) {
                    try{
                        // Expects a data array whose entries supply name, contact_no and
                        // contact_prefix.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            View v=inflater.inflate(R.layout.item_contact, container,false);
                            try{
                                // Splits the name at each '(' so Fire Station (North) shows as
                                // Fire Station on the first line and (North) on the second. With
                                // no '(', tmp[1] throws and the catch shows the whole name and
                                // hides the second line. With two '(' the second line shows only
                                // the text between them.
                                String[] tmp=(""+jsonArray.getJSONObject(i).getString("name")).split("\\(");
                                ((TextView)v.findViewById(R.id.txt_name)).setText(tmp[0]);
                                ((TextView)v.findViewById(R.id.txt_name2)).setText("("+tmp[1]);
                            }catch (Throwable e){
                                ((TextView)v.findViewById(R.id.txt_name)).setText(""+jsonArray.getJSONObject(i).getString("name"));
                                ((TextView)v.findViewById(R.id.txt_name2)).setVisibility(View.GONE);
                            }

                            ((TextView)v.findViewById(R.id.txt_address)).setText(""+jsonArray.getJSONObject(i).getString("contact_no"));

                            // A final copy of the index lets the click listener fetch its own
                            // row's entry from jsonArray later.
                            final int tempid=i;
                            v.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        // The logged number includes contact_prefix, while the
                                        // dialed URI is built from contact_no alone.
                                        Log.e("jordan","tel:+"+jsonArray.getJSONObject(tempid).getString("contact_prefix")+jsonArray.getJSONObject(tempid).getString("contact_no"));
                                        // ACTION_CALL places the call directly and needs the
                                        // call-phone permission; any failure, such as a denied
                                        // permission, is caught and printed.
                                        Intent intent= new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:"+jsonArray.getJSONObject(tempid).getString("contact_no")));
                                        startActivity(intent);
                                    }catch (Throwable e){
                                        try{
                                            e.printStackTrace();
                                        }catch (Throwable e2){e2.getStackTrace();}
                                    }
                                }
                            });

                            ((LinearLayout)view.findViewById(R.id.list_items)).addView(v);
                        }
                        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(String msg) {
                    // Skips the work once the fragment is detached, because everything below needs
                    // an activity.
                    if (getActivity() == null) return;
                    ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                    try {
                        JSONObject job = new JSONObject(msg);
                        Log.wtf("jordansss", job.get("message").toString());
                        // The failure message is parsed as JSON with http_code and message, and
                        // code 500 counts as an ended session. A message that is not JSON, or that
                        // lacks either key, only prints the exception.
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

                @Override
                public void completedWithFailed(JSONObject jsonObject) {
                    // A failure delivered as a JSON object only stops the spinner and shows the
                    // generic failure toast.
                    if (getActivity() == null) return;
                    ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                    Toast.makeText(getActivity(),DeviceInfo.FAILED_MSG,Toast.LENGTH_SHORT).show();
                }
            },false,true);
        }catch (Throwable e){
            // Any error while preparing the request is dropped without feedback.
            e.getStackTrace();
        }
    }


    /**
     * Logs the user out on the device and on the server. It blanks each stored account key and the
     * saved PIN, then posts package_name and device_id to /devices/remove-device.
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

        // ACCESS_TOKEN is not among the blanked keys, so it can still be read here and sent with
        // the removal request.
        Map<String,String> map=new HashMap<>();
        map.put("Authorization","Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER+"/devices/remove-device", map, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject job) {
                try{
                    // Only an http_code of 200 shows the logout toast; every other outcome,
                    // including the failure callbacks, produces no feedback.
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
