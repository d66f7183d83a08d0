/*
 * A fragment form for filing maintenance claims, either against a shared facility (type_id "1") or
 * as a private claim on the user's own unit (type_id "2") with an appointment time and a warranty
 * check. onCreateView sets up the layout for the chosen type and starts background requests that
 * fill facilities, jsonHandbook, jsonAmenity and phoneNo, which the pickers and the submit handler
 * read later. Photos from the camera or the gallery arrive in onActivityResult and are kept twice:
 * as bitmaps for the grid and as base64 strings for upload. Submitting posts the claim with the
 * first image, then addMoreImage sends the rest one at a time against the returned claim id before
 * going back to MyFacilities2. A string failure from loadFacility or addMoreImage whose JSON
 * carries http_code "500" logs the user out through clearDeviceID.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ImageAdapter;
import com.solnevex.community.adapter.MyGridView;
import com.solnevex.community.dialog.DialogNewAlert;
import com.solnevex.community.model.Booking;
import com.solnevex.community.model.Facility;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in plain fields; only type_id and isOtherActive are rebuilt from the fragment
 * arguments when the view is created again.
 */
public class FacilityClaimForm extends Fragment{
    ArrayList<Booking> booking = new ArrayList<>();
    Context mContext;
    View view;
    /**
     * Sent as package_name when clearDeviceID unregisters the device.
     */
    String packageName;
    /**
     * Receptionist contact filled in by loadPropertyManagement; it stays "" until that response
     * arrives or when the server has no number, and an empty value stops the warranty dialog from
     * dialing.
     */
    String phoneNo = "";
    /**
     * When true, showTitle adds an extra "Others" entry with id 0 to the amenity list.
     */
    boolean isOtherActive = false;
    /*
    1 - Public claim
    2 - Private claim
     */
    public JSONObject jsonHandbook = null;
    /**
     * Whole amenity-list response; it stays null until the request succeeds, and showTitle shows
     * "No data found" while it is null.
     */
    public JSONObject jsonAmenity = null;
    /**
     * Picks the flow: "1" takes the public branch in onCreateView, any other value the private
     * branch; submit and addClaim test for "1" and "2".
     */
    public String type_id;
    /**
     * The same list instance is handed to ImageAdapter, so adding a bitmap and calling
     * notifyDataSetChanged is enough to show it in the grid.
     */
    public ArrayList<Bitmap> arrayList = new ArrayList<>();
    /**
     * Base64 form of each bitmap in arrayList, in the same order; index 0 is sent with the claim,
     * the rest by addMoreImage, and its size enforces the six-image limit.
     */
    public ArrayList<String> arrayListStr = new ArrayList<>();
    public ImageAdapter imageAdapter=null;

    /**
     * Used when the framework recreates the fragment; type_id then comes only from the saved
     * arguments, and without arguments it stays null, so onCreateView's type test throws.
     */
    public FacilityClaimForm(){
    }

    /**
     * Stores both values in the arguments bundle as well as the fields, so they survive recreation
     * through the no-arg constructor.
     */
    public FacilityClaimForm(String type_id, boolean isOtherActive){
        this.type_id = type_id;
        this.isOtherActive = isOtherActive;
        Bundle args = new Bundle();
        args.putString("type_id", type_id);
        args.putBoolean("isOtherActive", isOtherActive);
        setArguments(args);
    }

    /**
     * Index of the image that went with the claim; addClaim resets it to 0, and showSuccess starts
     * the follow-up uploads at countImg + 1.
     */
    int countImg = 0;

    /**
     * Sent as private_amenity_id for private claims whose title is not "Others"; it stays ""
     * unless assigned elsewhere.
     */
    public String amenity_id= "";
    /**
     * Takes the text after the last dot of url.getFile(), which holds the path plus any query.
     * Example: "/docs/guide.pdf?v=2" gives "pdf?v=2", and the query cut below yields "pdf";
     * "/docs/readme" has no dot and "/docs/file." leaves an empty tail, and both return
     * Optional.empty().
     */
    public static  Optional<String> getFileExtension(URL url) {
        Objects.requireNonNull(url, "url is null");
        String extension;
        String file = url.getFile();

        if (file.contains(".")) {
            extension = file.substring(file.lastIndexOf('.') + 1);
        } else {
            return Optional.empty();
        }

        if (extension.length() == 0) {
            return Optional.empty();
        }

        // Drops a query string that follows the extension, keeping only the characters before the
        // first '?'.
        if (extension.contains("?")) {
            return Optional.of(extension.substring(0, extension.indexOf('?')));
        }

        return Optional.of(extension);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the attach period only; onDetach clears it so the fragment does not hold the
        // context after leaving it.
        this.mContext = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    Facility selectFacility = null;
    ArrayList<Facility> facilities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take priority over the fields, which are blank after a no-arg recreation.
        if(getArguments() != null){
            type_id = getArguments().getString("type_id");
            isOtherActive = getArguments().getBoolean("isOtherActive");
        }
        view = inflater.inflate(R.layout.add_claims, container, false);

        try{
            // Falls back to the hosting activity when the static HomeCommunity.home is unavailable
            // and the call throws.
            packageName = HomeCommunity.home.getPackageName();
        }catch (Exception e){
            packageName = getActivity().getPackageName();
        }

        // Read once here so clearDeviceID can send it when a request later forces a logout.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The keyboard overlays the form instead of resizing or panning the window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Public claim: the facility picker is shown, the warranty and appointment controls are
        // hidden, and the title is typed freely.
        if(type_id.equalsIgnoreCase("1")){
            view.findViewById(R.id.select_facility).setVisibility(View.VISIBLE);
            // The public-claim notice pops up every time the view is created, before the user
            // fills anything in.
            new DialogNewAlert(getActivity(),getString(R.string.public_msg)).show();
            view.findViewById( R.id.btn_warraty).setVisibility(View.GONE);
            view.findViewById( R.id.title_arrow).setVisibility(View.GONE);
            view.findViewById( R.id.btn_camera).setBackgroundResource(R.drawable.btn_bg7);
            view.findViewById( R.id.btn_gallery).setBackgroundResource(R.drawable.btn_bg7);
            view.findViewById( R.id.btn_appoint_date).setVisibility(View.GONE);
            view.findViewById( R.id.title_box).setVisibility(View.GONE);
            // Tapping the title row moves focus into the title field and opens the keyboard for
            // it.
            view.findViewById( R.id.select_title).setOnClickListener(v -> {
                view.findViewById(R.id.input_title).requestFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.showSoftInput(view.findViewById(R.id.input_title), 0);
            });

        }else{
            view.findViewById( R.id.btn_warraty).setVisibility(View.VISIBLE);
            view.findViewById( R.id.title_box).setVisibility(View.GONE);
            // Both loads finish asynchronously; until their responses arrive, jsonHandbook and
            // jsonAmenity are null and the buttons that read them do nothing useful.
            loadHandbook();
            loadAmenityList();
            ((TextView)view.findViewById( R.id.txt_title)).setText( getString(R.string.private_claim));
            view.findViewById(R.id.select_facility).setVisibility(View.GONE);
            view.findViewById( R.id.btn_camera).setBackgroundResource(R.drawable.bg_grey_rounded);
            view.findViewById( R.id.btn_gallery).setBackgroundResource(R.drawable.bg_grey_rounded);
            view.findViewById( R.id.btn_appoint_date).setVisibility(View.VISIBLE);
            view.findViewById( R.id.btn_appoint_date).setOnClickListener(view1 -> showDateTimePicker(( EditText)view1.findViewById( R.id.appoint_date)) );
            view.findViewById( R.id.appoint_date).setOnClickListener(view1 -> showDateTimePicker(( EditText)view1.findViewById( R.id.appoint_date)) );

            ((EditText)view.findViewById( R.id.input_title)).setInputType(InputType.TYPE_NULL);
            view.findViewById( R.id.title_arrow).setVisibility(View.VISIBLE);

            try {
                // Opens the handbook_attachment of the first entry in the handbook data: a PDF is
                // downloaded through ImageDetails.DownloadFile, anything else is shown as an
                // image.
                view.findViewById(R.id.btn_warraty).setOnClickListener(view -> {
                    try {
                        // The extension keeps its dot, so ".../guide.pdf" gives ".pdf" and
                        // startsWith also matches ".pdf?x". A URL with no dot makes substring(-1)
                        // throw, and a null jsonHandbook throws too; the catch below swallows
                        // both, so the tap does nothing.
                        String ext = (""+jsonHandbook.getJSONArray("data").getJSONObject(0).getString("handbook_attachment")).substring((""+jsonHandbook.getJSONArray("data").getJSONObject(0).getString("handbook_attachment")).lastIndexOf("."));
                        Log.e("alden","ext "+ext);
                        if(ext.startsWith(".pdf")){
                            new ImageDetails.DownloadFile(getActivity()).execute(""+jsonHandbook.getJSONArray("data").getJSONObject(0).getString("handbook_attachment"));
                        }else{
                            String url = ""+jsonHandbook.getJSONArray("data").getJSONObject(0).getString("handbook_attachment");
                            // Picasso fetches the image first, and onBitmapLoaded then opens the
                            // viewer with the URL, not with the loaded bitmap; a failed load shows
                            // nothing.
                            Picasso.with(getActivity())
                                    .load(url)
                                    .into(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            Log.e("alden","onBitmapLoaded");
                                            Utils.showImages(getActivity(),url, true);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                        }
                                    });

                        }


                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.getStackTrace();
            }


            // Both the title row and the title field open the same amenity list.
            view.findViewById(R.id.select_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTitle();
                }
            });

            view.findViewById( R.id.title_box).setOnClickListener(view1 -> {
                view.findViewById(R.id.input_others_title).requestFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.showSoftInput(view.findViewById(R.id.input_others_title), 0);
            });

               view.findViewById(R.id.input_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTitle();
                }
            });
        }
        // Marks the current page for HomeCommunity, set for both claim types.
        HomeCommunity.currentPageView = "myfacility";



        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab index is set before MyFacilities2 is created; if HomeCommunity.home
                // cannot load it, the back stack is popped instead.
                MyFacilities2.tabid = 0;
                try {
                    HomeCommunity.home.loadFragment(new MyFacilities2());
                } catch (Exception e) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        view.findViewById(R.id.ll_description).setOnClickListener(view1 -> {
            view.findViewById(R.id.input_desc).requestFocus();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.showSoftInput(view.findViewById(R.id.input_desc), 0);
        });

        // Publishes this instance through a static field, so code outside the fragment can reach
        // the form; each onCreateView overwrites it.
        facilityClaimForm = this;
        // Selected photos are previewed in the grid below, not in this container.
        view.findViewById( R.id.images_upload).setVisibility(View.GONE);
        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before the picker opens and each result adds at most one image,
                // so these buttons stop at six.
                if(  arrayListStr.size() >= 6){
                    Toast.makeText(getActivity(),"Max 6 Images Only", Toast.LENGTH_SHORT).show();
                }else{
                    dispatchTakePictureIntent();
                }
            }
        });
        view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(  arrayListStr.size() >= 6){
                    Toast.makeText(getActivity(),"Max 6 Images Only", Toast.LENGTH_SHORT).show();
                } else {
                    fromGallery();
                }
            }
        });

        view.findViewById(R.id.select_facility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFacility();
            }
        });

        view.findViewById(R.id.input_facility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFacility();
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only private claims go out with warrantyChecker true; the 400 warranty dialog
                // can resubmit the same claim with false.
                if(type_id.equalsIgnoreCase("2")) {
                    addClaim("" + ((EditText) view.findViewById(R.id.input_title)).getText(), "" + ((EditText) view.findViewById(R.id.input_desc)).getText(), true);
                }else{
                    addClaim("" + ((EditText) view.findViewById(R.id.input_title)).getText(), "" + ((EditText) view.findViewById(R.id.input_desc)).getText(), false);
                }
            }
        });

        // Clears the facility choice and the photo marker on each view creation; arrayList and
        // arrayListStr are not cleared here, so images already taken stay with the same fragment
        // instance.
        selectFacility = null;
        currentBase64Bitmap = "";
        // Facilities and the receptionist phone are loaded for both claim types.
        loadFacility();
        loadPropertyManagement();
        try {

            MyGridView gridview = view.findViewById(R.id.gridView1);
            // The adapter shares arrayList, so later additions in onActivityResult need only a
            // notify to appear.
            imageAdapter = new ImageAdapter(getActivity(), arrayList);

            gridview.setAdapter(imageAdapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                }
            });
        } catch (Throwable e) {
            e.getStackTrace();
        }

        Log.e("alden",""+"Claim Residence "+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        return view;
    }

    /**
     * Replaces the content of new_frameLayout with a new MyFacilities2 and records the step on the
     * back stack under this class's name.
     */
    private void changeFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MyFacilities2 facilityList = new MyFacilities2();
        fragmentTransaction.replace(R.id.new_frameLayout, facilityList);
        fragmentTransaction.addToBackStack(getClass().getName());
        fragmentTransaction.commit();
    }
    /**
     * Shared by the date callback and the nested time callback, which fill it in two steps.
     */
    Calendar date;

    /**
     * Shows a date spinner starting today; picking a date opens a time picker, and the chosen time
     * is written into text in a format that follows the saved time setting.
     */
    public void showDateTimePicker(final EditText text) {
        final Calendar currentDate = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), R.style.datepicker, (view, year, monthOfYear, dayOfMonth) -> {
            // Sets only the date part; hour and minute keep the current time until onTimeSet
            // replaces them.
            date.set(year, monthOfYear, dayOfMonth);
            // 24-hour clock unless the saved time format is "0"
            boolean flag = !JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0");
            new TimePickerDialog(getActivity(), R.style.datepicker,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            date.set(Calendar.MINUTE, minute);
                            Log.e("datetime", "The choosen one " + date.getTime());
                            // Setting "0" gives a 12-hour text such as "02:05 PM" for hour 14,
                            // minute 5; any other setting gives "14:05", matching the 24-hour flag
                            // passed to the dialog.
                            if(JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")){
                                text.setText("" + android.text.format.DateFormat.format("yyyy-MM-dd hh:mm a", date));
                            }else{
                                text.setText("" + android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", date));
                            }
                        }
                    }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate
                    .get(Calendar.MINUTE),
                    flag).show();
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DATE));
        datePicker.getDatePicker().setCalendarViewShown(false);
        datePicker.getDatePicker().setSpinnersShown(true);
        // Uses the moment date was created, so past days cannot be picked; the time of day itself
        // is not limited.
        datePicker.getDatePicker().setMinDate(date.getTimeInMillis());
        datePicker.show();
    }

    /**
     * Fetches the warranty handbook for the saved residence and keeps the raw response for the
     * warranty button.
     */
    public void loadHandbook(){
        Map<String, String> param = new HashMap<>();


        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        Log.e("alden",DeviceInfo.SERVER+"/warranties?residenceId="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER+"/warranties?residenceId="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                header, param, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject jsonHandbook) {
                        try{

                            FacilityClaimForm.this.jsonHandbook = jsonHandbook;
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {

                    }
                }, false, true);
    }

    /**
     * Fetches the amenities for the saved residence and keeps the raw response; showTitle parses
     * it when the title is tapped.
     */
    public void loadAmenityList(){
        Map<String, String> param = new HashMap<>();


        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        Log.e("alden",DeviceInfo.SERVER+"/warranties?residence_id="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER+"/maintenances/amenity-list?residence_id="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                header, param, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject jsonAmenity) {
                        try{
                            FacilityClaimForm.this.jsonAmenity  = jsonAmenity;
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {

                    }
                }, false, true);
    }

    /**
     * Fetches the residence receptionist details, from which only contact_no is kept.
     */
    public void loadPropertyManagement(){
        Map<String, String> param = new HashMap<>();


        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        Log.e("alden",DeviceInfo.SERVER+"/residence-details/receptionist/"+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER+"/residence-details/receptionist/"+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                header, param, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject object) {
                        try{
                            try {
                                JSONObject result = object.getJSONObject("data");

                                // A JSON null comes back from optString as the text "null", which
                                // is mapped to "" so phoneNo only holds a real number or nothing.
                                phoneNo = (result.optString("contact_no").equals("null")?"":result.optString("contact_no"));

                            } catch (JSONException e) {
                                e.getStackTrace();
                            }
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {

                    }
                }, false, true);
    }


    /**
     * Checks, in order, the facility choice for public claims, that a photo exists and an
     * appointment for private claims, each failing with a toast and no request; then it posts the
     * claim with the first image and hands the response to the warranty or success path.
     */
    public void addClaim(final String title, final String description, final boolean warrantyChecker){
        countImg = 0;
        if(type_id.equalsIgnoreCase("1") && selectFacility == null){
            Toast.makeText(getActivity(), R.string.please_select_facility, Toast.LENGTH_SHORT).show();
            return;
        }
        // onActivityResult sets currentBase64Bitmap right before appending the same string to
        // arrayListStr, so passing this check means arrayListStr.get(0) below exists.
        if(currentBase64Bitmap.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        String appointDate = ""+((EditText)view.findViewById( R.id.appoint_date)).getText();
        if(type_id.equalsIgnoreCase("2") && appointDate.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Select Appointment Date", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        Log.e("alden",""+"Claim Residence "+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        param.put("residence_id", ""+JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        if(type_id.equalsIgnoreCase("1")){
            // A public claim sends the selected facility id both as facility_id and as entity_id
            // further down.
            param.put("facility_id", ""+selectFacility.id);
        }

        param.put("base64_image", ""+arrayListStr.get(0));
        param.put("created_by", ""+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        // Example: title "Lift", description "stuck on floor 3" gives remark "Lift, stuck on floor
        // 3".
        param.put("remark", ""+title+", "+description);
        param.put("type_id", ""+type_id);
        if(type_id.equalsIgnoreCase("2")){
            param.put("appointment_date_time", ""+appointDate);
        }
        if(type_id.equalsIgnoreCase("2")){
            param.put("title", ""+title);
            // For "Others" the remark is rebuilt from the free-text title instead, e.g. "Leaking
            // pipe, kitchen", and no private_amenity_id is sent.
            if(title.equalsIgnoreCase("Others")){
                param.put("remark", ""+((EditText)view.findViewById( R.id.input_others_title)).getText()+", "+description);
            }else {
                Log.e("alden","amenity_id "+amenity_id);
                param.put("private_amenity_id", ""+amenity_id);
            }
        }

        if(type_id.equalsIgnoreCase("1")){
            param.put("entity_id", ""+selectFacility.id);
        }else{
            // A private claim is tied to the saved address id, which is also sent below as
            // residence_unit_id.
            param.put("entity_id", ""+JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        }
        param.put("warranty_checker", warrantyChecker?"1":"0");
        param.put("residence_unit_id", ""+JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1,
                DeviceInfo.SERVER+"/maintenances",
                header, param, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject response) {
                        try{
                            // Shown once any response arrives, before its content is checked.
                            view.findViewById( R.id.btn_upload).setVisibility(View.VISIBLE);
                            try {
                                if(type_id.equalsIgnoreCase("2")){
                                    // For private claims a body with http_code 400 means the
                                    // warranty check failed; its message goes to the warranty
                                    // dialog instead of the success path.
                                    if(response.getInt("http_code") == 400){
                                        if(type_id.equalsIgnoreCase("2")){
                                            Utils.showWarrantyMessage(getActivity(), response.getString("message"),
                                                    phoneNo.equals(""), title.equalsIgnoreCase("Others"), index -> {
                                                        // Any choice other than 1 submits the same form
                                                        // again with warrantyChecker false, and that
                                                        // response goes through this same handler; choice 1
                                                        // dials the receptionist when a number is known.
                                                        if (index != 1) {
                                                            // resubmit without warranty
                                                            addClaim("" + ((EditText) view.findViewById(R.id.input_title)).getText(),
                                                                    "" + ((EditText) view.findViewById(R.id.input_desc)).getText(), false);
                                                        }else{
                                                            if(!phoneNo.equals("")) {
                                                                // The number is dialed with a leading "+", so
                                                                // phoneNo is used as stored without one.
                                                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + phoneNo));
                                                                startActivity(callIntent);
                                                            }
                                                        }
                                                    });
                                        }
                                    }else{
                                        showSuccess(response);
                                    }
                                }else{
                                    showSuccess(response);
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }

                    // Starts the image chain when more than one image exists. Example with three
                    // images: the claim carried index 0, countImg is 0 and 0 < 2, so
                    // addMoreImage(id, 1) runs; with one image it goes straight to the success
                    // dialog.
                    private void showSuccess(JSONObject response) throws JSONException {
                        if(countImg<arrayListStr.size()-1) {
                            int nextImg = countImg + 1;
                            String id = response.getJSONObject("data").getString("id");
                            addMoreImage(id, nextImg);
                        }else {
                            if(type_id.equalsIgnoreCase("1")) {
                                MyFacilities2.tabid = 0;
                            }else{
                                MyFacilities2.tabid = 1;
                            }
                            // The list tab is chosen above: 0 for public and 1 for private claims.
                            Utils.showSuccessDialog(getActivity(), (index, text) -> {
                                try {
                                    HomeCommunity.home.loadFragment(new MyFacilities2());
                                } catch (Exception e) {
                                    getFragmentManager().popBackStack();
                                }
                            });

                        }
                    }
                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {
                        // The failure text and the parameters that were sent are both passed to
                        // the error dialog.
                        Utils.showError2(getActivity(), message, param);
                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }
    String deviceID;
    /**
     * Uploads arrayListStr.get(countId) against claim itemid, then calls itself for the next
     * index. With three images it runs for 1, then 2, and at index 2 (size - 1) it opens
     * MyFacilities2 without a success dialog.
     */
    public void addMoreImage(final String itemid,final int countId){

        Map<String, String> param = new HashMap<>();
        param.put("id", ""+itemid);
        param.put("base64_image", ""+arrayListStr.get(countId));

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        header.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1,
                DeviceInfo.SERVER+"/maintenances/upload",
                header, param, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject response) {
                        try{

                            if(countId<arrayListStr.size()-1) {
                                int Id = countId + 1;

                                    addMoreImage(itemid, Id);


                            }else {
                                // Same tab choice as showSuccess, so the list opens on the tab for
                                // this claim type.
                                if(type_id.equalsIgnoreCase("1")) {
                                    MyFacilities2.tabid = 0;
                                }else{
                                    MyFacilities2.tabid = 1;
                                }
                                try {
                                    HomeCommunity.home.loadFragment(new MyFacilities2());
                                } catch (Exception e) {
                                    getFragmentManager().popBackStack();
                                }
                            }


                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {
                            try {
                                // The failure text is parsed as JSON; an http_code of "500" closes
                                // the activity, opens the login screen and clears the stored
                                // session, while other codes are only logged.
                                JSONObject jObjError = new JSONObject(message);
                                Log.wtf("aldensss",jObjError.get("message").toString());
                                    if(jObjError.get("http_code").toString().equals("500")){
                                        getActivity().finish();
                                        startActivity(new Intent(getContext(),LoginCommunity.class));
                                        try {
                                            clearDeviceID();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {

                    }
                }, true, true);
    }

    /**
     * Lists facility names in the order of facilities, so the dialog's index maps straight back to
     * the same Facility; an empty list, including one still loading, shows a toast.
     */
    public void showFacility(){
        if(facilities.size()==0){
            Toast.makeText(getActivity(), R.string.facility_not_available, Toast.LENGTH_SHORT).show();
        }else {
            ArrayList<String> strings = new ArrayList<>();
            for (int x = 0; x < facilities.size(); x++) {
                strings.add("" + facilities.get(x).name);
            }
            Utils.showListDialog(getActivity(), strings, getResources().getString(R.string.facility), (index, text) -> {
                selectFacility = facilities.get(index);
                ((EditText) view.findViewById(R.id.input_facility)).setText(text);
            });
        }
    }

    /**
     * Turns each amenity into a Province entry and hands the list to SearchActivity under the key
     * "facility_title"; missing fields throw, are caught below, and nothing opens.
     */
    public void showTitle(){
        try {
            if(jsonAmenity!=null){

                Log.e("alden","FacilityClaimForm:jsonAmenity:showTitle "+jsonAmenity+" isOtherActive "+isOtherActive);
                ArrayList<Province> strings = new ArrayList<>();
                for (int i = 0; i < jsonAmenity.getJSONArray("data").length(); i++) {
                    JSONObject amenity = jsonAmenity.getJSONArray("data").getJSONObject(i);
                    Province province= new Province();
                    province.id = amenity.getInt("id");
                    // Example: amenity_name "Water heater", warranty_period "12", period_type
                    // "months" gives "Water heater (12 months)"; both language names get the same
                    // text.
                    province.name = amenity.getString("amenity_name")+" ("+amenity.getString("warranty_period")+ " "+amenity.getString("period_type")+")";
                    province.name_th = amenity.getString("amenity_name")+" ("+amenity.getString("warranty_period")+ " "+amenity.getString("period_type")+")";
                    strings.add(province);
                }

                if(isOtherActive){
                    // id 0 marks the free-text choice, matched on submit by the title "Others".
                    Province province= new Province();
                    province.id = 0;
                    province.name = "Others";
                    province.name_th = "Others";
                    strings.add(province);
                }

                SearchActivity.start(getContext(), strings, "facility_title", "facility_title");
            }
            else{
                Toast.makeText(getContext(), "No data found", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Set in onCreateView and never cleared, so it points to the most recently created form view.
     */
    public static FacilityClaimForm facilityClaimForm;

    public void loadFacility(){
        // A fresh list per load, so repeated loads do not duplicate entries.
        facilities = new ArrayList<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER+"/facilities?residence_id="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                header, null, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject response) {
                        try{

                            JSONArray data = response.getJSONArray("data");
                            for(int i=0; i<data.length(); i++){

                                Facility facility = new Facility();
                                facility.id = data.getJSONObject(i).getInt("id");
                                facility.name = data.getJSONObject(i).getString("name");
                                facility.created_at = data.getJSONObject(i).getString("created_at");
                                facility.updated_at = data.getJSONObject(i).getString("updated_at");
                                // A missing field or a non-numeric price throws, and the catch
                                // below ends the loop, so facilities keeps only the entries parsed
                                // before the bad one.
                                facility.price_per_day = data.getJSONObject(i).getInt("price_per_day");
                                facility.price_per_hour = data.getJSONObject(i).getInt("price_per_hour");
                                facilities.add(facility);

                            }

                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {
                        try {
                            JSONObject jObjError = new JSONObject(message);
                            Log.wtf("aldensss",jObjError.get("message").toString());
                            // Same http_code "500" logout handling as addMoreImage.
                            if(jObjError.get("http_code").toString().equals("500")){
                                getActivity().finish();
                                startActivity(new Intent(getContext(),LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }

    /**
     * Last processed photo after rotation and resizing.
     */
    public Bitmap currentBitmap = null;
    /**
     * Base64 of the latest photo; addClaim treats "" as no photo chosen.
     */
    public String currentBase64Bitmap = "";
    /**
     * Opens the image picker; the result comes back in onActivityResult under SELECT_PHOTO.
     */
    public void fromGallery(){
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * onActivityResult matches only REQUEST_IMAGE_CAPTURE by code; any other successful result,
     * this one included, is handled as a gallery pick.
     */
    private static final int SELECT_PHOTO = 2;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Launches the camera with no EXTRA_OUTPUT, so the camera app chooses where the picture goes;
     * it shares REQUEST_IMAGE_CAPTURE with the file-based launcher.
     */
    private void dispatchTakePictureIntentV1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    File photoFile = null;
    String mCurrentPhotoPath;
    /**
     * Creates an empty JPEG in the app's external Pictures folder and remembers its path; the
     * camera writes the photo into it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet on first use.
        if(!storageDir.exists()){
            storageDir.mkdirs();
        }
        // createTempFile adds random digits between prefix and suffix, so two captures in the same
        // second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Launches the camera only when an app can handle the intent and the target file was created;
     * the photo is written to photoFile, not returned in the result intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            if (photoFile != null) {
                // The authority is the package name plus ".fileprovider" and must match the
                // FileProvider declared for the app, or getUriForFile throws; onActivityResult
                // builds the same URI.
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
        Log.e("alden","onActivityResult............");
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                // Reads the full-size photo the camera wrote into photoFile.
                Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile));

                ExifInterface exifInterface = null;
                try {
                    Log.e("alden",""+photoFile.getAbsolutePath());
                    exifInterface = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(exifInterface!=null){
                    // Applies the EXIF orientation so portrait shots are not shown or uploaded
                    // sideways; 0 is used when the tag is absent.
                    photo = Utils.rotateBitmap(photo, exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
                }
                // Camera photos are resized with 480 and 780, gallery photos with 380 and 680.
                currentBitmap = Utils.getResizedBitmap(photo,480,780);

                // Both lists are appended together so the bitmap and string at any index describe
                // the same photo.
                arrayList.add(currentBitmap);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);
                imageAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else if (resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                Bitmap photo;
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                    photo = BitmapFactory.decodeStream(in);
                }
                ExifInterface exifInterface = null;
                try {
                    Log.e("alden",""+imageUri);
                    // EXIF needs a file path, so the content URI is converted first; when that
                    // fails the photo is used without rotation.
                    exifInterface = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(exifInterface!=null){
                    photo = Utils.rotateBitmap(photo, exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
                }
                currentBitmap = Utils.getResizedBitmap(photo,380,680);

                arrayList.add(currentBitmap);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);
                imageAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blanks the stored login, residence and owner data and the saved PIN, then asks the server to
     * drop this device, sending packageName and deviceID from onCreateView.
     */
    public void clearDeviceID(){
        Map<String, String> param = new HashMap<>();
        param.put("package_name", packageName);
        param.put("device_id", deviceID);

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
        SharedPrefUtil.saveString("my_pin","", getContext());



        Map<String, String> header = new HashMap<>();
        // ACCESS_TOKEN is not among the cleared keys, so the removal request still carries the
        // current token.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1,
                DeviceInfo.SERVER+"/devices/remove-device",
                header, param, new JRequest.CompletedDataProcess() {

                    @Override
                    public void completedSuccess(JSONObject response) {
                        try{

                            // The toast appears only when the body reports http_code 200; other
                            // replies and failures are silent.
                            if(response.getInt("http_code") == 200){
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(String message) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject err) {

                    }
                }, false, true);
    }
}
