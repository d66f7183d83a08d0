/*
 * Shows one parcel: its photo, courier and tracking numbers, creation date and time, receiver
 * name, a QR code of its code and a status badge. For a pending parcel, two actions each ask for
 * confirmation and then send a status update through MyelinkCommAPI. When the server reports
 * success, the local model's status changes and getParcelStatus redraws the badge and buttons. The
 * parcel travels as Gson JSON in the arguments so the screen can be rebuilt without the
 * constructor. The QR code and receiver name are set in onStart, after the view exists.
 */
package com.solnevex.community.fragment.newUI.parcel.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentParcelDetailLayoutBinding;
import com.solnevex.community.dialog.DialogPicture;
import com.solnevex.community.model.repository.model.ParcelModel;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParcelDetailFragment extends Fragment {
    FragmentParcelDetailLayoutBinding mBinding;

    ParcelModel parcelModel;

    public ParcelDetailFragment() {
    }

    /**
     * Keeps the model in the field for immediate use and as JSON in the arguments, since a
     * fragment rebuilt through the empty constructor has only its arguments.
     */
    public ParcelDetailFragment(ParcelModel parcelModel) {
        this.parcelModel = parcelModel;
        Bundle args = new Bundle();
        args.putString("parcelModel", new Gson().toJson(parcelModel));
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The field is used when set, and otherwise the model is restored from the JSON argument.
        // Every later step dereferences parcelModel, so it has to be non-null from here on.
        if (parcelModel == null && getArguments() != null) {
            parcelModel = new Gson().fromJson(getArguments().getString("parcelModel"), ParcelModel.class);
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_parcel_detail_layout, container, false);

        Log.e("devtag", "ParcelDetailFragment......... ");

        // Both the disk and memory caches are skipped, so the photo is loaded from its URL each
        // time; the parcel drawable shows until it arrives.
        Glide.with(getContext()).load(parcelModel.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.my_parcel)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mBinding.imgParcel);

        /* Command - Open parcel photo */
        mBinding.imgParcel.setOnClickListener(view -> {
            DialogPicture dp = new DialogPicture(getActivity(), parcelModel.getImageUrl());
            dp.show();
        });

        mBinding.txtNum.setText(parcelModel.getCourierCompanyId());

        getParcelStatus();

        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        mBinding.textDate.setText(date(parcelModel.getCreatedAt().getDate()));
        mBinding.txtCode.setText(parcelModel.getTrackingNo());

        return mBinding.getRoot();
    }

    private void pickupParcel() {
        Log.e("devtag", "Pickup......... ");

        // Confirming passes 3, which MyelinkCommAPI turns into status 1 plus the stored contact
        // number and full name.
        Utils.showAlertConfirmationDialog(getContext(), "Are you sure to pickup your parcel", () -> MyelinkCommAPI(3));
    }

    private void notMyParcel() {
        Log.e("devtag", "NotMyParcel......... ");

        // Confirming passes 2, which MyelinkCommAPI sends as status 2.
        Utils.showAlertConfirmationDialog(getContext(), "Are you sure this is not your parcel", () -> MyelinkCommAPI(2));

    }

    /**
     * Sends a status update for this parcel to /parcels/{id} on the server, with the stored token
     * and language headers. Only positions 2 and 3 are handled, and any other value sends nothing.
     * A success reply whose status field is true updates parcelModel and redraws the screen
     * through getParcelStatus.
     */
    private void MyelinkCommAPI(int position) {
        Map mapSubParam = new HashMap();

        switch (position) {
            case 2:
                mapSubParam.put("status", "2");

                Map map = new HashMap();
                map.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                map.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/x-www-form-urlencoded");

                JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/parcels/" + parcelModel.getId(), map, mapSubParam, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject response) {
                        try {
                            // optBoolean yields false when status is absent, so such a reply
                            // leaves the badge as it was.
                            if (response.optBoolean("status")) {
                                parcelModel.setStatus(2);
                                getParcelStatus();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonArray) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject errorResponse) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                    }
                }, false, true);

                break;
            case 3:
                mapSubParam.put("status", "1");
                // Status 1 also carries the resident's stored mobile number and full name.
                mapSubParam.put("contact_no", "" + JTools.loadData(DeviceInfo.CONST_MOBILE, getActivity()));
                mapSubParam.put("full_name", "" + JTools.loadData(DeviceInfo.CONST_FULLNAME, getActivity()));

                Map map1 = new HashMap();
                map1.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                map1.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                map1.put("Accept", "application/json");
                map1.put("Content-Type", "application/x-www-form-urlencoded");

                JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/parcels/" + parcelModel.getId(), map1, mapSubParam, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject response) {
                        try {
                            if (response.optBoolean("status")) {
                                parcelModel.setStatus(1);
                                getParcelStatus();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonArray) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject errorResponse) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                    }
                }, false, true);
                break;
        }
    }

    final void getParcelStatus() {
        // Both buttons start hidden on every redraw, so after a status change they stay hidden
        // unless the new status is 0.
        mBinding.tvNotMyParcel.setVisibility(View.INVISIBLE);
        mBinding.tvPickup.setVisibility(View.INVISIBLE);

        // Status 0 shows the pending badge and both actions. Statuses 2 and 1 show their own
        // badges with no actions. Any other value keeps both buttons hidden and leaves the badge
        // unchanged.
        if (parcelModel.getStatus() == 0) {
            mBinding.registerIndicator.setText(R.string.pending);
            mBinding.registerIndicator.setBackgroundResource(R.drawable.rounded_button_orange_background);
            mBinding.tvNotMyParcel.setVisibility(View.VISIBLE);
            mBinding.tvPickup.setVisibility(View.VISIBLE);

            mBinding.tvNotMyParcel.setOnClickListener(view -> {
                notMyParcel();
            });

            mBinding.tvPickup.setOnClickListener(view -> {
                pickupParcel();
            });

        } else if (parcelModel.getStatus() == 2) {
            mBinding.registerIndicator.setText(R.string.not_my_parcelss);
            mBinding.registerIndicator.setBackgroundResource(R.drawable.rounded_button_red_background);
            // GONE rather than INVISIBLE also removes the pickup button's space from the layout.
            mBinding.tvPickup.setVisibility(View.GONE);
        } else if (parcelModel.getStatus() == 1) {
            mBinding.registerIndicator.setText(getString(R.string.collected));
            mBinding.registerIndicator.setBackgroundResource(R.drawable.rounded_button_green_background);
            mBinding.tvPickup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Runs on each start, so the receiver name and QR code are set again whenever the fragment
        // is started.
        super.onStart();

        mBinding.txtName.setText(parcelModel.getReceiverName());
        try {
            mBinding.imgQrcode.setImageBitmap(getQrCode(parcelModel.getCode()));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private Bitmap getQrCode(String codeValue) throws WriterException {
        // Side length in pixels is 280 density-independent units plus one. At density 2.0 this
        // gives (int)(560 + 1) = 561, and at 3.0 it gives 841.
        int scale = (int) (getContext().getResources().getDisplayMetrics().density * 280 + 1);

        Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<>();
        // Level L is the lowest QR error correction, giving the fewest modules for a given code.
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(codeValue, BarcodeFormat.QR_CODE, scale, scale, hintMap);

        Bitmap bmp = Bitmap.createBitmap(scale, scale, Bitmap.Config.RGB_565);
        // Copies the bit matrix pixel by pixel, black where a module is set and white elsewhere;
        // RGB_565 is enough for two colours.
        for (int x = 0; x < scale; x++) {
            for (int y = 0; y < scale; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bmp;
    }

    /**
     * Returns two lines from one server timestamp in yyyy-MM-dd HH:mm:ss form: the day as dd MMM
     * yyyy, then the time in the user's chosen clock format.
     */
    private String date(String date) {
        String dateStr = Utils.changeTime(getActivity(), date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        return dateStr + "\n" + Utils.changeTime(getActivity(), date, "yyyy-MM-dd HH:mm:ss", formatString());
    }

    String formatString() {
        // A stored time-format value of "0" selects the 12-hour clock, so 14:05 shows as 02:05
        // with an AM/PM marker. Any other value gives 24-hour HH:mm.
        if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0"))
            return "hh:mm a";
        return "HH:mm";

    }

}
