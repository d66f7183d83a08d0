/*
 * Shows a full-screen, title-less confirmation dialog for one booking slot, filled with the
 * facility name, the slot's start and end time, the selected date and the account name with the
 * residence unit. The name and unit are read from JTools stored data, and the unit comes from the
 * residence JSON parsed by getJson. The submit button only hands its clicked view to
 * triggerListener, so the caller must set that listener before the user taps it.
 * cancelAdapterListener is stored by its setter and not read in this class.
 */
package com.solnevex.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.DialogBookingLayoutBinding;
import com.solnevex.community.model.Slot;
import com.solnevex.community.request.DeviceInfo;

import java.util.Date;
import java.util.Objects;

import org.miriria.base.utils.JTools;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUpdateBooking extends Dialog {

    /**
     * Called with the submit button view; the click lambda calls it without a null check, so it
     * must be set before submit is tapped.
     */
    TriggerListener<View> triggerListener;
    DialogBookingLayoutBinding mBinding;
    JSONObject jsonObject;
    String nameFacilities;
    Slot slot;
    Date selectedDate;

    TriggerListener<View> cancelAdapterListener;

    /**
     * slot is dereferenced for its start and end times in onCreate, so it must not be null when
     * the dialog is first shown.
     */
    public DialogUpdateBooking(@NonNull Context context, Slot slot, Date selectedDate, String nameFacilities) {
        super(context);
        this.slot = slot;
        this.selectedDate = selectedDate;
        this.nameFacilities = nameFacilities;
    }

    public void setTriggerListener(TriggerListener<View> triggerListener) {
        this.triggerListener = triggerListener;
    }

    public void setCancelAdapterListener(TriggerListener<View> cancelAdapterListener) {
        this.cancelAdapterListener = cancelAdapterListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show, and MATCH_PARENT on
        // both axes makes the dialog fill the screen.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_booking_layout, null, false);
        // May be null when the stored residence data is not valid JSON, and the address then falls
        // back to "".
        jsonObject = getJson();

        String nameTitle = JTools.loadData(DeviceInfo.CONST_ACC_NAME, getContext());
        JSONObject residenceUnit = jsonObject != null ? jsonObject.optJSONObject("residenceUnit") : null;
        // optString returns "" when "unit" is absent, so a missing unit shows as an empty second
        // line.
        String address = residenceUnit != null ? residenceUnit.optString("unit") : "";
        setContentView(mBinding.getRoot());

        String format = "yyyy-MM-dd";
        // Appending "" turns the CharSequence returned by DateFormat.format into a String.
        String selectDate = DateFormat.format(format, selectedDate) + "";
        mBinding.txtNameFacilities.setText(nameFacilities);
        mBinding.txtTime.setText(slot.start_time + " to " + slot.end_time);
        mBinding.txtDate.setText(selectDate);
        mBinding.btnSubmit.setOnClickListener(v -> triggerListener.onTriggerListener(v));
        // The account name and the unit are shown on two lines in one text view.
        mBinding.txtNameUnit.setText(nameTitle + "\n" + address);
    }

    /**
     * Parses the stored residence info and returns null instead of throwing when it is not valid
     * JSON; a JSONException is only printed.
     */
    private JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
