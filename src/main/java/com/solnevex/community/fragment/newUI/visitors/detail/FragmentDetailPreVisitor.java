/*
 * Shows one visitor record held as a JSONObject: a QR code from "code", name, vehicle, visit
 * window, visit type, contact, unit, purpose and blacklist remarks. The record comes from the
 * constructor, or is rebuilt in onCreate from the "data" string that onSaveInstanceState wrote.
 * onCreateView inflates the binding and calls reloadPage, which fills every view. The expire
 * control calls expireVisitor, and a true "status" reply sets the record's status to 4 and runs
 * reloadPage again, so the page switches to its expired state. The register control passes the
 * record to AddVisitor through its static json field.
 */
package com.solnevex.community.fragment.newUI.visitors.detail;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentDetailPreVisitorLayoutBinding;
import com.solnevex.community.fragment.AddVisitor;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONObject;

public class FragmentDetailPreVisitor  extends Fragment {
    JSONObject data;
    FragmentDetailPreVisitorLayoutBinding mBinding;
    public FragmentDetailPreVisitor(){
    }
    /**
     * Keeps the caller's object by reference, and expireVisitor later writes the new status into
     * that same object.
     */
    public FragmentDetailPreVisitor(JSONObject data){
        this.data = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no record was passed in, which is the case when the framework
        // recreates the fragment with the no-arg constructor. A missing key or bad JSON is logged,
        // and data stays null.
        if (data == null && savedInstanceState != null) {
            try {
                data = new JSONObject(savedInstanceState.getString("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the record as text so onCreate can parse it back. Nothing is saved when no record
        // is held.
        if (data != null)
            outState.putString("data", data.toString());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the static slot so AddVisitor only sees a record set by this page's register
        // control.
        AddVisitor.json = null;
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_pre_visitor_layout, container, false);
         reloadPage();
        return mBinding.getRoot();

    }
    /**
     * getString throws on a missing key, so one absent required field stops filling at that point
     * and leaves the later views unset. The exception is only logged.
     */
    private void reloadPage() {
        try {
            Log.e("devlog", "details " + data.toString());
            mBinding.imgQrcode.setImageBitmap(Utils.encodeAsBitmap(getContext(), data.getString("code"), 200));
            mBinding.txtName.setText(data.getString("name"));
            mBinding.textVehicleNo.setText(data.optString("vehicle_no").toUpperCase());
            // optString gives "" for a missing key and the text "null" for a JSON null, so both
            // cases show N/A.
            if (data.optString("vehicle_no").isEmpty() || data.optString("vehicle_no").equalsIgnoreCase("null"))
                mBinding.textVehicleNo.setText("N/A");

            mBinding.btnBack.setOnClickListener(v -> {
                getActivity().getSupportFragmentManager().popBackStack();
            });

            // The value is parsed as "yyyy-MM-dd HH:mm:ss" and shown as a "dd MMM yyyy" line, then
            // the time on a second line.
            mBinding.textDate.setText(date(data.getString("visit_at"), true));

            // The From row falls back to visit_at when start_date is empty or "null". Because this
            // uses getString, a missing start_date key aborts the rest of the page, whereas
            // end_date is read with optString.
            if (data.getString("start_date").equalsIgnoreCase("") || data.getString("start_date").equalsIgnoreCase("null"))
                mBinding.textFrom.setText(String.format("%s %s", getResources().getString(R.string.from_visitor), newDateVisitorFormat(data.getString("visit_at"))));
            else
                mBinding.textFrom.setText(String.format("%s %s", getResources().getString(R.string.from_visitor), newDateVisitorFormat(data.getString("start_date"))));

            if (data.optString("end_date").equalsIgnoreCase("") || data.optString("end_date").equalsIgnoreCase("null"))
                mBinding.textTo.setText(String.format("%s N/A", getResources().getString(R.string.to)));
            else
                mBinding.textTo.setText(String.format("%s %s", getResources().getString(R.string.to), newDateVisitorFormat(data.getString("end_date"))));


            // Only duration_type 1 is labelled one-time. Any other value, including 0 from a
            // missing key, shows the duration label.
            if (data.optInt("duration_type") == 1)
                mBinding.textDurationType.setText(getResources().getString(R.string.one_time_visit));
            else
                mBinding.textDurationType.setText(getResources().getString(R.string.duration_visit));


            // Status 4 is the value expireVisitor sends, so those records show the expired text
            // instead of the control. For other statuses, the control is hidden only when
            // blacklist_type is 2.
            if (data.optInt("status") != 4) {
                if (data.optInt("blacklist_type") != 2)
                    mBinding.expiredIndicator.setVisibility(View.VISIBLE);
                else
                    mBinding.expiredIndicator.setVisibility(View.GONE);
                mBinding.textExpired.setVisibility(View.GONE);

                // Checks blacklist_type again at click time and sends the numeric id as decimal
                // text.
                mBinding.expiredIndicator.setOnClickListener(v -> {
                    if (data.optInt("blacklist_type") != 2) {
                        expireVisitor(data.optInt("id") + "");
                    } else
                        Toast.makeText(getContext(), "You are not allowed to take this action", Toast.LENGTH_LONG).show();

                });
            } else {
                mBinding.expiredIndicator.setVisibility(View.GONE);
                mBinding.textExpired.setVisibility(View.VISIBLE);
            }

            // The remark row is shown for every value except the text "null". A missing key gives
            // "", which shows an empty remark.
            if (!data.optString("blacklist_remark").equalsIgnoreCase("null")) {
                mBinding.textBlacklistRemarks.setVisibility(View.VISIBLE);
                mBinding.textBlacklistRemarks.setText(String.format("Blacklist Remarks : %s", data.optString("blacklist_remark")));
            } else
                mBinding.textBlacklistRemarks.setVisibility(View.GONE);


            String s = PhoneNumberUtils.formatNumber(data.getString("contact_no"));
            mBinding.txtNum.setText(s);

            mBinding.textUnit.setText(data.getString("residence_unit_name"));

            mBinding.txtPurpose.setText(data.getString("purpose_of_visit"));
            // Adds the transaction to the back stack under this class name, so going back returns
            // to this page.
            mBinding.registerIndicator.setOnClickListener(v -> {
                AddVisitor.json = data;
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.new_frameLayout, new AddVisitor());
                fragmentTransaction.addToBackStack(getClass().getName());
                fragmentTransaction.commit();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a form-encoded body status=4 to "/visitors/" plus the id, with the stored bearer token
     * and language. The local map named data hides the field, so the callback updates the record
     * through this.data.
     */
    public void expireVisitor(String id){
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("status", "4");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getContext()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getContext()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String url = "/visitors/" + id;
        HTTPUtils.getInstance(getActivity()).setPutResponseListener(url, headers, data, response -> {
            try {
                JSONObject res = new JSONObject(response);
                // Only a true "status" changes the page. A false value or an unparsable reply
                // leaves it as it was.
                if(res.optBoolean("status")) {
                    this.data.put("status", 4);
                    reloadPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Calls Utils.changeTime twice on the same "yyyy-MM-dd HH:mm:ss" input, once for the date
     * pattern and once for the time pattern. When isVisitor is true the time goes on a new line.
     */
    private String date(String d, boolean isVisitor){
        String date_and_time = Utils.changeTime(getContext(), d, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        String time = Utils.changeTime(getContext(), d, "yyyy-MM-dd HH:mm:ss", formatString());
        if (isVisitor)
            date_and_time += "\n" + time;
        return date_and_time;
    }

    /**
     * Returns the date followed by the time in the format from formatString.
     */
    private String newDateVisitorFormat(String d) {
        String date = Utils.changeTime(getContext(), d, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        // Joins date and time with a space instead of a newline, which keeps the From and To rows
        // on one line.
        date += " " + Utils.changeTime(getContext(), d, "yyyy-MM-dd HH:mm:ss", formatString());
        return date;
    }

    /**
     * A stored CONST_T_format of "0" gives the 12-hour "hh:mm a". Any other stored value gives the
     * 24-hour "HH:mm". Both branches overwrite the initial value.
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
