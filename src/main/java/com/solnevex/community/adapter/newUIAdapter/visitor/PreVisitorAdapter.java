/*
 * Renders visitor pass rows from a JSONArray, reading each row's JSONObject by key at bind time.
 * Each row shows a QR code built from the pass code, the visitor's details, a visit window, a
 * one-time or duration label and an expired marker. Values that are empty or the literal "null"
 * become fallbacks such as N/A. A share button sends an invitation with the pass URL through the
 * system chooser.
 */
package com.solnevex.community.adapter.newUIAdapter.visitor;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterPreVisitorListLayoutBinding;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class PreVisitorAdapter extends BaseRecyclerViewAdapter<AdapterPreVisitorListLayoutBinding> {

    /**
     * getString throws JSONException for an absent key, so keys such as code, name, start_date and
     * contact_no must exist on every item. optString returns an empty string instead.
     */
    @Override
    public void getViewCatcher(AdapterPreVisitorListLayoutBinding binding, int position) throws Exception {
        final JSONObject visitorModel = jsonArray.getJSONObject(position);
        Log.e("responseAS", visitorModel.toString(2));
        binding.imgQrcode.setImageBitmap(Utils.encodeAsBitmap(getAdapterContext(), visitorModel.getString("code"), 72));
        binding.txtName.setText(visitorModel.getString("name"));
        // The start time falls back to visit_at when start_date is empty or "null", and both must
        // be in yyyy-MM-dd HH:mm:ss form.
        if (visitorModel.getString("start_date").equalsIgnoreCase("") || visitorModel.getString("start_date").equalsIgnoreCase("null")) {
            binding.textFrom.setText(date(visitorModel.getString("visit_at"), true));
        } else {
            binding.textFrom.setText(date(visitorModel.getString("start_date"), true));
        }

        // A missing end_date key yields an empty string here, so it shows N/A just like a null
        // value.
        if (visitorModel.optString("end_date").equalsIgnoreCase("") || visitorModel.optString("end_date").equalsIgnoreCase("null")) {
            binding.textTo.setText("N/A");
        } else {
            binding.textTo.setText(date(visitorModel.getString("end_date"), true));
        }

        // duration_type may arrive as the number 1 or the string "1", and either means a one-time
        // visit.
        if (visitorModel.optInt("duration_type") == 1 || visitorModel.getString("duration_type").equals("1")) {
            binding.textDurationType.setText(getStringResource(R.string.one_time_visit));
        } else {
            binding.textDurationType.setText(getStringResource(R.string.duration_visit));
        }
        // Status 4 shows the expired text in place of the register indicator, and every other
        // status shows the indicator.
        if (visitorModel.optInt("status") == 4) {
            binding.textExpired.setVisibility(View.VISIBLE);
            binding.registerIndicator.setVisibility(View.GONE);
        } else {
            binding.textExpired.setVisibility(View.GONE);
            binding.registerIndicator.setVisibility(View.VISIBLE);
        }

        binding.shareImg.setOnClickListener(v -> {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The message is "Hi ", then the name, the share_message text, a space and the QR code
            // URL, sent as plain text.
            String shareBody = "Hi " + visitorModel.optString("name") + getAdapterContext().getString(R.string.share_message) + " " + visitorModel.optString("qr_code_url");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SolneVex");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            getAdapterContext().startActivity(Intent.createChooser(sharingIntent, getAdapterContext().getString(R.string.share_via)));
        });
        // Only the literal "null" hides the remark. INVISIBLE keeps the space the remark would
        // occupy.
        if (!visitorModel.optString("blacklist_remark").equalsIgnoreCase("null")) {
            binding.textBlacklistRemarks.setVisibility(View.VISIBLE);
            binding.textBlacklistRemarks.setText(String.format("Blacklist Remarks : %s", visitorModel.optString("blacklist_remark")));
        } else {
            binding.textBlacklistRemarks.setVisibility(View.INVISIBLE);
        }
        String phoneNumber = PhoneNumberUtils.formatNumber(visitorModel.getString("contact_no"));
        Log.v("phone", phoneNumber);
        binding.txtNum.setText(phoneNumber);
        // The uppercased value is set first, and the check below tests the raw value because
        // uppercasing turns "null" into "NULL".
        binding.txtCarNumber.setText(visitorModel.optString("vehicle_no").toUpperCase());
        if (visitorModel.optString("vehicle_no").equals("null")) {
            binding.txtCarNumber.setText("N/A");
        }
        binding.textUnit.setText(visitorModel.getString("residence_unit_name"));
        binding.txtPurpose.setText(visitorModel.getString("purpose_of_visit"));
        // The tap handler is attached only if a listener exists when the row is bound, so rows
        // bound earlier get none until they are rebound.
        if (clickListener != null) {
            binding.lnPrevis.setOnClickListener(v -> {
                clickListener.onClickListener(visitorModel);
            });
        }
    }

    public interface ClickListener {
        void onClickListener(JSONObject item);
    }


    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_pre_visitor_list_layout;
    }


    JSONArray jsonArray;

    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PreVisitorAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }


    /**
     * With flag true the result is the date and time on two lines; with false it is the date line
     * alone.
     */
    private String date(String date, boolean flag) {
        Context context = getAdapterContext();
        String dateText = Utils.changeTime(context, date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        String timeText = Utils.changeTime(context, date, "yyyy-MM-dd HH:mm:ss", formatString());
        if (flag) {
            return dateText + "\n" + timeText;
        } else {
            return dateText;
        }

    }

    private String newDateVisitorFormat(String date) {
        Context context = getAdapterContext();
        String dateText = Utils.changeTime(context, date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        String timeText = Utils.changeTime(context, date, "yyyy-MM-dd HH:mm:ss", "hh:mm");
        return dateText + " " + timeText;
    }

    /**
     * Reads the stored setting on each call, where "0" picks hh:mm a and anything else picks
     * HH:mm.
     */
    String formatString() {
        String formatData = JTools.loadData(DeviceInfo.CONST_T_format, getAdapterContext());
        String formatString;
        if (formatData.equalsIgnoreCase("0")) {
            formatString = "hh:mm a";
        } else {
            formatString = "HH:mm";
        }
        return formatString;
    }
}
