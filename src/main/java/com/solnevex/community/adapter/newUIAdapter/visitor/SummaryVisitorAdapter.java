/*
 * Binds each visitor JSON object from a JSONArray to one row of the visitor summary list. A row
 * shows a QR code built from "code", the name, the visit date and time, the vehicle, phone, unit,
 * purpose, blacklist remark and e-stamp status. The status text is coloured green, yellow or red
 * by matching phrases in the stored language, and that colour choice decides whether showBtn
 * appears. The going and not-going buttons pass the visitor to DialogShowListener, and taps on the
 * row pass it to ClickListener. Both listeners are read during binding, so they must be set before
 * rows are bound.
 */
package com.solnevex.community.adapter.newUIAdapter.visitor;

import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterSummaryListVisitorBinding;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class SummaryVisitorAdapter extends BaseRecyclerViewAdapter<AdapterSummaryListVisitorBinding> {
    /**
     * Stored as given, not copied, so the row count and row contents always follow this array's
     * current state.
     */
    org.json.JSONArray jsonArray;
    ClickListener clickListener;
    /**
     * When this is null, btnGoing and btnNogoing get no click handler at all.
     */
    DialogShowListener dialogShowListener;

    public SummaryVisitorAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDialogShowListener(DialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_summary_list_visitor;
    }

    @Override
    public void getViewCatcher(AdapterSummaryListVisitorBinding binding, int position) throws Exception {

        // getJSONObject throws if the position has no object, and the exception leaves this method
        // through its throws clause.
        JSONObject visitor = jsonArray.getJSONObject(position);

        // Stored residence info is read again on every bind and is used only as the fallback
        // source for the unit.
        JSONObject residenceInfo = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getAdapterContext()));
        Log.v("responseSummary", visitor.toString(2));
        binding.imgQrcode.setImageBitmap(Utils.encodeAsBitmap(getAdapterContext(), visitor.getString("code"), 72));
        binding.txtName.setText(visitor.getString("name"));
        binding.textDate.setText(date(visitor.getString("visit_at"), true));
        // optString gives the literal text "null" for a JSON null, so this first shows "NULL", and
        // the check below then replaces it with N/A. A missing key gives an empty string and stays
        // blank.
        binding.txtCarNumber.setText(visitor.optString("vehicle_no").toUpperCase());

        if(visitor.optString("vehicle_no").equals("null")) {
            binding.txtCarNumber.setText("N/A");
        }

        // getString throws if "contact_no" is absent. A JSON null arrives as "null" and is
        // overwritten with N/A below.
        String phone = PhoneNumberUtils.formatNumber(visitor.getString("contact_no"));
        Log.v("phone", phone);
        binding.txtNum.setText(phone);

        if (visitor.optString("contact_no").equals("null")) {
            binding.txtNum.setText("N/A");
        }

        // The unit comes from the visitor's own residenceUnit first, then from the stored
        // residence info, then falls back to N/A.
        if (visitor.has("residenceUnit")) {
            binding.textUnit.setText(visitor.getJSONObject("residenceUnit").getString("unit"));
        } else {
            if (residenceInfo.has("residenceUnit")) {
                binding.textUnit.setText(residenceInfo.getJSONObject("residenceUnit").getString("unit"));
            } else {
                binding.textUnit.setText("N/A");
            }
        }

        binding.txtPurpose.setText(visitor.getString("purpose_of_visit"));

        // Only a value equal to "null", in any letter case, hides the remark. Any other value,
        // including the empty string from a missing key, shows the labelled line.
        if (!visitor.optString("blacklist_remark").equalsIgnoreCase("null")) {
            binding.textBlacklistRemarks.setVisibility(View.VISIBLE);
            binding.textBlacklistRemarks.setText(String.format("Blacklist Remarks : %s", visitor.optString("blacklist_remark")));
        } else {
            binding.textBlacklistRemarks.setVisibility(View.GONE);
        }

        // When a second status exists, both are joined by a newline. For example, "Pending" and
        // "Stamp by guard" become two lines, and the phrase checks below run on that combined
        // text.
        if (visitor.getString("user_estamp_status2").equals("null")) {
            binding.textResidenceStatus.setText(visitor.getString("user_estamp_status"));
        } else {
            binding.textResidenceStatus.setText(String.format("%s\n%s", visitor.getString("user_estamp_status"), visitor.getString("user_estamp_status2")));
        }

        // The stored language "th" selects the Thai phrase set; any other value uses the English
        // set. Matching is by substring and green is checked first, so text holding both "Stamped"
        // and "Pending" turns green and hides showBtn.
        if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getAdapterContext()).equalsIgnoreCase("th")) {
            if (binding.textResidenceStatus.getText().toString().contains("ประทับตราโดย") || binding.textResidenceStatus.getText().toString().contains("ประทับตราเรียบร้อย")) {
                binding.textResidenceStatus.setTextColor(getAdapterContext().getResources().getColor(R.color.green));
                binding.showBtn.setVisibility(View.GONE);
            } else if (binding.textResidenceStatus.getText().toString().contains("รอประทับตรา") || binding.textResidenceStatus.getText().toString().contains("ประทับตราบางส่วน") || binding.textResidenceStatus.getText().toString().contains("กำลังรอ อี-แสตมป์")) {
                binding.textResidenceStatus.setTextColor(getAdapterContext().getResources().getColor(R.color.yellow));
                binding.showBtn.setVisibility(View.VISIBLE);
            } else {
                binding.textResidenceStatus.setTextColor(getAdapterContext().getResources().getColor(R.color.red));
                binding.showBtn.setVisibility(View.GONE);
            }
        } else {
            if (binding.textResidenceStatus.getText().toString().contains("Stamp by") || binding.textResidenceStatus.getText().toString().contains("Stamped")) {
                binding.textResidenceStatus.setTextColor(getAdapterContext().getResources().getColor(R.color.green));
                binding.showBtn.setVisibility(View.GONE);
            } else if (binding.textResidenceStatus.getText().toString().contains("Pending") || binding.textResidenceStatus.getText().toString().contains("Partial estamp") || binding.textResidenceStatus.getText().toString().contains("Waiting e-stamp")) {
                binding.textResidenceStatus.setTextColor(getAdapterContext().getResources().getColor(R.color.yellow));
                binding.showBtn.setVisibility(View.VISIBLE);
            } else {
                binding.textResidenceStatus.setTextColor(getAdapterContext().getResources().getColor(R.color.red));
                binding.showBtn.setVisibility(View.GONE);
            }
        }

        // This runs after the colour block so it can override showBtn. Resident status "1" or "2",
        // or a status containing "Cancel", always hides the button, whatever colour was chosen.
        if (visitor.getString("resident_status").equalsIgnoreCase("1") ||
                visitor.getString("resident_status").equalsIgnoreCase("2") ||
                visitor.getString("user_estamp_status").contains("Cancel")) {
            binding.showBtn.setVisibility(View.GONE);
            binding.textResidenceStatus.setVisibility(View.VISIBLE);
        } else {
            if (dialogShowListener != null) {
                binding.btnGoing.setOnClickListener(v -> {
                    // optInt returns 0 for a missing key, so only an explicit blacklist_type of 2
                    // blocks the action.
                    if (visitor.optInt("blacklist_type") != 2) {
                        dialogShowListener.onDialogShowListener(true, visitor);
                    } else {
                        Toast.makeText(getAdapterContext(), "You are not allowed to take this action", Toast.LENGTH_LONG).show();
                    }
                });

                binding.btnNogoing.setOnClickListener(v -> {
                    if (visitor.optInt("blacklist_type") != 2) {
                        dialogShowListener.onDialogShowListener(false, visitor);
                    } else {
                        Toast.makeText(getAdapterContext(), "You are not allowed to take this action", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        // The same "null" check maps a JSON null to N/A, while a missing key shows an empty
        // string.
        binding.tvRunningNumber.setText(!visitor.optString("auto_run_visitor_no").equals("null") ? visitor.optString("auto_run_visitor_no") : "N/A");
        binding.tvFeedback.setText(!visitor.optString("feedback_remark").equals("null") ? visitor.optString("feedback_remark") : "N/A");

        // The barcode area and the details area both report the same visitor object.
        if (clickListener != null) {
            binding.layoutBarcode.setOnClickListener(v -> clickListener.onClickListener(visitor));
            binding.layoutDetails.setOnClickListener(v -> clickListener.onClickListener(visitor));
        }
    }

    /**
     * Parses visit_at with the pattern "yyyy-MM-dd HH:mm:ss". It returns "dd MMM yyyy", plus a
     * newline and the time when b is true, as in this adapter's only call.
     */
    private String date(String string, boolean b) {

        String date = Utils.changeTime(getAdapterContext(), string, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        String time = Utils.changeTime(getAdapterContext(), string, "yyyy-MM-dd HH:mm:ss", formatString());

        return b ? date + "\n" + time : date;
    }

    /**
     * A stored time format of "0" gives a 12-hour clock with an AM/PM marker. Any other value,
     * including an empty one, gives a 24-hour clock.
     */
    String formatString() {

        if (JTools.loadData(DeviceInfo.CONST_T_format, getAdapterContext()).equalsIgnoreCase("0")) {

            return "hh:mm a";

        } else {

            return "HH:mm";
        }
    }

    public interface ClickListener {
        void onClickListener(JSONObject data);
    }

    /**
     * status is true from btnGoing and false from btnNogoing, and data is the row's visitor
     * object.
     */
    public interface DialogShowListener {
        void onDialogShowListener(boolean status, JSONObject data);
    }
}
