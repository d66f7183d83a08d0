/*
 * Lets a resident submit a "Bank In" payment slip for a bill or bill reminder. onCreateView
 * restores the arguments, wires the controls and starts two requests: one fills the RecyclerView
 * with the drilldown rows and selects them all, the other fills the bank spinner. Tapping rows
 * keeps the selection, totalAmountPaid and the amount field in step. A camera or gallery image is
 * resized, encoded and shown in a confirmation dialog. Confirming posts the selection, date, time,
 * bank and image through createPaymentSlip, and on http_code 200 a success dialog returns to
 * BillingDetails and stores a local billing summary.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.AdapterBillingType;
import com.solnevex.community.db.DatabaseHelper;
import com.solnevex.community.model.BillingSummary;
import com.solnevex.community.model.BillingType;
import com.solnevex.community.model.ListBillingType;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPaymentSlip extends Fragment {
    Gson gson = new Gson();
    View view;
    /**
     * id is the bill or bill reminder id used in every URL. billing_type is both a URL path
     * segment and the switch between the "billing" and bill-reminder payloads in
     * createPaymentSlip.
     */
    String id, residenceUnitId,billing_type;
    /**
     * isLoading is set while a request runs, and the swipe refresh checks it so a second drilldown
     * load is not started on top of one in flight.
     */
    boolean isLoading = false, isNotification = false;

    /**
     * Rows sent as the drilldown list. getJSONObjectDrilldown rebuilds them from the current
     * selection on each submit.
     */
    ArrayList<HashMap<String, Object>> billingDrilldown = new ArrayList<>();
    ListBillingType shelterArray = new ListBillingType();

    /**
     * Request codes for startActivityForResult. onActivityResult tests only REQUEST_IMAGE_CAPTURE
     * and treats any other OK result as a gallery pick.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1, SELECT_PHOTO = 2;
    /**
     * Target file for the camera app. It must stay set between dispatchTakePictureIntent and
     * onActivityResult, which reads the photo back from it.
     */
    File photoFile = null;
    String mCurrentPhotoPath, packageName;

    private Bitmap currentBitmap = null;
    /**
     * Base64 text of the resized image, sent as the image parameter of the slip.
     */
    private String currentBase64Bitmap = "";
    String bankCode, deviceID;
    /**
     * Set only by the date picker, in yyyy-MM-dd form. The submit button refuses to go on while it
     * is null.
     */
    private String paymentDate = null;

    /**
     * Calendar shared by both pickers. Each picker call replaces it with the current time.
     */
    Calendar date;
    JSONArray jsonArrayBankAccount = new JSONArray();
    /**
     * Index into jsonArrayBankAccount of the spinner choice. The spinner lists banks in array
     * order, so the same index works for both.
     */
    int bankPosition = 0;
    /**
     * Full rotated image before resizing, shown in the confirmation dialog.
     */
    Bitmap yourSelectedImage;

    public AdapterBillingType adapterBillingType;
    /**
     * Rows the user has selected. contains and remove on this list depend on BillingType equality.
     */
    ArrayList<BillingType> billingTypes;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    public boolean selectAll = false;
    /**
     * Running sum of the selected rows' amounts, written to the amount field after each change.
     */
    public double totalAmountPaid = 0.0;

    /**
     * Static so the static summary helpers can reach it. onCreateView replaces it with a new
     * helper each time the view is built.
     */
    private static DatabaseHelper db;

    public UploadPaymentSlip() {
    }

    /**
     * The values also go into the arguments bundle because a fragment recreated by the system
     * comes through the empty constructor and gets its fields back only in onCreateView.
     */
    public UploadPaymentSlip(String id, String residenceUnitId, boolean isNotification, String billing_type) {
        this.id = id;
        this.residenceUnitId = residenceUnitId;
        this.isNotification = isNotification;
        this.billing_type = billing_type;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("residenceUnitId", residenceUnitId);
        args.putBoolean("isNotification", isNotification);
        args.putString("billing_type", billing_type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take priority over the constructor fields, so the values survive recreation of
        // the fragment.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            residenceUnitId = getArguments().getString("residenceUnitId");
            isNotification = getArguments().getBoolean("isNotification");
            billing_type = getArguments().getString("billing_type");
        }
        view = inflater.inflate(R.layout.upload_payment_slip, container, false);
        recyclerView = view.findViewById(R.id.list_data);
        try {
            // The static home activity is read first. If that throws, the attached activity's
            // package name is used instead.
            packageName = HomeCommunity.home.getPackageName();
        } catch (Exception ex) {
            packageName = getActivity().getPackageName();
        }
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        billingTypes = new ArrayList<>();

        db = new DatabaseHelper(getContext());
        // A tap on the title goes back to BillingDetails for the same bill. If the home activity
        // cannot load it, the back stack is popped instead.
        view.findViewById(R.id.bar_title).setOnClickListener(view -> {
            try {
                HomeCommunity.home.loadFragment(new BillingDetails(id, residenceUnitId, isNotification, billing_type));
            } catch (Exception ex) {
                getFragmentManager().popBackStack();
            }
        });

        // The lambda parameter shadows the view field, so the lookup starts at the clicked field,
        // which finds itself by its own id.
        view.findViewById(R.id.et_payment_date).setOnClickListener(view -> {
            showDateTimePicker(((TextView) view.findViewById(R.id.et_payment_date)));
        });

        view.findViewById(R.id.et_payment_time).setOnClickListener(view -> {
            showTimePicker(((TextView) view.findViewById(R.id.et_payment_time)));
        });

        view.findViewById(R.id.btn_camera).setOnClickListener(view -> {
            dispatchTakePictureIntent();
        });
        view.findViewById(R.id.btn_gallery).setOnClickListener(view -> {
            fromGallery();
        });
        // Submit is allowed only while the current bill's status is Awaiting Payment or Failed, in
        // any case. Checks run in the order time, date, selection, amount, and the first one that
        // fails is toasted; no image check is made here. Any exception, such as a missing status,
        // is swallowed and the tap does nothing.
        view.findViewById(R.id.btn_payment_slip).setOnClickListener(view -> {
            try {
                if ((ViewBilling.currentBill.getString("status") + "").equalsIgnoreCase("Awaiting Payment") || (ViewBilling.currentBill.getString("status") + "").equalsIgnoreCase("Failed")) {
                    // The time is read from the field text, while the date comes from paymentDate.
                    // The button reaches its fields through this.view because the lambda parameter
                    // shadows it.
                    if (("" + ((TextView) this.view.findViewById(R.id.et_payment_time)).getText()).equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Payment time can't be empty", 0).show();
                    } else if (paymentDate == null) {
                        Toast.makeText(getActivity(), "Payment date can't be empty", 0).show();
                    } else if (billingTypes.isEmpty()) {
                        Toast.makeText(getActivity(), "You haven't choose Biling type", 0).show();
                    } else if (((EditText) this.view.findViewById(R.id.tv_amount_paid)).getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Amount paid can't be empty", 0).show();
                    } else {
                        showAlertDialog();
                    }
                } else {
                    Toast.makeText(getActivity(), "Your submission was in process...", Toast.LENGTH_LONG).show();
                }
            } catch (Throwable e) {
            }
        });

        // Pull to refresh reloads the drilldown only when no load is running; otherwise it just
        // stops the spinner.
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isLoading) {
                loadBillingDrilldown();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        view.findViewById(R.id.select_all).setOnClickListener(view1 -> {

        });

        // Both loads run at the same time. A submit made before the bank list arrives fails in
        // createPaymentSlip.
        loadBillingDrilldown();
        loadBankAccount();

        return view;
    }

    /**
     * Makes every adapter row the selection and writes the sum of their amounts to the amount
     * field, for example "10.50" and "4.50" give "15.0". An amount that is not numeric throws
     * NumberFormatException, which the caller's catch logs. The selection is cleared here, when a
     * load succeeds, so a failed refresh keeps the rows chosen before.
     */
    public void selectAllBill() {
        // Starts from zero so a reload does not add onto the old total.
        totalAmountPaid = 0.0;
        billingTypes.clear();

        // Each adapter row object is added as it is, so later toggles find the same objects with
        // contains.
        for (int i = 0; i < adapterBillingType.billingTypes.size(); i++) {
            billingTypes.add(adapterBillingType.billingTypes.get(i));
            totalAmountPaid += Double.parseDouble(adapterBillingType.billingTypes.get(i).getAmount());
        }
        ((EditText) view.findViewById(R.id.tv_amount_paid)).setText(totalAmountPaid + "");
        // selectAll only flips on each call; it is never set from how many rows are selected.
        selectAll = !selectAll;
    }

    /**
     * Fetches the bank accounts the bill can be paid into. Failure callbacks and array responses
     * do nothing, leaving the spinner unbound and jsonArrayBankAccount empty.
     */
    private void loadBankAccount() {

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, (DeviceInfo.SERVER + "/bill-reminders/bank-account/" + id), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedWithFailed(JSONObject message) {
            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    jsonArrayBankAccount = jsonObject.getJSONArray("data");
                    // With no accounts nothing is bound, so bankCode stays null and the copy
                    // control gets no listener.
                    if (jsonArrayBankAccount.length() != 0) {
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < jsonArrayBankAccount.length(); i++) {
                            list.add(jsonArrayBankAccount.getJSONObject(i).getString("bank_name"));
                        }

                        Spinner spinnerPeriod = view.findViewById(R.id.sp_bank);

                        ArrayAdapter dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerPeriod.setAdapter(dataAdapter);
                        ((TextView) view.findViewById(R.id.tv_bank_code)).setText(jsonArrayBankAccount.getJSONObject(0).getString("bank_account_no"));
                        // The first account is shown and used until the user picks another one.
                        bankCode = jsonArrayBankAccount.getJSONObject(0).getString("bank_account_no");

                        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    ((TextView) UploadPaymentSlip.this.view.findViewById(R.id.tv_bank_code)).setText(jsonArrayBankAccount.getJSONObject(i).getString("bank_account_no"));
                                    // bankPosition chooses the bank fields in createPaymentSlip,
                                    // and bankCode feeds the copy button.
                                    bankPosition = i;
                                    bankCode = jsonArrayBankAccount.getJSONObject(i).getString("bank_account_no");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        ((TextView) view.findViewById(R.id.tv_copy)).setOnClickListener(view -> {
                            // Copies the selected account number as plain text, using the number
                            // as the clip label too.
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(bankCode, bankCode);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getActivity(), "Bank account number copied", 1).show();
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {
            }

            @Override
            public void completedWithFailed(String message) {
            }
        }, false, true);
    }

    /**
     * Loads the drilldown rows from a path built from billing_type and id. For example "billing"
     * and "42" give SERVER + "/billing/drilldown/42". Each failure callback and the array callback
     * clear isLoading and stop the refresh spinner.
     */
    private void loadBillingDrilldown() {
        isLoading = true;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 0, (DeviceInfo.SERVER + "/" + billing_type + "/drilldown/" + id), headers, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedWithFailed(JSONObject message) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        try {
                            // throws when the response has no "data" array
                            jsonObject.getJSONArray("data");
                            isLoading = false;
                            // Gson maps the whole response into ListBillingType. A new adapter
                            // replaces the old one on every load.
                            ListBillingType billingTypeList = gson.fromJson(jsonObject.toString(), ListBillingType.class);
                            List<BillingType> billingTypes = billingTypeList.getBillingTypes();
                            adapterBillingType = new AdapterBillingType(billingTypes);

                            // Tapping a row toggles it in the selection and adds or subtracts its
                            // amount. With 10.50 and 4.50 selected the field shows 15.0, and
                            // tapping 4.50 again shows 10.5. The outer list is reached through
                            // UploadPaymentSlip.this because the local billingTypes shadows it.
                            adapterBillingType.setAddBillingListener((billingType, holder) -> {
                                Log.e("corvin", "billing type " + Double.parseDouble(billingType.getAmount()));
                                if (UploadPaymentSlip.this.billingTypes.contains(billingType)) {
                                    UploadPaymentSlip.this.billingTypes.remove(billingType);
                                    holder.mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    holder.priceBilling.setTextColor(Color.BLACK);
                                    holder.nameBilling.setTextColor(Color.BLACK);
                                    totalAmountPaid -= Double.parseDouble(billingType.getAmount());
                                    holder.check_box.setChecked(false);
                                } else {
                                    UploadPaymentSlip.this.billingTypes.add(billingType);
                                    holder.mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    holder.priceBilling.setTextColor(Color.BLACK);
                                    holder.nameBilling.setTextColor(Color.BLACK);
                                    holder.check_box.setChecked(true);
                                    totalAmountPaid += Double.parseDouble(billingType.getAmount());
                                }
                                ((EditText) view.findViewById(R.id.tv_amount_paid)).setText(totalAmountPaid + "");
                            });
                            recyclerView.setAdapter(adapterBillingType);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                            swipeRefreshLayout.setRefreshing(false);
                            // Runs after the adapter is set so selectAllBill sees the new rows.
                            // Each successful load therefore starts with every row selected and
                            // the full total in the field.
                            selectAllBill();

                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void completedSuccess(JSONArray jsonArray) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedWithFailed(String message) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, true, true);
    }

    /**
     * Turns the Gson JSON of the selected rows into maps with the keys id, ref_no, type_name or
     * expenses_type, and amount. A missing id becomes "0" through optInt. If reading reference_no
     * or type_name throws, expenses_type is added and any ref_no already put is kept. A row where
     * that or amount also fails is skipped whole.
     */
    private void getJSONObjectDrilldown(JSONArray jsonArray) {
        // A new list on each call, so rows from an earlier submit are not sent again.
        billingDrilldown = new ArrayList<>();
        billingDrilldown.clear();
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", String.valueOf(jsonArray.optJSONObject(i).optInt("id")));
                try {
                    map.put("ref_no", jsonArray.getJSONObject(i).getString("reference_no"));
                    map.put("type_name", jsonArray.getJSONObject(i).getString("type_name"));
                } catch (Throwable ex) {
                    map.put("expenses_type", jsonArray.getJSONObject(i).getString("expenses_type"));
                }
                map.put("amount", jsonArray.getJSONObject(i).getString("amount"));
                billingDrilldown.add(map);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds and posts the slip. The selection is serialized with Gson and parsed back as JSON so
     * the rows can be reshaped into plain maps for the request body.
     */
    private void createPaymentSlip() throws JSONException {
        isLoading = true;
        String reportString = gson.toJson(billingTypes);

        Log.e("corvin", "billing drilldown " + reportString);

        JSONArray getDataReport = new JSONArray(reportString);
        getJSONObjectDrilldown(getDataReport);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        Map<String, Object> params = new HashMap<>();
        // For "billing", in any case, the keys are billing_id and billing_drilldown and the URL
        // ends in /billing-slip. Any other type uses bill_reminder_id, bill_reminder_drilldown and
        // /bill-reminder-slips.
        if (billing_type.equalsIgnoreCase("billing")) {
            params.put("billing_id", id);
            params.put("billing_drilldown", billingDrilldown);
        }else {
            params.put("bill_reminder_id", id);
            params.put("bill_reminder_drilldown", billingDrilldown);
        }
        params.put("payment_method", "Bank In");
        // The amount is the field's text, whether typed by the user or last written from the
        // selection, so a user edit overrides totalAmountPaid.
        params.put("pay_amount", ((EditText) view.findViewById(R.id.tv_amount_paid)).getText().toString());
        // Joins the picked date (yyyy-MM-dd) and the time field text (HH:mm:ss) with one space.
        params.put("payment_date", paymentDate + " " + ((TextView) view.findViewById(R.id.et_payment_time)).getText());
        // Holds the encoding of the most recent image handled by onActivityResult.
        params.put("image", currentBase64Bitmap);
        // With an empty or shorter bank array (also while the bank accounts have not loaded) this
        // throws JSONException before any request is sent. The Yes handler in showAlertDialog
        // shows the failure message.
        params.put("bank_name", jsonArrayBankAccount.getJSONObject(bankPosition).getString("bank_name"));
        params.put("bank_account_name", jsonArrayBankAccount.getJSONObject(bankPosition).getString("bank_account_name"));
        params.put("account_no", jsonArrayBankAccount.getJSONObject(bankPosition).getString("bank_account_no"));

        Log.e("corvin", "" + new JSONObject(params));

        String server = DeviceInfo.SERVER;
        String stringURL;
        if (billing_type.equalsIgnoreCase("billing")) {
            stringURL = DeviceInfo.SERVER + "/billing-slip";
        } else {
            stringURL = DeviceInfo.SERVER + "/bill-reminder-slips";
        }
        JRequest.getInstance().JSONObjectReqQueue(getActivity(), (byte) 1,
                (stringURL), headers, params,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedWithFailed(JSONObject message) {
                        isLoading = false;
                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        try {
                            isLoading = false;
                            // Only an http_code of 200 opens the success dialog. Any other code
                            // just ends loading, and a missing http_code is logged.
                            if (jsonObject.getInt("http_code") == 200) {
                                showAlertMsg(getContext(), id, residenceUnitId, isNotification, getString(R.string.billing_submitted_msg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonArray) {
                        isLoading = false;
                    }

                    // Only this failure path tells the user. The JSONObject failure just clears
                    // isLoading.
                    @Override
                    public void completedWithFailed(String message) {
                        isLoading = false;
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, 0).show();
                    }
                }, false, true);
    }

    /**
     * Stores a local billing summary for the bill at most once per key pair. The lookup runs
     * first, and the insert happens only when the lookup finds nothing or throws. Callers pass the
     * bill id as referenceNo and the residence unit id as idOption. The inserted row is read back
     * only for logging.
     */
    private static void createBillingSummary(String referenceNo, String idOption) {

        BillingSummary tempBillSummary = null;
        try{
            tempBillSummary = getBillingSummaryQuery(referenceNo, idOption);
        }catch (Throwable ex){
            ex.printStackTrace();
        }

        if (tempBillSummary == null) {
            long billSumId = db.insertBillingSummary(referenceNo, idOption);

            BillingSummary billSummary = db.getBillingSummary(billSumId);
            if (billSummary != null) {
                Log.d("Billing Summary", billSummary.toString());
            }
        } else {
            Log.d("Billing Summary", "data available");
        }
    }

    private static BillingSummary getBillingSummaryQuery(String referenceNo, String idOption) {
        return db.getBillingSummaryQuery(referenceNo, idOption);
    }

    /**
     * Formats a digit string as an amount with two decimals, treating the last two digits as
     * cents. A leading "0.0" (when longer than four characters) or "0." (when longer than three)
     * is dropped; otherwise every dot is removed. The digits are then padded or split: "12.50"
     * becomes "1250" and then "12.50", "0.05" becomes "05" and then "0.05", "5" becomes "0.05",
     * and an empty string returns empty.
     */
    private static String getCurrency(String currency) {
        String temp1 = "";
        if (!currency.isEmpty()) {
            if (currency.length() > 4 && currency.substring(0, 3).equals("0.0")) {
                currency = currency.substring(3);
            } else if (currency.length() > 3 && currency.substring(0, 2).equals("0.")) {
                currency = currency.substring(2);
            } else {
                currency = currency.replaceAll("[.]", "");
            }
        }
        if (currency.length() == 1) {
            temp1 = "0.0" + currency;
        } else if (currency.length() == 2) {
            temp1 = "0." + currency;
        } else if (currency.length() >= 3) {
            currency = currency.substring(0, currency.length() - 2) + "." + currency.substring(currency.length() - 2);
            temp1 = currency;
        }
        return temp1;
    }

    /**
     * Chooser dialog anchored to the bottom of the screen. Each choice starts its action and then
     * dismisses the dialog, and a touch outside cancels it.
     */
    private void showPicChooseDialog() {
        View viewPic = getLayoutInflater().inflate(R.layout.dialog_photo_pic, null, false);
        Dialog dialog = new Dialog(getContext(), R.style.popupWindowStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(viewPic, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        viewPic.findViewById(R.id.btn_camera).setOnClickListener(view -> {
            dispatchTakePictureIntent();
            dialog.dismiss();
        });
        viewPic.findViewById(R.id.btn_gallery).setOnClickListener(view -> {
            fromGallery();
            dialog.dismiss();
        });
        viewPic.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Shows the alert layout with the message. Both buttons return to BillingDetails for the given
     * bill and store the local summary, as showAlertMsg's single button does.
     */
    public void showAlertMsgBk(Context context, String id, String residenceUnitId, boolean isNotification,String message) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_msg);
            ((TextView) dialog.findViewById(R.id.alert_msg)).setText(message);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
                try {
                    HomeCommunity.home.loadFragment(new BillingDetails(id, residenceUnitId, isNotification, billing_type));
                } catch (Exception e) {
                    getFragmentManager().popBackStack();
                }
                // The summary is stored after navigation is requested, using the static db set in
                // onCreateView.
                createBillingSummary(id, residenceUnitId);
                dialog.dismiss();

            });
            dialog.findViewById(R.id.btn_submit).setOnClickListener(view -> {
                try {
                    HomeCommunity.home.loadFragment(new BillingDetails(id, residenceUnitId, isNotification, billing_type));
                } catch (Exception e) {
                    getFragmentManager().popBackStack();
                }
                createBillingSummary(id,residenceUnitId);
                dialog.dismiss();
            });
            dialog.show();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Success dialog shown after the slip is accepted. Its button returns to BillingDetails,
     * popping the back stack if the home activity fails, and then records the local summary.
     * Failures while building the dialog are only logged.
     */
    public void showAlertMsg(Context context, String id, String residenceUnitId, boolean isNotification,String message) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.success_submit);
            ((TextView) dialog.findViewById(R.id.header_title)).setText(context.getString(R.string.billing_submitted));
            ((TextView) dialog.findViewById(R.id.txt_msg)).setText(message);
            dialog.findViewById(R.id.btn_submit).setOnClickListener(view -> {
                try {
                    HomeCommunity.home.loadFragment(new BillingDetails(id, residenceUnitId, isNotification, billing_type));
                } catch (Exception e) {
                    getFragmentManager().popBackStack();
                }
                createBillingSummary(id, residenceUnitId);
                dialog.dismiss();
            });
            dialog.show();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the chosen image for confirmation. Yes submits the slip; if createPaymentSlip throws
     * JSONException, the failure message is shown and the dialog still closes.
     */
    private void showAlertDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(R.layout.alert_payment_slip);
            ((ImageView) dialog.findViewById(R.id.iv_payment_slip)).setImageBitmap(yourSelectedImage);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.btn_no).setOnClickListener(view -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(view -> {
                try {
                    createPaymentSlip();
                } catch (JSONException e) {
                    e.printStackTrace();
                    isLoading = false;
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            });
            dialog.show();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    /**
     * Picks only a date, starting at today, with spinners instead of the calendar view. The result
     * goes to paymentDate and to the field in the same yyyy-MM-dd form.
     */
    public void showDateTimePicker(TextView textView) {

        final Calendar currentDate = Calendar.getInstance();
        // Resets the shared calendar, so any time set on it earlier is dropped; a picked time
        // survives only in its field.
        date = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year,
                                  int month, int day) {
                date.set(year, month, day);
                paymentDate = "" + DateFormat.format("yyyy-MM-dd", date);
                textView.setText("" + DateFormat.format("yyyy-MM-dd", date));
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        datePickerDialog.show();
    }

    public void showTimePicker(TextView textView) {

        final Calendar currentDate = Calendar.getInstance();

        // The shared calendar starts at the current moment and only hour and minute are replaced.
        // The seconds in the text are therefore those at the moment the picker opened: choosing
        // 14:05 when the clock reads 09:12:37 gives 14:05:37.
        date = Calendar.getInstance();

        TimePickerDialog.OnTimeSetListener timePickerDialog = new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                Log.e("datetime", "The choosen one " + date.getTime());
                textView.setText(DateFormat.format("HH:mm:ss", date));
            }
        };
        int hours = currentDate.get(Calendar.HOUR_OF_DAY);
        int minutes = currentDate.get(Calendar.MINUTE);
        // Opens in 24-hour mode at the current hour and minute.
        TimePickerDialog timePickerDialog1 = new TimePickerDialog(getActivity(), R.style.datepicker, timePickerDialog, hours, minutes, true);
        timePickerDialog1.show();
    }

    /**
     * Starts the camera app with a FileProvider URI so it writes the full image into photoFile.
     * Nothing happens if no camera app resolves the intent. If createImageFile throws, photoFile
     * keeps any value from an earlier call and the camera targets that file.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match the FileProvider the app declares, and onActivityResult
                // rebuilds the same URI to read the photo.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Opens a picker for any image type, and the result arrives with SELECT_PHOTO.
     */
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Makes an empty .jpg under the app's external Pictures directory. createTempFile adds a
     * unique part after the timestamped prefix, so two shots in the same second get different
     * names. The path is also kept in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Handles both image sources the same way: decode, rotate by the EXIF orientation when it can
     * be read, resize, encode to Base64, and open the confirmation dialog. Results that are not
     * RESULT_OK change nothing, and any exception is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ExifInterface exifInterface = null;
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {
                // The camera writes into photoFile, so the image is read back through the same
                // provider URI and not from the result intent.
                yourSelectedImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                        FileProvider.getUriForFile(getActivity(),
                                getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile));
                try {
                    Log.e("corvin", photoFile.getAbsolutePath() + "");
                    // Orientation comes from the file's EXIF data. If the file cannot be opened,
                    // the image is used without rotation.
                    exifInterface = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (exifInterface != null) {
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    yourSelectedImage = Utils.rotateBitmap(yourSelectedImage, orientation);
                }

                // Camera images are passed 480 and 780 to the resize, while gallery images use 380
                // and 680.
                currentBitmap = Utils.getResizedBitmap(yourSelectedImage, 480, 780);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);

                showAlertDialog();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else if (resultCode == getActivity().RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                // try-with-resources closes the stream after decoding.
                try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                    yourSelectedImage = BitmapFactory.decodeStream(in);
                }

                try {
                    Log.e("corvin", imageUri + "");
                    // ExifInterface is given a file path, which Utils resolves from the content
                    // URI. An IOException leaves the image unrotated.
                    exifInterface = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (exifInterface != null) {
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    yourSelectedImage = Utils.rotateBitmap(yourSelectedImage, orientation);
                }

                currentBitmap = Utils.getResizedBitmap(yourSelectedImage, 380, 680);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);

                showAlertDialog();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
