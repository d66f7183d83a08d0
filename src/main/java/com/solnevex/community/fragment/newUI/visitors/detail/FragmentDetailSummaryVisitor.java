/*
 * Shows a visitor record so the resident can answer it: a QR code, name, visit time, contact,
 * vehicle, unit, purpose, blacklist remarks and e-stamp status. The record is kept in the fragment
 * arguments as JSON text, and onCreateView parses it from there before filling the views. The
 * status text is coloured by matching fixed English or Thai phrases, chosen by the stored
 * language. That result, together with resident_status and blacklist_type, decides whether the
 * status and showBtn are visible. The two answer buttons open DialogResponseVisitor, whose confirm
 * callback sends a request for visitor_id to either the estamp or the status endpoint. A true
 * "status" reply pops back to the previous screen.
 */
package com.solnevex.community.fragment.newUI.visitors.detail;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentSummaryVisitorDetailLayoutBinding;
import com.solnevex.community.dialog.DialogResponseVisitor;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDetailSummaryVisitor  extends Fragment {
    /**
     * Replaced in onCreateView by the parsed arguments whenever arguments are present.
     */
    JSONObject jsonObject;
    FragmentSummaryVisitorDetailLayoutBinding mBinding;

    public FragmentDetailSummaryVisitor(){
    }

    /**
     * Storing the JSON text in the arguments lets a framework-recreated instance, built with the
     * no-arg constructor, still find the record. Passing a null jsonObject throws here.
     */
    public FragmentDetailSummaryVisitor(JSONObject jsonObject){
        this.jsonObject = jsonObject;
        Bundle args = new Bundle();
        args.putString("jsonObject", jsonObject.toString());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take precedence over the field. Bad JSON is logged, and the field keeps its
        // earlier value.
        if (getArguments() != null) {
            try {
                jsonObject = new JSONObject(getArguments().getString("jsonObject"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_summary_visitor_detail_layout, container, false);

        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        try {
            // The stored residence info is parsed before any view is filled. If it is missing or
            // not valid JSON, every view except the back button stays unset, because the exception
            // is caught at the end.
            JSONObject residenceInfoJson = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getContext()));
            mBinding.imgQrcode.setImageBitmap(Utils.encodeAsBitmap(getContext(),jsonObject.getString("code"), 200));
            mBinding.txtName.setText(jsonObject.getString("name"));
            mBinding.textDate.setText(date(jsonObject.getString("visit_at"), true));
            String s = PhoneNumberUtils.formatNumber(jsonObject.getString("contact_no"));
            Log.v("phone", s);
            mBinding.txtNum.setText(s);

            mBinding.textVehicleNo.setText(jsonObject.optString("vehicle_no").toUpperCase());
            if(jsonObject.optString("vehicle_no").isEmpty() || jsonObject.optString("vehicle_no").equalsIgnoreCase("null"))
                mBinding.textVehicleNo.setText("N/A");

            // The unit comes from the record's residenceUnit.unit, then from the stored residence
            // info, then falls back to N/A. For example, a record without residenceUnit and stored
            // info {"residenceUnit":{"unit":"A-12"}} shows A-12.
            mBinding.textUnit.setText((jsonObject.has("residenceUnit")) ?
                    jsonObject.getJSONObject("residenceUnit").getString("unit") :
                    ((residenceInfoJson.has("residenceUnit")) ?
                            residenceInfoJson.getJSONObject("residenceUnit").getString("unit") :
                            "N/A"));
            mBinding.txtPurpose.setText(jsonObject.getString("purpose_of_visit"));

            if(!jsonObject.optString("blacklist_remark").equalsIgnoreCase("null")) {
                mBinding.textBlacklistRemarks.setVisibility(View.VISIBLE);
                mBinding.textBlacklistRemarks.setText(String.format("Blacklist Remarks : %s", jsonObject.optString("blacklist_remark")));
            }else{
                mBinding.textBlacklistRemarks.setVisibility(View.GONE);
            }

            // user_estamp_status2 is added as a second line unless it is the text "null". A
            // missing key throws and stops the rest of the setup.
            if (jsonObject.getString("user_estamp_status2").equals("null"))
                mBinding.textResidenceStatus.setText(jsonObject.getString("user_estamp_status"));
            else
                mBinding.textResidenceStatus.setText(String.format("%s\n%s", jsonObject.getString("user_estamp_status"), jsonObject.getString("user_estamp_status2")));


            // Matches substrings of the shown text against fixed phrases, Thai when the stored
            // language is "th" and English otherwise. The first group turns green and hides
            // showBtn, the second turns yellow and shows it, and anything else turns red and hides
            // it. In English, "Stamp by" or "Stamped" is checked first, so text containing both
            // "Stamped" and "Pending" turns green. "Partial estamp" alone turns yellow.
            if(JTools.loadData(DeviceInfo.CONST_LANGUAGE, getContext()).equalsIgnoreCase("th")){
                if (mBinding.textResidenceStatus.getText().toString().contains("ประทับตราโดย") || mBinding.textResidenceStatus.getText().toString().contains("ประทับตราเรียบร้อย")) {
                    mBinding.textResidenceStatus.setTextColor(getContext().getResources().getColor(R.color.green));
                    mBinding.showBtn.setVisibility(View.GONE);
                }else if (mBinding.textResidenceStatus.getText().toString().contains("รอประทับตรา")
                        || mBinding.textResidenceStatus.getText().toString().contains("ประทับตราบางส่วน") || mBinding.textResidenceStatus.getText().toString().contains("กำลังรอ อี-แสตมป์")) {
                    mBinding.textResidenceStatus.setTextColor(getContext().getResources().getColor(R.color.yellow));
                    mBinding.showBtn.setVisibility(View.VISIBLE);
                }else {
                    mBinding.textResidenceStatus.setTextColor(getContext().getResources().getColor(R.color.red));
                    mBinding.showBtn.setVisibility(View.GONE);
                }
            }else {
                if (mBinding.textResidenceStatus.getText().toString().contains("Stamp by") || mBinding.textResidenceStatus.getText().toString().contains("Stamped")) {
                    mBinding.textResidenceStatus.setTextColor(getContext().getResources().getColor(R.color.green));
                    mBinding.showBtn.setVisibility(View.GONE);
                }else if (mBinding.textResidenceStatus.getText().toString().contains("Pending") || mBinding.textResidenceStatus.getText().toString().contains("Partial estamp") || mBinding.textResidenceStatus.getText().toString().contains("Waiting e-stamp")) {
                    mBinding.textResidenceStatus.setTextColor(getContext().getResources().getColor(R.color.yellow));
                    mBinding.showBtn.setVisibility(View.VISIBLE);
                }else {
                    mBinding.textResidenceStatus.setTextColor(getContext().getResources().getColor(R.color.red));
                    mBinding.showBtn.setVisibility(View.GONE);
                }
            }

            // Runs after colouring, so it overrides the showBtn choice. A resident_status of "1"
            // or "2" always hides the button. Otherwise, blacklist_type 2 hides both the status
            // and the button, and other types keep whatever the colouring step set.
            if (jsonObject.getString("resident_status").equalsIgnoreCase("1") || jsonObject.getString("resident_status").equalsIgnoreCase("2")) {
                mBinding.showBtn.setVisibility(View.GONE);
                mBinding.textResidenceStatus.setVisibility(View.VISIBLE);
            }else{
                if (jsonObject.optInt("blacklist_type") != 2){
                    mBinding.textResidenceStatus.setVisibility(View.VISIBLE);
                }else{
                    mBinding.showBtn.setVisibility(View.GONE);
                    mBinding.textResidenceStatus.setVisibility(View.GONE);
                }
            }


            if(!jsonObject.optString("blacklist_remark").equalsIgnoreCase("null")) {
                mBinding.textBlacklistRemarks.setVisibility(View.VISIBLE);
                mBinding.textBlacklistRemarks.setText(String.format("Blacklist Remarks : %s", jsonObject.optString("blacklist_remark")));
            }else{
                mBinding.textBlacklistRemarks.setVisibility(View.GONE);
            }

            // Going and not-going differ only in the flag passed on. The dialog's confirm then
            // sends the estamp request for going and the status request for not going.
            mBinding.btnGoing.setOnClickListener(v -> {
                if(jsonObject.optInt("blacklist_type") != 2)
                    showConfirmDialog(true);
                else
                    Toast.makeText(getContext(), "You are not allowed to take this action", Toast.LENGTH_LONG).show();
            });

            mBinding.btnNogoing.setOnClickListener(v -> {
                if(jsonObject.optInt("blacklist_type") != 2)
                    showConfirmDialog(false);
                else
                    Toast.makeText(getContext(), "You are not allowed to take this action", Toast.LENGTH_LONG).show();
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return mBinding.getRoot();
    }



    /**
     * Kept in a field so the confirm lambda can dismiss the dialog after it starts the request.
     */
    private DialogResponseVisitor dialogConfirmVisitor;
    private void showConfirmDialog(boolean isGoing){
        // visitor_id is read when the user confirms. A missing key gives "", which ends up in the
        // request path.
        dialogConfirmVisitor = new DialogResponseVisitor(getActivity(), isGoing, jsonObject, () -> {
            String vID = jsonObject.optString("visitor_id");
            if(isGoing)
                stampVisitor(vID);
            else
                putStampVisitorData(vID);
            dialogConfirmVisitor.dismiss();
        });
        dialogConfirmVisitor.show();
        // Set after show() so the dialog fills the whole screen in both directions.
        dialogConfirmVisitor.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * The body carries estamp_by_type 1, the stored user id parsed to an int, and the unit id as
     * text. A stored user id that is not numeric makes parseInt throw on the confirm tap.
     */
    private void stampVisitor(String vID){
        Map<String, Object> data = new HashMap<>();
        data.put("estamp_by_type", 1);
        data.put("estamp_by", Integer.parseInt(JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity())));
        data.put("residence_unit_id", JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity())+"");

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        // The body is sent as JSON with method code 2 to SERVER + "/visitor-records/" + vID +
        // "/estamp". Only object replies are handled, and a failed object reply is just logged.
        JRequest.getInstance().JSONObjectReqQueue(getActivity(),(byte)2, DeviceInfo.SERVER + "/visitor-records/" + vID + "/estamp", headers, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonContent) {
                try {
                    // On success the back stack pops to the previous screen. Otherwise the
                    // server's message is shown as a toast.
                    if (jsonContent.optBoolean("status")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                     }else {
                        Toast.makeText(getContext(), jsonContent.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject jsonContent) {
                   Log.e("error", jsonContent.toString());
            }

            @Override
            public void completedSuccess(JSONArray jsonContent) {

            }

            @Override
            public void completedWithFailed(String stringContent) {

            }
        }, false, true);
    }

    /**
     * Builds the same body and headers as stampVisitor but targets the "/status" endpoint. The
     * not-going choice is expressed only by this path, and every failure callback here is empty.
     */
    private void putStampVisitorData(String vID){
        Map<String, Object> data = new HashMap<>();
        data.put("estamp_by_type", 1);
        data.put("estamp_by", Integer.parseInt(JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity())));
        data.put("residence_unit_id", JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity())+"");

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        JRequest.getInstance().JSONObjectReqQueue(getActivity(),(byte)2, DeviceInfo.SERVER + "/visitor-records/" + vID + "/status", headers, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonContent) {
                try {
                    if (jsonContent.optBoolean("status")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }else {
                        Toast.makeText(getContext(), jsonContent.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonContent) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonContent) {

            }

            @Override
            public void completedWithFailed(String stringContent) {

            }
        }, false, true);
    }


    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" value into a "dd MMM yyyy" line and, when isVisitor is
     * true, the time below it in the formatString pattern.
     */
    private String date(String d, boolean isVisitor){
        String date_and_time = Utils.changeTime(getContext(), d, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        String time = Utils.changeTime(getContext(), d, "yyyy-MM-dd HH:mm:ss", formatString());
        if (isVisitor)
            date_and_time += "\n" + time;
        return date_and_time;
    }

    /**
     * Returns "hh:mm a" when the stored CONST_T_format equals "0" and "HH:mm" for every other
     * stored value.
     */
    String formatString(){
        String format ="hh:mm a";
        if(JTools.loadData(DeviceInfo.CONST_T_format, getContext()).equalsIgnoreCase("0"))
            format = "hh:mm a";
        else
            format = "HH:mm";
        return format;
    }

}
