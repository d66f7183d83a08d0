/*
 * Shows one parcel's details, looked up by its id. onCreateView reads the id from the fragment
 * arguments, binds the layout and calls getData. getData fetches the parcel, parses its "data"
 * object into a ParcelModel, fills the text views and draws the parcel code as a QR bitmap.
 * getParcelStatus turns status 0, 1 or 2 into a label and a background colour; for status 0 it
 * also wires the pickup and "not my parcel" actions. Each of these actions asks for confirmation,
 * sends the new status for the same parcel and, when the reply's "status" is true, stores that
 * status in the model and calls getParcelStatus again. All callbacks reach the views through
 * mBinding, so onCreateView must run before any of them.
 */
package com.solnevex.community.fragment.newUI.parcel.fromNotif;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentParcelDetailLayoutBinding;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.model.ParcelModel;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParcelListFragmentNotification extends Fragment {

    FragmentParcelDetailLayoutBinding mBinding;
    Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so this Type describes
     * ArrayList<ParcelModel> and not a raw list.
     */
    Type type = new TypeToken<ArrayList<ParcelModel>>() {
    }.getType();

    /**
     * Set by the one-argument constructor, then read again from the arguments in onCreateView.
     */
    String parcelId;

    /**
     * The framework uses this constructor when it recreates the fragment, so the id then comes
     * only from the saved arguments.
     */
    public ParcelListFragmentNotification() {
    }

    public ParcelListFragmentNotification(String parcelId) {
        this.parcelId = parcelId;
        Bundle args = new Bundle();
        // Putting the id in the arguments bundle is what lets it survive re-creation, because a
        // plain field is lost when the fragment is rebuilt through the no-arg constructor.
        args.putString("parcelId", parcelId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If no arguments were set, parcelId keeps its field value, which is null for the no-arg
        // constructor, and the request path becomes "/parcels/null".
        if (getArguments() != null) {
            parcelId = getArguments().getString("parcelId");
        }
        View view = inflater.inflate(R.layout.fragment_parcel_detail_layout, container, false);
        // bind attaches the generated binding to the view that was just inflated; every later
        // method and callback depends on mBinding being set here.
        mBinding = DataBindingUtil.bind(view);

        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        // The request runs asynchronously, so the views are filled only later, in the response
        // callback.
        getData();



        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getData() {
        final Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headerParams.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headerParams.put("Accept", "application/json");
        headerParams.put("Content-Type", "application/x-www-form-urlencoded");
        // A relative path handed to HTTPUtils; the status updates below instead build a full URL
        // with DeviceInfo.SERVER.
        String ENDPOINT = "/parcels/" + parcelId;
        HTTPUtils.getInstance(getActivity()).setGetResponseListener(ENDPOINT, headerParams, response -> {
            try {
                // The parcel sits under "data". If that key is missing, optJSONObject gives null,
                // String.valueOf gives "null", Gson returns a null model, and the first
                // dereference throws into the outer catch, so no view is filled.
                JSONObject jObject = new JSONObject(response);
                JSONObject data = jObject.optJSONObject("data");

                ParcelModel parcelModel = gson.fromJson(String.valueOf(data), ParcelModel.class);

                // find status --------------
                getParcelStatus(parcelModel);
                // find status --------

                // set data
                mBinding.textDate.setText(date(parcelModel.getCreatedAt().getDate()));
                // The status label and its listeners are already set by this point. The date line
                // just above shows creation time as two lines built by date().
                mBinding.txtCode.setText(parcelModel.getTrackingNo());
                mBinding.txtName.setText(parcelModel.getReceiverName());
                // The courier company id is shown exactly as the model returns it.
                mBinding.txtNum.setText(parcelModel.getCourierCompanyId());

                // This has its own catch, so a failed encode only leaves the QR image empty while
                // the text fields stay filled.
                try {
                    mBinding.imgQrcode.setImageBitmap(getQrCode(parcelModel.getCode()));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sets tvNotMyParcel to INVISIBLE on every call, so redrawing after a status change hides it;
     * only status 0 makes it visible again. Invisible views get no clicks, so the listener that
     * stays attached does not fire. A status other than 0, 1 or 2 changes nothing except this
     * visibility.
     */
    final void getParcelStatus(ParcelModel parcelModel) {
        mBinding.tvNotMyParcel.setVisibility(View.INVISIBLE);

        if (parcelModel.getStatus() == 0) {
            mBinding.registerIndicator.setText(R.string.pending);
            mBinding.registerIndicator.setBackgroundResource(R.drawable.rounded_button_orange_background);
            mBinding.tvNotMyParcel.setVisibility(View.VISIBLE);
            // The listener captures this model instance, so a successful pickup changes and
            // redraws the same object.
            mBinding.tvPickup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pickupParcel(parcelModel);
                }
            });

            mBinding.tvNotMyParcel.setOnClickListener(view -> {
                // Each confirmation builds fresh params and headers and sends request kind 2, the
                // same kind pickupParcel uses, to this parcel's URL.
                Utils.showAlertConfirmationDialog(getContext(), "Are you sure this is not your parcel", () -> {

                    Map<String, String> params = new HashMap<String, String>();
                    // Sends the form value "2", which is the value the status-2 branch below
                    // expects.
                    params.put("status", "2");

                    final Map<String, String> headerParams = new HashMap<String, String>();
                    headerParams.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                    headerParams.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                    headerParams.put("Accept", "application/json");
                    headerParams.put("Content-Type", "application/x-www-form-urlencoded");

                    JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/parcels/" + parcelModel.getId(), headerParams, params, new JRequest.CompletedDataProcess() {
                        @Override
                        public void completedSuccess(JSONObject response) {
                            try {
                                // The local state changes only when the reply's "status" is true;
                                // the failure callbacks are empty, so a failed update leaves the
                                // screen as it was.
                                if (response.optBoolean("status")) {
                                    // Redrawing from the local model avoids a second fetch; the
                                    // status-2 branch then hides tvPickup.
                                    parcelModel.setStatus(2);
                                    getParcelStatus(parcelModel);
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }

                        @Override
                        public void completedSuccess(JSONArray response) {

                        }

                        @Override
                        public void completedWithFailed(String error) {

                        }

                        @Override
                        public void completedWithFailed(JSONObject error) {

                        }
                    }, false, true);

                });
            });



        } else if (parcelModel.getStatus() == 2) {
            // tvPickup is set to GONE and nothing in this file makes it visible again.
            mBinding.registerIndicator.setText(R.string.not_my_parcelss);
            mBinding.registerIndicator.setBackgroundResource(R.drawable.rounded_button_red_background);
            mBinding.tvPickup.setVisibility(View.GONE);

        } else if (parcelModel.getStatus() == 1) {
            mBinding.registerIndicator.setText(getString(R.string.collected));
            mBinding.registerIndicator.setBackgroundResource(R.drawable.rounded_button_green_background);
            mBinding.tvPickup.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only from the status-0 pickup listener and mirrors the "not my parcel" flow, but with
     * status "1" and the user's contact details added.
     */
    private void pickupParcel(ParcelModel parcelModel) {
        Log.e("appdev", "Pickup......... ");

        Utils.showAlertConfirmationDialog(getContext(), "Are you sure to pickup your parcel", () -> {
            Map<String, String> params = new HashMap<String, String>();
            params.put("status", "1");
            // The leading "" turns a null stored value into the text "null" instead of a null map
            // value.
            params.put("contact_no", "" + JTools.loadData(DeviceInfo.CONST_MOBILE, getActivity()));
            params.put("full_name", "" + JTools.loadData(DeviceInfo.CONST_FULLNAME, getActivity()));

            final Map<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headerParams.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headerParams.put("Accept", "application/json");
            headerParams.put("Content-Type", "application/x-www-form-urlencoded");

            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/parcels/" + parcelModel.getId(), headerParams, params, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject response) {
                    try {
                        if (response.optBoolean("status")) {
                            parcelModel.setStatus(1);
                            getParcelStatus(parcelModel);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray response) {

                }

                @Override
                public void completedWithFailed(String error) {

                }

                @Override
                public void completedWithFailed(JSONObject error) {

                }
            }, false, true);
        });
    }

    /**
     * The side length is density × 280 + 1, cut to an int; a density of 2.0 gives 561 px.
     * QRCodeWriter scales the matrix to that size, with the lowest error-correction level L.
     */
    private Bitmap getQrCode(String codeNumber) throws WriterException {

        // 280dp square
        int smallestDimension = (int) (getContext().getResources().getDisplayMetrics().density * 280.0F + 1.0F);

        Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<>();
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(codeNumber, BarcodeFormat.QR_CODE, smallestDimension, smallestDimension, hintMap);
        // RGB_565 is enough because only black and white are drawn.
        Bitmap codeBitmap = Bitmap.createBitmap(smallestDimension, smallestDimension, Bitmap.Config.RGB_565);
        for (int x = 0; x < smallestDimension; x++) {
            for (int y = 0; y < smallestDimension; y++) {
                // Copies the matrix one pixel at a time; at 561 px that is 314,721 setPixel calls
                // on the thread that runs the response callback.
                codeBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return codeBitmap;
    }

    /**
     * Reads the timestamp with the pattern "yyyy-MM-dd HH:mm:ss" and joins two formatted parts
     * with a newline: day, short month and year first, then the time from formatString().
     */
    private String date(String parcels) {
        String result = Utils.changeTime(getActivity(),
                parcels, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy") + "\n" + Utils.changeTime(getActivity(), parcels, "yyyy-MM-dd HH:mm:ss", formatString());
        return result;
    }

    String formatString() {
        String format = "";
        // A stored setting of "0" gives 12-hour time, so 14:07 shows as "02:07 PM"; any other
        // value gives 24-hour "14:07".
        if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
            format = "hh:mm a";
        } else {
            format = "HH:mm";
        }
        return format;
    }
}
