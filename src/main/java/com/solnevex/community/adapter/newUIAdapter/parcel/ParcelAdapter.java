/*
 * Binds a list of ParcelModel records into RecyclerView rows through the getViewCatcher and
 * getLayoutId hooks of BaseRecyclerViewAdapter. Each row loads the parcel image with Glide and
 * fills labelled text fields, using N/A for absent values. It also formats the creation timestamp
 * as a date line and a time line, and picks a coloured status badge. The time line follows a
 * stored 12-hour or 24-hour preference that formatString reads. Tapping a row hands its model to
 * the TriggerListener supplied through setTriggerListener.
 */
package com.solnevex.community.adapter.newUIAdapter.parcel;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.AdapterParcelLayoutBinding;
import com.solnevex.community.model.repository.model.ParcelModel;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;

public class ParcelAdapter extends BaseRecyclerViewAdapter<AdapterParcelLayoutBinding> {

    /**
     * Each text field is a string-resource label, a colon and the value, so a label L with a null
     * description gives "L: N/A".
     */
    @Override
    public void getViewCatcher(AdapterParcelLayoutBinding binding, int position) throws Exception {
        final ParcelModel model = parcelModels.get(position);

        // Neither the disk cache nor the memory cache is used, so the image is fetched again on
        // each bind, with the placeholder shown until it arrives.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.my_parcel);
        Glide.with(getAdapterContext())
                .load(model.getImageUrl())
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.imageParcel);
        String to = getStringResource(R.string.to);
        String remark = getStringResource(R.string.remark);
        String receiverName = getStringResource(R.string.receiver_name);
        String receiverContact = getStringResource(R.string.receiver_contact);
        String pickUpAt = getStringResource(R.string.pick_up_at);
        // The to label is joined directly to the receiver name with no separator added here.
        binding.headline.setText(to + model.getReceiverName());
        binding.textRemark.setText(String.format("%s: %s", remark,
                model.getDescription() != null ? model.getDescription() : "N/A"));

        // A null full name and the literal text "null" both show N/A.
        if(model.getFullName() != null) {
            if(!model.getFullName().equals("null")) {
                binding.textReceiverName.setText(String.format("%s: %s", receiverName,
                        model.getFullName()));
            } else {
                binding.textReceiverName.setText(String.format("%s: N/A", receiverName));
            }
        } else {
            binding.textReceiverName.setText(String.format("%s: N/A", receiverName));
        }
        binding.textReceiverContact.setText(String.format("%s: %s", receiverContact,
                model.getReceiverContact() != null ? model.getReceiverContact() : "N/A"));
        // An all-zero pickup timestamp is treated like a missing value and shows N/A.
        if(!model.getPickupAt().equals("0000-00-00 00:00:00")) {
            binding.textPickUpAt.setText(String.format("%s: %s", pickUpAt,
                    model.getPickupAt()));
        } else {
            binding.textPickUpAt.setText(String.format("%s: N/A", pickUpAt));
        }

        // The created date must be in yyyy-MM-dd HH:mm:ss form for date() to convert it.
        binding.dateText.setText(date(model.getCreatedAt().getDate()));
        binding.textParcelId.setText(model.getParcelId());

        // Status 0 gives an orange pending badge, 2 a red not-my-parcel badge and 1 a green
        // collected badge.
        if(model.getStatus() == 0) {
            binding.indicator.setText(R.string.pending);
            binding.indicator.setBackgroundResource(R.drawable.rounded_button_orange_background);
        } else if(model.getStatus() == 2) {
            binding.indicator.setText(R.string.not_my_parcelss);
            binding.indicator.setBackgroundResource(R.drawable.rounded_button_red_background);
        } else if (model.getStatus() == 1) {
            binding.indicator.setText(getStringResource(R.string.collected));
            binding.indicator.setBackgroundResource(R.drawable.rounded_button_green_background);
        }

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps.
        binding.getRoot().setOnClickListener(view -> triggerListener.onTriggerListener(model));
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_parcel_layout;
    }

    /**
     * Held by reference, so row count and row contents always read the caller's current list.
     */
    ArrayList<ParcelModel> parcelModels;
    public TriggerListener<ParcelModel> triggerListener;

    public void setTriggerListener(TriggerListener<ParcelModel> triggerListener) {
        this.triggerListener = triggerListener;
    }

    public ParcelAdapter(ArrayList<ParcelModel> parcelModels) {
        this.parcelModels = parcelModels;
    }

    @Override
    public int getItemCount() {
        return parcelModels.size();
    }


    /**
     * Converts one timestamp twice, once as day, short month and year and once as a time in the
     * stored format, and joins the two with a newline.
     */
    private String date(String date) {
        Context context = getAdapterContext();
        String dateText = Utils.changeTime(context, date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        String timeText = Utils.changeTime(context, date, "yyyy-MM-dd HH:mm:ss", formatString());
        return  dateText + "\n" + timeText;
    }

    /**
     * A stored value of "0" selects the 12-hour pattern with an AM/PM marker and any other value
     * selects 24-hour, so 14:05 shows as 02:05 PM or as 14:05.
     */
    String formatString() {
        String formatData = JTools.loadData(DeviceInfo.CONST_T_format, getAdapterContext());
        String formatString;
        if(formatData.equalsIgnoreCase("0")) {
            formatString = "hh:mm a";
        } else {
            formatString = "HH:mm";
        }
        return  formatString;
    }

}
