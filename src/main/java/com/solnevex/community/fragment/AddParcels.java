/*
 * Records a received parcel: the user picks a residence unit, a courier and one or more photos,
 * and the form is sent as a JSON POST to the parcels endpoint. onCreateView wires the buttons and
 * starts two GET requests whose callbacks fill the unit and courier lists that the pickers read.
 * Photos return through onActivityResult, which scales each image, base64-encodes it and appends
 * it to two lists kept in step: one drives the thumbnail grid and the other becomes the upload
 * payload. Submission needs selectedUnit set and a photo taken. A string error with http_code 500
 * from the submit, unit or user requests finishes the activity, opens the login screen and clears
 * stored session data through clearDeviceID. The class also holds a maintenance-claim flow keyed
 * on type_id, backed by its own facility list.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.solnevex.community.R;
import com.solnevex.community.activities.CaptureActivityPortrait;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.MultipleAdapterPicture;
import com.solnevex.community.databinding.MyparceladdBinding;
import com.solnevex.community.model.CourierService;
import com.solnevex.community.model.Facility;
import com.solnevex.community.model.ListCourierService;
import com.solnevex.community.model.MultiplePhotoModel;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddParcels extends Fragment {
    /**
     * Prefix for the saved receiver-name key. addParcelsss appends the unit id, so unit id "12"
     * stores its name under "receiver_name12", and each unit keeps its own last receiver.
     */
    public static String KEY_RECEIVERNAME = "receiver_name";
    public View view;
    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    List<CourierService> courierServices = new ArrayList<>();
    /**
     * This list and base64Strings receive one entry each for every photo accepted in
     * onActivityResult, so their sizes and orders match.
     */
    ArrayList<MultiplePhotoModel> multiplePhotoModels = new ArrayList<>();
    /**
     * The encoded photos that addParcelsss actually uploads. Its size decides whether the body
     * gets a single image field or a list field.
     */
    ArrayList<String> base64Strings = new ArrayList<>();
    /**
     * loadResidenceUnit replaces this list before its request is sent. It stays empty until the
     * response is parsed, and while it is empty showUnit only shows a toast.
     */
    ArrayList<Province> residenceUnitList = new ArrayList<Province>();
    /**
     * Filled from the courier response, followed by one extra "others" entry with id -1.
     * showCarrier uses it only to test for emptiness.
     */
    ArrayList<Province> CarrierList = new ArrayList<Province>();
    /**
     * loadResidenceUser swaps in a fresh list before it sends its request, and the callback fills
     * that same object. Until the response arrives, showUnitUser sees it empty.
     */
    ArrayList<Province> residenceUnitUser = new ArrayList<Province>();
    /**
     * Static handle to the most recently created instance, assigned in onCreateView.
     */
    public static AddParcels facilityClaimForm;
    public Province selectUnit = null;
    public String carrier_id = "";
    Facility selectFacility = null;
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * deviceID and packageName are captured in onCreateView and sent by clearDeviceID. That call
     * therefore needs onCreateView to have run first, or both values are null.
     */
    String deviceID;
    String packageName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated first and then bound, so that mBinding can reach the image grid in
        // getListPicture.
        view = inflater.inflate(R.layout.myparceladd, container, false);
        mBinding = DataBindingUtil.bind(view);

        // ADJUST_PAN moves the window up instead of resizing it when the keyboard opens, so the
        // form layout keeps its size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        HomeCommunity.currentPageView = "myparcel";

        // The package name is read from the host activity and later sent with the device id when
        // the device is removed.
        packageName = HomeCommunity.home.getPackageName();
        // ANDROID_ID is the platform's per-device identifier. On recent Android versions it is
        // also scoped to the app's signing key.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        EditText input_desc = view.findViewById(R.id.input_desc);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back replaces this screen with the parcel list through the host activity,
                // without keeping any entered data.
                HomeCommunity.home.loadFragment(new MyParcels());
            }
        });

        // Published before the later listeners and requests are set up, so the static handle
        // points at this instance from the start.
        facilityClaimForm = this;

        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
            }
        });

        view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromGallery();
            }
        });

        // selectedUnit and rec_user_id are static and outlive earlier instances. Resetting them
        // here keeps an old selection from passing the unit check in addParcelsss.
        selectedUnit = "";
        rec_user_id = "";

        // IntentIntegrator is given the activity, not the fragment, so the scan result goes to the
        // activity's onActivityResult rather than to this class. qrcode_screen is set before the
        // scan starts.
        view.findViewById(R.id.btn_scan).setOnClickListener(view -> {
                    IntentIntegrator integrator = new IntentIntegrator(getActivity());
                    HomeCommunity.qrcode_screen = "tracking_number";
                    // The scan screen is locked to one orientation, and the portrait capture
                    // activity is used in place of the library default.
                    integrator.setOrientationLocked(true);
                    integrator.setCaptureActivity(CaptureActivityPortrait.class);
                    integrator.initiateScan();
                }
        );

        // The listener returns false so the EditText still handles the touch itself. The picker
        // opens only on ACTION_UP, so one tap opens it once rather than on both down and up.
        view.findViewById(R.id.input_unit_no).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showUnit();
                }

                return false;
            }
        });

        view.findViewById(R.id.input_unit_user).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showUnitUser();
                }

                return false;
            }
        });


        // The free-text courier block stays hidden until showCarrier sees "Other" chosen.
        view.findViewById(R.id.others_courier).setVisibility(View.GONE);
        view.findViewById(R.id.input_carrier).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showCarrier();
                }

                return false;
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name field becomes the receiver name. The input_desc text is passed as both
                // tracking_number and description2, and addParcelsss reads the remarks field
                // itself.
                addParcelsss("" + ((EditText) view.findViewById(R.id.input_name)).getText(),
                        "" + ((EditText) view.findViewById(R.id.input_desc)).getText(), "" + ((EditText) view.findViewById(R.id.input_desc)).getText());
            }
        });

        // Clearing the current photo makes a new screen need its own photo before the check in
        // addParcelsss will pass.
        selectUnit = null;
        currentBase64Bitmap = "";


        // The unit and courier requests run independently. A picker opened before its response has
        // been parsed finds an empty list and only shows a toast.
        loadResidenceUnit();


        view.findViewById(R.id.show_reveivername).setVisibility(View.GONE);
        // The host activity's chat button is hidden while this form is shown.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);


        loadCarrierServices();

        return view;
    }

    /**
     * Builds two lists from one response. courierServices is mapped by Gson and fed to the courier
     * picker, while CarrierList is built by hand from the same "data" array. Each list ends with
     * an extra entry for couriers that are not listed.
     */
    public void loadCarrierServices() {
        CarrierList = new ArrayList<Province>();
        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headersx.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headersx.put("Accept", "application/json");
        headersx.put("Content-Type", "application/x-www-form-urlencoded");
        // The request is queued with a null body. The callbacks run when the response arrives,
        // after this method has returned.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/parcels/list-courier-companies", headersx, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    // getJSONArray throws if "data" is missing. The catch below then leaves
                    // CarrierList empty, and showCarrier answers with "No data".
                    JSONArray list = jsonObject.getJSONArray("data");

                    // response
                    ListCourierService objListCourierService = new Gson().fromJson(jsonObject.toString(), ListCourierService.class);
                    courierServices = objListCourierService.getData();
                    CourierService defaultOthers = new CourierService();
                    // This exact name is what showCarrier compares against to reveal the free-text
                    // courier field, so the two strings must stay identical.
                    defaultOthers.setName("Other");
                    courierServices.add(defaultOthers);


                    for (int i = 0; i < list.length(); i++) {
                        Province madel = new Province();
                        madel.id = list.getJSONObject(i).getInt("id");
                        madel.name_th = list.getJSONObject(i).getString("name");
                        madel.name = "" + list.getJSONObject(i).getString("name");
                        CarrierList.add(madel);
                    }

                    Province madel = new Province();
                    // The id of -1 marks the catch-all "others" entry, separate from any id the
                    // server returns.
                    madel.id = -1;
                    madel.name_th = getString(R.string.others);
                    madel.name = getString(R.string.others);
                    CarrierList.add(madel);
                } catch (Throwable e) {
                    // getStackTrace only reads the trace, so a parse failure ends here with no
                    // output and leaves the lists partly filled.
                    e.getStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {

            }

            @Override
            public void completedWithFailed(String errorMessage) {

            }
        }, false, true);
    }

    /**
     * Checks that a unit and a photo are chosen, then builds the parcel body from the arguments
     * and several form fields and posts it as JSON. On success it goes back to the parcel list.
     */
    public void addParcelsss(String _input_name_type, String tracking_number, String description2) {
        String _input_remarks = ((EditText) view.findViewById(R.id.input_remarks)).getText().toString();
        // Either check stops the submission with a toast before any request is built.
        if (selectedUnit == null || selectedUnit.isEmpty()) {
            Toast.makeText(getActivity(), "" + getString(R.string.please_select_unit_no), Toast.LENGTH_SHORT).show();
            return;
        }
        // currentBase64Bitmap holds the latest photo's encoding. It is non-empty after any photo
        // succeeds in onActivityResult, which also appends to base64Strings at the same moment.
        if (currentBase64Bitmap.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> bodyx = new HashMap<>();
        bodyx.put("residence_unit_id", "" + selectedUnit);
        // An empty name is sent as "N/A" and nothing is saved. A typed name is also stored under
        // the per-unit key, for example "receiver_name" + "7" for unit id 7.
        if (_input_name_type.equalsIgnoreCase("")) {
            bodyx.put("receiver_name", "N/A");
        } else {
            bodyx.put("receiver_name", "" + _input_name_type);
            JTools.saveData(KEY_RECEIVERNAME + selectedUnit, "" + _input_name_type, getActivity());
        }
        try {
            bodyx.put("user_id", "" + rec_user_id);
        } catch (Throwable e) {
        }

        // The stored user id is sent as both the creator and the updater of the new record.
        bodyx.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        bodyx.put("updated_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        Log.e("jordan", "created_by: " + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        // An empty tracking number sends "N/A" for both tracking_no and description. Otherwise
        // description carries the remarks text.
        if (tracking_number.equalsIgnoreCase("")) {
            bodyx.put("tracking_no", "N/A");
            bodyx.put("description", "N/A");
        } else {
            bodyx.put("tracking_no", "" + tracking_number);
            bodyx.put("description", "" + _input_remarks.toString());
        }
        // Status is always sent as the string "0".
        bodyx.put("status", "" + "0");
        // The courier value is the text of the others-carrier field. showCarrier fills that field
        // with the chosen courier's name, or the user types into it after picking "Other".
        bodyx.put("courier_company_id", "" + ((EditText) view.findViewById(R.id.input_others_carrier)).getText());
        Log.e("jordan", "courier_company_id " + carrier_id);

        Gson gson = new Gson();
        String jsonBase = gson.toJson(base64Strings);

        {
            // One photo goes out as the string base64_image, and several go out as the list
            // base64_images. For example, three photos send base64_images with three entries. The
            // photo check above means the empty branch is not reached through this form.
            if (base64Strings.size() == 1) {
                bodyx.put("base64_image", base64Strings.get(0));
            } else if (base64Strings.size() == 0) {

            } else {
                bodyx.put("base64_images", base64Strings);
            }
        }
        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headersx.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headersx.put("Accept", "application/json");
        headersx.put("Content-Type", "application/json");
        // The header map sets a JSON content type for this POST. The JSONObject callback below
        // handles the response.
        JRequest.getInstance().JSONObjectReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/parcels", headersx, bodyx, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {
                try {
                    Log.v("check", jsonArray.toString(2));
                } catch (JSONException e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    Log.v("check", jsonObject.toString(2));
                } catch (JSONException e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // The parcel list is loaded only on a JSONObject success, after the response has
                // been logged.
                HomeCommunity.home.loadFragment(new MyParcels());
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String errorMessage) {
                try {
                    // The error and the request body are shown before the message is parsed, so
                    // the user sees the error even if it is not valid JSON.
                    Utils.showErrorParcell(getActivity(), errorMessage, bodyx);
                    JSONObject jsonObject = new JSONObject(errorMessage);


                    Log.wtf("jordansss", jsonObject.get("message").toString());
                    // http_code is compared as a string. Only "500" leads to logout, and any other
                    // code only logs the message.
                    if (jsonObject.get("http_code").toString().equals("500")) {
                        // The activity is finished first and the login screen is then started from
                        // this fragment. clearDeviceID runs after that and uses the activity while
                        // it is still available.
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, true, true);
    }

    /**
     * These are static, so their values are shared by all instances and persist after this screen
     * is left. onCreateView resets both.
     */
    public static String selectedUnit = "";
    public static String rec_user_id = "";

    /**
     * Refuses with a toast while no units are loaded. Otherwise it opens the search screen with
     * the full unit list and the labels "Unit" and "AddParcels".
     */
    public void showUnit() {
        if (residenceUnitList.size() == 0) {
            Toast.makeText(getActivity(), R.string.unit_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> unitList = new ArrayList<>();
        for (int i = 0; i < residenceUnitList.size(); i++) {
            unitList.add("" + residenceUnitList.get(i).unit);
        }

        SearchActivity.start(getActivity(), residenceUnitList, "Unit", "AddParcels");
    }


    /**
     * Fetches the users of one residence unit and turns each into a Province entry holding the raw
     * user JSON. The list is swapped in before the request is sent, so a picker opened early sees
     * an empty but live list.
     */
    public void loadResidenceUser(String residence_unit_id_x) {
        Log.e("jordan", "selected unit " + residence_unit_id_x + " vs " + selectedUnit);
        final ArrayList<Province> users = new ArrayList<Province>();
        residenceUnitUser = users;
        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headersx.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headersx.put("Accept", "application/json");
        headersx.put("Content-Type", "application/x-www-form-urlencoded");
        // The unit id is appended as a query parameter, and the request body is null.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-users?residence_unit_id=" + residence_unit_id_x,
                headersx, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONArray jsonArray) {

                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        try {
                            JSONArray list = jsonObject.getJSONArray("data");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject x = list.getJSONObject(i);
                                // The inner try skips only the entry without a "user" object or
                                // name. The other users in the response are still added.
                                try {
                                    Log.e("jordan", "--- " + x.getJSONObject("user").getString("name"));
                                    Province madel = new Province();
                                    madel.name = "" + x.getJSONObject("user").getString("name");
                                    madel.name_th = "" + x.getJSONObject("user").getString("name");
                                    madel.json = x;
                                    users.add(madel);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // "Others" is appended after every JSONObject success, even when "data"
                        // fails to parse, so the list then has at least one entry.
                        Province madel = new Province();
                        madel.name = "Others";
                        madel.name_th = "Others";
                        users.add(madel);

                    }

                    @Override
                    public void completedWithFailed(JSONObject responseObj) {
                        // A failure with a JSON body only shows the generic failure text. It does
                        // not clear the list or log the user out.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void completedWithFailed(String errorMessage) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorMessage);


                            Log.wtf("jordansss", jsonObject.get("message").toString());
                            if (jsonObject.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }

    /**
     * Until loadResidenceUser has filled the list, the toast asks the user to pick a unit first,
     * since users are loaded per unit.
     */
    public void showUnitUser() {

        if (residenceUnitUser.size() == 0) {
            Toast.makeText(getActivity(), "" + getString(R.string.please_select_unit_no), Toast.LENGTH_SHORT).show();
            return;
        }

        SearchActivity.start(getActivity(), residenceUnitUser, "UnitUser", "AddParcels");
    }

    /**
     * Checks CarrierList for emptiness but gives courierServices to the picker. Both lists are
     * filled in the same callback, so they become non-empty together.
     */
    public void showCarrier() {
        if (CarrierList.size() == 0) {
            Toast.makeText(getActivity(), "No data", Toast.LENGTH_SHORT).show();
            return;
        }

        SearchCourierActivity searchCourierActivity = new SearchCourierActivity();
        searchCourierActivity.setCourierService(courierService -> {
            ((EditText) getActivity().findViewById(R.id.input_carrier)).setText(courierService.getName());
            EditText othersCarrier = (EditText) getActivity().findViewById(R.id.input_others_carrier);
            if (courierService.getName().equals("Other")) {
                view.findViewById(R.id.others_courier).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.others_courier).setVisibility(View.GONE);
                othersCarrier.setText(courierService.getName());
            }
        });
        searchCourierActivity.start(getContext(), courierServices);
    }

    MyparceladdBinding mBinding;

    /**
     * Builds a new adapter over the whole list on each call and lays it out as a three-column
     * grid. It relies on mBinding, which onCreateView sets.
     */
    private void getListPicture(ArrayList<MultiplePhotoModel> multiplePhotoModels) {
        MultipleAdapterPicture adapter = new MultipleAdapterPicture(multiplePhotoModels);
        mBinding.imageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.imageList.setAdapter(adapter);
    }

    /**
     * Loads the residence's units, requesting only page 1, and maps id, residence_id, unit,
     * street, floor and block for each. A missing key stops the loop but keeps the units already
     * added.
     */
    public void loadResidenceUnit() {
        residenceUnitList = new ArrayList<Province>();
        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headersx.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headersx.put("Accept", "application/json");
        headersx.put("Content-Type", "application/x-www-form-urlencoded");
        // The residence id is read from stored data and added to the query string together with
        // the page number.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-units?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&page=1",
                headersx, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONArray jsonArray) {

                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        try {
                            JSONArray list = jsonObject.getJSONArray("data");
                            for (int i = 0; i < list.length(); i++) {
                                Province madel = new Province();
                                madel.id = list.getJSONObject(i).getInt("id");
                                madel.residence_id = list.getJSONObject(i).getInt("residence_id");
                                madel.unit = "" + list.getJSONObject(i).getString("unit");
                                madel.street = "" + list.getJSONObject(i).getString("street");
                                madel.floor = "" + list.getJSONObject(i).getString("floor");
                                madel.block = "" + list.getJSONObject(i).getString("block");

                                residenceUnitList.add(madel);
                            }
                        } catch (Throwable e) {
                            // Like the courier loader, this catch only reads the stack trace, so a
                            // parse error leaves no output.
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject responseObj) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void completedWithFailed(String errorMessage) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorMessage);


                            Log.wtf("jordansss", jsonObject.get("message").toString());
                            // Same logout rule as the submit path: an http_code of "500" finishes
                            // the activity, opens login and clears device data.
                            if (jsonObject.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }

    /**
     * Posts a maintenance claim with the latest photo. type_id must be set before the call, since
     * it starts as null and equalsIgnoreCase on it would throw. Type "1" also needs a selected
     * facility.
     */
    public void addClaim(String title, String desc) {
        if (type_id.equalsIgnoreCase("1")) {
            if (selectFacility == null) {
                Toast.makeText(getActivity(), R.string.please_select_facility, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (currentBase64Bitmap.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> bodyx = new HashMap<>();
        // The residence id is always taken from stored data, whatever type_id holds.
        bodyx.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        if (type_id.equalsIgnoreCase("1")) {
            bodyx.put("facility_id", "" + selectFacility.id);
        }

        // Only the latest photo is sent here, not the base64Strings list used by the parcel
        // upload.
        bodyx.put("base64_image", "" + currentBase64Bitmap);
        bodyx.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        bodyx.put("remark", "" + title + ", " + desc);
        bodyx.put("type_id", "" + type_id);
        // For type "1" the entity is the facility. For any other type it is the stored address id,
        // so the same endpoint serves both kinds.
        if (type_id.equalsIgnoreCase("1")) {
            bodyx.put("entity_id", "" + selectFacility.id);
        } else {
            bodyx.put("entity_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        }

        Log.e("jordan", "created_by: " + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headersx.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // No content-type or accept headers are set here, unlike the parcel request.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/maintenances", headersx, bodyx, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            // On success the form is cleared for a new claim and the upload button is shown again.
            // The facility and photo state are both reset, so the checks above apply afresh.
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                ((EditText) view.findViewById(R.id.input_title)).setText("");

                ((TextView) view.findViewById(R.id.input_desc)).setText("");
                ((EditText) view.findViewById(R.id.input_facility)).setText("");

                selectFacility = null;
                currentBase64Bitmap = "";

                view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String errorMessage) {
                // A string error is shown together with the request body. Unlike the parcel flow,
                // there is no logout branch here.
                Utils.showError(getActivity(), errorMessage, bodyx);
            }
        }, true, true);
    }

    /**
     * Shows facility names in a dialog. The returned position indexes straight back into
     * facilities, because the name list is built in the same order.
     */
    public void showFacility() {
        if (facilities.size() == 0) {
            Toast.makeText(getActivity(), R.string.facility_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> unitList = new ArrayList<>();
        for (int i = 0; i < facilities.size(); i++) {
            unitList.add("" + facilities.get(i).name);
        }
        Utils.showListDialog(getActivity(), unitList, "Facility", new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int position, String value) {
                selectFacility = facilities.get(position);

                ((EditText) view.findViewById(R.id.input_facility)).setText(value);
            }
        });
    }

    /**
     * Fetches the residence's facilities, including their daily and hourly prices as integers. A
     * string failure is ignored, so facilities stays empty and showFacility shows its toast.
     */
    public void loadFacility() {
        facilities = new ArrayList<>();
        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headersx.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                headersx, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        try {
                            JSONArray list = jsonObject.getJSONArray("data");
                            for (int i = 0; i < list.length(); i++) {
                                Facility madel = new Facility();
                                madel.id = list.getJSONObject(i).getInt("id");
                                madel.name = list.getJSONObject(i).getString("name");
                                madel.created_at = list.getJSONObject(i).getString("created_at");
                                madel.updated_at = list.getJSONObject(i).getString("updated_at");
                                madel.price_per_day = list.getJSONObject(i).getInt("price_per_day");
                                madel.price_per_hour = list.getJSONObject(i).getInt("price_per_hour");


                                facilities.add(madel);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray jsonArray) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject responseObj) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void completedWithFailed(String errorMessage) {

                    }
                }, true, true);
    }


    /**
     * Chooses between the facility claim ("1") and the address claim in addClaim. It is null until
     * something outside the shown methods sets it.
     */
    public String type_id;

    /**
     * Opens the system picker for images. onActivityResult treats any successful result other than
     * a camera capture as the picked image.
     */
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    private static final int SELECT_PHOTO = 2;


    String mCurrentPhotoPath;
    public Bitmap currentBitmap = null;
    public String currentBase64Bitmap = "";
    static final int REQUEST_IMAGE_CAPTURE = 1;

    private void dispatchTakePictureIntentV1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Set by dispatchTakePictureIntent just before the camera starts, and read back in
     * onActivityResult. It must still point at the same file when the result arrives.
     */
    File photoFile = null;

    /**
     * Creates an empty file in the app's own external pictures folder. The name is "JPEG_" plus a
     * yyyyMMdd_HHmmss stamp plus "_", after which createTempFile adds random digits and ".jpg". If
     * getExternalFilesDir returns null, createTempFile falls back to the default temp folder.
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
     * The camera writes the full-size image into the file passed through EXTRA_OUTPUT. The launch
     * happens only when some camera app can handle the intent and the file was created.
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
            if (photoFile != null) {
                // The authority must match the FileProvider declared for this app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("jordan", "onActivityResult............");
        ExifInterface ei = null;
        // The camera branch reads the image back from photoFile through the same FileProvider URI.
        // It is rotated by its Exif orientation when that can be read, then scaled and encoded.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), FileProvider.getUriForFile(getActivity(),
                                getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                                photoFile));

                try {
                    Log.e("jordan", photoFile.getAbsolutePath() + "");
                    // Orientation is read from the file path. When this fails, ei stays null and
                    // the bitmap is used without rotation.
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Camera images go to getResizedBitmap with 480 and 780, while gallery images
                // below use 380 and 680. A missing orientation tag defaults to 0.
                currentBitmap = Utils.getResizedBitmap(ei != null ? Utils.rotateBitmap(imageBitmap, ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) : imageBitmap, 480, 780);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                // The camera entry stores the file path with the encoding, while the gallery entry
                // below stores the bitmap instead. Both append to base64Strings in the same step
                // so the upload list matches the grid.
                multiplePhotoModels.add(new MultiplePhotoModel(photoFile.getAbsolutePath(), currentBase64Bitmap));
                base64Strings.add(currentBase64Bitmap);
                getListPicture(multiplePhotoModels);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (resultCode == Activity.RESULT_OK) {
            // Any other successful result is treated as a picked image
            try {
                // If the result has no data, getData throws here. The outer catch then drops the
                // photo without any message.
                final Uri imageUri = data.getData();
                final Bitmap imageBitmap;
                // try-with-resources closes the stream once decoding finishes, even if decoding
                // fails.
                try (InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri)) {
                    imageBitmap = BitmapFactory.decodeStream(imageStream);
                }
                // Exif needs a file path, so the content URI is resolved to a real path first. If
                // the path cannot be opened, the image is kept unrotated.
                String realPath = Utils.getRealPathFromURIPath(imageUri, getActivity());
                try {
                    Log.e("jordan", imageUri + "");
                    ei = new ExifInterface(realPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                currentBitmap = Utils.getResizedBitmap(ei != null ? Utils.rotateBitmap(imageBitmap, ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) : imageBitmap, 380, 680);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                multiplePhotoModels.add(new MultiplePhotoModel(currentBase64Bitmap, currentBitmap));
                base64Strings.add(currentBase64Bitmap);
                getListPicture(multiplePhotoModels);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blanks the stored login, residence, owner and tenant values and the saved PIN, then asks the
     * server to remove this device. The access token is not among the cleared keys, so the request
     * still carries it.
     */
    public void clearDeviceID() {
        Map<String, String> bodyx = new HashMap<>();
        bodyx.put("package_name", packageName);
        bodyx.put("device_id", deviceID);

        JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());

        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
        JTools.saveData(DeviceInfo.isOwner, "", getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
        JTools.saveData(DeviceInfo.addTenantID, "", getActivity());

        SharedPrefUtil.saveString("my_pin", "", getContext());

        Map<String, String> headersx = new HashMap<>();
        headersx.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        // The body pairs the package name with the device id captured in onCreateView.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headersx, bodyx, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {

                try {
                    // A toast confirms logout only when the body reports http_code 200. Both
                    // failure callbacks are empty, so a failed removal is silent.
                    if (jsonObject.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject responseObj) {

            }

            @Override
            public void completedWithFailed(String errorMessage) {

            }
        }, false, true);

    }
}
