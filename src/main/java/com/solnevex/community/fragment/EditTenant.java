/*
 * Edits the relationship of one linked person, either a tenant or a family member, as chosen by
 * the isTenant flag passed with residenceUserId. onCreateView restores those values from the
 * arguments, sets the titles, and wires the relationship field to a pick list whose choice is kept
 * as a 1-based number in selectRelationId. Submit posts that number to one of two endpoints; on
 * success the fragment sets updated and pops itself after a delay that onStop cancels and onStart
 * restarts. A failure body with http_code "500" opens LoginCommunity, and clearDeviceID blanks the
 * stored login data and asks the server to remove the device.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.databinding.FragmentEditTenantBinding;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTenant extends Fragment {

    FragmentEditTenantBinding mBinding;
    /**
     * Stays empty until a relationship is picked from the list. Submitting without a pick is
     * refused, even though inputRelationship already shows the passed relationship.
     */
    private String selectRelationId = "";
    String packageName;
    /**
     * Main-thread handler used only for the delayed back press, so onStop can cancel all of its
     * callbacks at once.
     */
    Handler handler  = new Handler(Looper.getMainLooper());
    String deviceID;
    private String relationship;
    private boolean isTenant;
    private int residenceUserId;
    /**
     * Set once an update succeeds and never cleared, so every later onStart schedules the delayed
     * pop again.
     */
    private boolean updated;
    public EditTenant(){
    }
    /**
     * The values are copied into the arguments bundle because the framework recreates fragments
     * through the no-argument constructor and restores only the bundle. onCreateView reads them
     * back.
     */
    public EditTenant(String relationship,int residenceUserId,boolean isTenant){
        this.relationship = relationship;
        this.residenceUserId = residenceUserId;
        this.isTenant = isTenant;
        Bundle args = new Bundle();
        args.putString("relationship", relationship);
        args.putInt("residenceUserId", residenceUserId);
        args.putBoolean("isTenant", isTenant);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null){
            relationship = getArguments().getString("relationship");
            residenceUserId = getArguments().getInt("residenceUserId");
            isTenant = getArguments().getBoolean("isTenant");
        }
        try{
            // If reading the package name through HomeCommunity.home throws, for example with a
            // NullPointerException when that static is null, the hosting activity's package name
            // is used instead.
            packageName = HomeCommunity.home.getPackageName();
        }catch (Exception e){
            packageName = getActivity().getPackageName();
        }
        // ANDROID_ID is kept with packageName for the remove-device request in clearDeviceID.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_edit_tenant,container,false);

        // Back pops this fragment off the activity's back stack. The delayed success step reaches
        // the same code through performClick.
        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        mBinding.inputRelationship.setText(relationship);
        if (isTenant){
            mBinding.txtTitle.setText("Edit Tenant");
            mBinding.headerTitle.setText(getResources().getString(R.string.tenant));
            // Tenants get the ten family entries plus "Main Tenant". The stored id is position +
            // 1, so "Husband" gives "1", "Co_home" gives "10" and "Main Tenant" gives "11".
            mBinding.inputRelationship.setOnClickListener(view ->{
                ArrayList<String> list = new ArrayList<>();
                list.add("Husband");
                list.add("Wife");
                list.add("Father");
                list.add("Mother");
                list.add("Brother");
                list.add("Sister");
                list.add("Son");
                list.add("Daughter");
                list.add("Relative");
                list.add("Co_home");
                list.add("Main Tenant");
                Utils.showListDialog(getActivity(), list, "Relationship", new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int position, String caption) {
                        selectRelationId = (position+1)+"";
                        mBinding.inputRelationship.setText(caption+"");
                    }
                });
            });
        }else {
            mBinding.txtTitle.setText("Edit My Family");
            mBinding.headerTitle.setText(getResources().getString(R.string.my_family));
            // The family list is the same minus "Main Tenant", so its ids run from "1" to "10".
            // The shown text changes along with the id.
            mBinding.inputRelationship.setOnClickListener(view ->{
                ArrayList<String> list = new ArrayList<>();
                list.add("Husband");
                list.add("Wife");
                list.add("Father");
                list.add("Mother");
                list.add("Brother");
                list.add("Sister");
                list.add("Son");
                list.add("Daughter");
                list.add("Relative");
                list.add("Co_home");
                Utils.showListDialog(getActivity(), list, "Relationship", new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int position, String caption) {
                        selectRelationId = (position+1)+"";
                        mBinding.inputRelationship.setText(caption+"");
                    }
                });
            });
        }
        // Both branches send the same relationship field and headers. They differ only in the
        // endpoint, the success toast and how http_code is read.
        mBinding.btnSubmit.setOnClickListener(view -> {
            if(selectRelationId.equals("")){
                Toast.makeText(getActivity(), "Relationship not change yet", Toast.LENGTH_SHORT).show();
            }else {
                if (isTenant){
                    final Map<String,String> param = new HashMap<>();
                    param.put("relationship",""+selectRelationId);

                    final Map headers = new HashMap();
                    headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
                    headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Accept", "application/json");

                    // Tenant updates are posted to /tenants/ followed by residenceUserId.
                    JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2,DeviceInfo.SERVER+"/tenants/"+residenceUserId,headers,param,new JRequest.CompletedDataProcess() {
                        @Override
                        public void completedSuccess(JSONObject result) {

                            try{
                                // getString throws when http_code is missing, so such a response
                                // goes to the catch and shows nothing. Any present value other
                                // than "400" counts as success.
                                String status = result.getString("http_code");
                                if(status.equalsIgnoreCase("400")) Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                                else{
                                    Toast.makeText(getActivity(), "Tenant Updated", Toast.LENGTH_SHORT).show();
                                    // The 2000 ms delay lets the toast show before the back stack
                                    // pops. onStop drops this callback, and onStart posts it again,
                                    // so the pop never runs after the state was saved.
                                    updated = true;
                                    if (!isStateSaved()) handler.postDelayed(() -> mBinding.btnBack.performClick(), 2000);

                                }
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                        }

                        @Override
                        public void completedWithFailed(JSONObject result) {
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void completedWithFailed(String result) {
                            try{
                                // showError runs before the body is parsed. The user therefore
                                // sees the error even when result is not JSON and the
                                // JSONException skips the logout check.
                                Utils.showError(getActivity(),result,param);
                                JSONObject jsonObject = new JSONObject(result);
                                Log.wtf("ravenlogsss",jsonObject.get("message").toString());
                                // A "500" http_code finishes the activity, starts LoginCommunity
                                // and then calls clearDeviceID. finish() only schedules the
                                // teardown, so getActivity() still returns the activity inside
                                // clearDeviceID.
                                if(jsonObject.get("http_code").toString().equals("500")) {
                                    getActivity().finish();
                                    startActivity(new Intent(getContext(), LoginCommunity.class));
                                    try{
                                        clearDeviceID();
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void completedSuccess(JSONArray result) {
                        }
                    },true,true);
                }else {
                    final Map<String,String> param = new HashMap<>();
                    param.put("relationship",""+selectRelationId);

                    final Map headers = new HashMap();
                    headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
                    headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Accept", "application/json");

                    // Family updates are posted to /my-family/update/ followed by residenceUserId.
                    JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2,DeviceInfo.SERVER+"/my-family/update/"+residenceUserId,headers,param,new JRequest.CompletedDataProcess() {
                        @Override
                        public void completedSuccess(JSONObject result) {

                            try{

                                    // Like the tenant branch, an http_code of "400" is a rejection
                                    // and keeps the screen open with the server's message.
                                    if(result.optString("http_code").equalsIgnoreCase("400")) Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                                    else{
                                    // optString gives "" when http_code is missing, so unlike the
                                    // tenant branch such a response is reported as updated.
                                    Toast.makeText(getActivity(), "Family Updated", Toast.LENGTH_SHORT).show();
                                    updated = true;
                                    if (!isStateSaved()) handler.postDelayed(() -> mBinding.btnBack.performClick(), 2000);
                                    }

                            }catch (Exception e){
                                e.getStackTrace();
                            }
                        }

                        @Override
                        public void completedWithFailed(JSONObject result) {
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void completedWithFailed(String result) {
                            try{
                                Utils.showError(getActivity(),result,param);
                                JSONObject jsonObject = new JSONObject(result);
                                Log.wtf("ravenlogsss",jsonObject.get("message").toString());
                                // Same ended-session handling as the tenant branch: finish,
                                // LoginCommunity, then clearDeviceID.
                                if(jsonObject.get("http_code").toString().equals("500")) {
                                    getActivity().finish();
                                    startActivity(new Intent(getContext(), LoginCommunity.class));
                                    try{
                                        clearDeviceID();
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void completedSuccess(JSONArray result) {
                        }
                    },true,true);
                }
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The repost starts the full 2000 ms wait again, not the time left when onStop cancelled
        // it.
        if (updated) handler.postDelayed(() -> mBinding.btnBack.performClick(), 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending callback and message on this handler, which here can
        // only be the delayed back press.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears the locally stored session, then asks the server to drop this device. Every listed
     * JTools key and the "my_pin" entry in SharedPrefUtil are overwritten with "", so those values
     * read back as empty afterwards.
     */
    public void clearDeviceID(){
        final Map<String,String> params = new HashMap<>();
        params.put("package_name",packageName);
        params.put("device_id",deviceID);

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
        SharedPrefUtil.saveString("my_pin","",getContext());
        final Map headers = new HashMap();
        // ACCESS_TOKEN is not one of the keys blanked above, so this header still carries the
        // stored token.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        // The body carries package_name and device_id. Only an http_code of 200 shows the logout
        // toast; failures do nothing, and the local data stays cleared either way.
        JRequest.getInstance().JSONReqQueue(getActivity(),(byte) 1,DeviceInfo.SERVER+"/devices/remove-device",headers,params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject result) {
                try{
                    if(result.getInt("http_code") == 200){
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject result) {

            }

            @Override
            public void completedWithFailed(String result) {

            }

            @Override
            public void completedSuccess(JSONArray result) {

            }
        },false,true);
    }

}
