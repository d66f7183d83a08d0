/*
 * Shows bookings from a JSONArray. Each row gets a QR code bitmap of ref_no, the nested facility's
 * name, the start date, a start-to-end time span and a colored status label. start_at and end_at
 * are parsed as yyyy-MM-dd HH:mm:ss. The date becomes dd MMM yyyy, and times follow the 12- or
 * 24-hour choice made by formatString.
 */
package com.solnevex.community.adapter.newUIAdapter.booking;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterMyBookingLayoutBinding;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyBookingAdapter extends BaseRecyclerViewAdapter<AdapterMyBookingLayoutBinding> {

    JSONArray jsonArray;

    public MyBookingAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public void getViewCatcher(AdapterMyBookingLayoutBinding recyclerBinding, int position) throws Exception {

        JSONObject jsonObject = jsonArray.getJSONObject(position);

        String start_at = jsonObject.getString("start_at");
        String end_at = jsonObject.getString("end_at");

        recyclerBinding.imgQrcode.setImageBitmap(Utils.encodeAsBitmap(getAdapterContext(), "" + jsonObject.getString("ref_no"), 72));
        recyclerBinding.txtNameFacility.setText("" + jsonObject.getJSONObject("facility").getString("name"));

        recyclerBinding.txtDate.setText(getStringResource(R.string.date) + ": " + date(start_at));
        // With the 24-hour setting, times of 09:00:00 and 11:00:00 give "09:00 to 11:00" after the
        // time label; with the 12-hour setting, an English locale gives "09:00 AM to 11:00 AM".
        recyclerBinding.txtTime.setText(getStringResource(R.string.time) + ": " + hour(start_at) + " to " + hour(end_at));

        // Codes 0 to 4 map to pending, approve, completed, no_show and rejected through separate
        // checks; any other value leaves the indicator's text and background as the recycled row
        // had them.
        if (("" + jsonObject.getString("status")).equalsIgnoreCase("1")) {
            recyclerBinding.indicator.setText(getStringResource(R.string.approve));
            recyclerBinding.indicator.setBackgroundResource(R.drawable.rounded_button_green_background);
        }

        if (("" + jsonObject.getString("status")).equalsIgnoreCase("0")) {
            recyclerBinding.indicator.setText(getStringResource(R.string.pending));
            recyclerBinding.indicator.setBackgroundResource(R.drawable.rounded_button_yellow_background);
        }

        if (("" + jsonObject.getString("status")).equalsIgnoreCase("2")) {
            recyclerBinding.indicator.setText(getStringResource(R.string.completed));
            recyclerBinding.indicator.setBackgroundResource(R.drawable.rounded_button_green_background);
        }

        if (("" + jsonObject.getString("status")).equalsIgnoreCase("3")) {
            recyclerBinding.indicator.setText(getStringResource(R.string.no_show));
            recyclerBinding.indicator.setBackgroundResource(R.drawable.rounded_button_grey_background);
        }

        if (("" + jsonObject.getString("status")).equalsIgnoreCase("4")) {
            recyclerBinding.indicator.setText(getStringResource(R.string.rejected));
            recyclerBinding.indicator.setBackgroundResource(R.drawable.rounded_button_red_background);
        }
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_my_booking_layout;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Keeps only the day, short month name and year of a full timestamp.
     */
    private String date(String d) {
        return Utils.changeTime(getAdapterContext(), d, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
    }

    private String hour(String d) {
        return Utils.changeTime(getAdapterContext(), d, "yyyy-MM-dd HH:mm:ss", formatString());
    }

    /**
     * A stored flag of "0" selects a 12-hour clock with an AM/PM marker; any other value selects a
     * 24-hour clock.
     */
    String formatString() {
        if (JTools.loadData(DeviceInfo.CONST_T_format, getAdapterContext()).equalsIgnoreCase("0"))
            return "hh:mm a";
        else return "HH:mm";
    }
}
