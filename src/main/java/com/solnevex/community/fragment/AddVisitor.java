/*
 * Collects a visitor's details and registers the visit with the server. onCreateView inflates the
 * form and wires pickers and radio groups that write into this fragment's fields (vcType,
 * driveIn/walkIn, duration_type, purpose, contact_prefix). When the static json holds a record,
 * onCreateView also pre-fills the form from it. The submit button validates the inputs in a fixed
 * order, converts the arrival text to "yyyy-MM-dd HH:mm:ss" and calls addVistor, which builds a
 * request map from the form and stored session values and posts it. showDateTimePicker writes text
 * in the pattern chosen by the stored time-format flag, and submit and addVistor parse it with the
 * same flag, so that flag must match between picking and submitting.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddVisitor extends Fragment {
    View view;
    RadioGroup radioGroup;
    /**
     * Kept as opposites by the mode radio group and by the pre-fill; only driveIn is read, to
     * require a plate number on submit.
     */
    Boolean driveIn = true;
    Boolean walkIn = false;
    RadioButton checkDrive;
    RadioButton checkWalk;
    /**
     * Shared by the date and time callbacks of showDateTimePicker; each call replaces it with a
     * fresh Calendar.
     */
    Calendar date;
    /**
     * Static, so a record set before this fragment is created carries over to the new instance; a
     * non-null value triggers the pre-fill in onCreateView.
     */
    public static JSONObject json;
    /**
     * Vehicle type code 1 to 6, set by the type radio group, the pre-fill and the vehicle picker;
     * addVistor sends it only while the plate row is visible.
     */
    int vcType = 1;
    ArrayList<Booking> booking = new ArrayList<>();
    /**
     * "1", "2" or "3" from the position of the checked duration option; "2" shows the end-date row
     * and makes it required.
     */
    public String duration_type = "1";
    /**
     * Label text of the checked purpose button; addVistor refuses to post while it is empty.
     */
    public String purpose = "";
    /**
     * Dial code sent with the contact number; onCreateView sets it to "66" and a country choice
     * replaces it.
     */
    String contact_prefix = "";

    /**
     * Each click calls resetGroup1Except to uncheck every other box in the same array, so at most
     * one box per group stays checked.
     */
    public int[] groupNo1 = {R.id.g1c1, R.id.g1c2, R.id.g1c3, R.id.g1c4};
    public int[] groupNo2 = {R.id.g2c1, R.id.g2c2, R.id.g2c3, R.id.g2c4};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment returns it and the fragment manager adds it.
        view = inflater.inflate(R.layout.add_visitor2, container, false);
        // Stops the window from resizing or panning for the soft keyboard; the same mode is set
        // again near the end of setup.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        radioGroup = view.findViewById(R.id.radioGroup);
        checkDrive = view.findViewById(R.id.check_driveIn);
        checkWalk = view.findViewById(R.id.check_walkIn);
        // Checked before the type listener is attached, so no callback fires here; the default
        // vcType of 1 already matches car.
        RadioButton r = view.findViewById(R.id.car);
        r.setChecked(true);
        ((RadioGroup) AddVisitor.this.view.findViewById(R.id.vc_type_group)).setOnCheckedChangeListener((radioGroup, i) -> {
            // Maps each button id to its code; an id not listed leaves vcType unchanged.
            switch (i) {
                case R.id.car:
                    vcType = 1;
                    break;

                case R.id.truck:
                    vcType = 2;
                    break;

                case R.id.motor_bike:
                    vcType =3;
                    break;

                case R.id.van:
                    vcType = 4;
                    break;

                case R.id.taxi:
                    vcType = 5;
                    break;

                case R.id.pick_up:
                    vcType = 6;
                    break;
            }
        });

        HomeCommunity.currentPageView = "add visitor";

        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            // If loading the booking list throws, the edit record is cleared and the back stack is
            // popped instead.
            try {
                HomeCommunity.home.loadFragment(new PreBook());
            } catch (Exception e) {
                json = null;
                getFragmentManager().popBackStack();
            }
        });

        // Each date field opens the picker on ACTION_UP and returns false, so the EditText still
        // receives the touch.
        view.findViewById(R.id.input_calender).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showDateTimePicker((EditText) AddVisitor.this.view.findViewById(R.id.input_calender));
            }
            return false;
        });

        view.findViewById(R.id.input_to).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showDateTimePicker((EditText) AddVisitor.this.view.findViewById(R.id.input_to));
            }
            return false;
        });


        view.findViewById(R.id.input_repeat).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showDateTimePicker((EditText) AddVisitor.this.view.findViewById(R.id.input_repeat));
            }
            return false;
        });

        view.findViewById(R.id.input_endrepeat).setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showDateTimePicker((EditText) AddVisitor.this.view.findViewById(R.id.input_endrepeat));
            }
            return false;
        });

        // Same touch pattern, but opens the country list instead of a date picker.
        view.findViewById(R.id.input_countrycode).setOnTouchListener(((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showCountryCode();
            }
            return false;
        }));







        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Works from the checked child's position, not its id, so layout order matters: child
            // 0 is drive-in and child 1 is walk-in. Any other position leaves the state unchanged.
            int index = radioGroup.indexOfChild(radioGroup.findViewById(i));
            switch (index) {
                case 0:
                    (view.findViewById(R.id.show_carno)).setVisibility(View.VISIBLE);
                    driveIn = true;
                    walkIn = false;
                    break;

                case 1:
                    (view.findViewById(R.id.show_carno)).setVisibility(View.GONE);
                    walkIn = true;
                    driveIn = false;
                    break;
            }
        });


        // Hidden at start to match the default duration_type "1".
        view.findViewById(R.id.show_to).setVisibility(View.GONE);
        RadioGroup duration_option = view.findViewById(R.id.duration_option);
        duration_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Position 0 gives "1", 1 gives "2" and 2 gives "3"; only "2" shows the end-date
                // row.
                int index = group.indexOfChild(group.findViewById(checkedId));
                switch (index) {
                    case 0:
                        duration_type = "1";
                        AddVisitor.this.view.findViewById(R.id.show_to).setVisibility(View.GONE);
                        break;
                    case 1:
                        duration_type = "2";
                        AddVisitor.this.view.findViewById(R.id.show_to).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        duration_type = "3";
                        AddVisitor.this.view.findViewById(R.id.show_to).setVisibility(View.GONE);
                        break;
                }
            }
        });



        // Section 1
        final int[] final_i = new int[1];
        // The anonymous listener's field initializer copies final_i[0] when the listener is
        // created. For example, the listener for groupNo1[2] keeps 2 after the loop moves on.
        for (int i = 0; i < groupNo1.length; i++) {
            final_i[0] = i;
            view.findViewById(groupNo1[i]).setOnClickListener(new View.OnClickListener() {
                int tempid = final_i[0];
                public void onClick(View v) {
                    // Passes the clicked box's id so that box keeps its state and its siblings are
                    // unchecked.
                    resetGroup1Except(groupNo1, groupNo1[tempid]);
                }
            });
        }
        // Section 2
        final int[] final_i2 = new int[1];
        for (int i = 0; i < groupNo2.length; i++) {
            final_i2[0] = i;
            view.findViewById(groupNo2[i]).setOnClickListener(new View.OnClickListener() {
                int tempid = final_i2[0];
                public void onClick(View v) {
                    // Same as the first section but for groupNo2; both reuse resetGroup1Except.
                    resetGroup1Except(groupNo2, groupNo2[tempid]);
                }
            });
        }


        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure with a toast, in this order: name, contact,
                // contact length, ID, plate (drive-in only), arrival time, end date (duration "2"
                // only), country code. Appending "" turns each Editable into a String.
                if ((((EditText) AddVisitor.this.view.findViewById(R.id.input_name)).getText() + "").equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_enter_visitor_name, Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((((EditText) AddVisitor.this.view.findViewById(R.id.input_contact)).getText() + "").equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), getString(R.string.enter_contact), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Counts characters, so a 10-character number passes and a 9-character one fails.
                if ((((EditText) AddVisitor.this.view.findViewById(R.id.input_contact)).getText() + "").length() < 10) {
                    Toast.makeText(getActivity(), "Contact no must be more than 10 digit", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((((EditText) AddVisitor.this.view.findViewById(R.id.input_idno)).getText() + "").equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_enter_visitor_id, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Walk-in visits skip this check, and the plate text is still passed to addVistor.
                if (driveIn == true && (((EditText) AddVisitor.this.view.findViewById(R.id.input_carno)).getText() + "").equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_enter_visitor_vehicle_number, Toast.LENGTH_SHORT).show();
                    return;
                }


                if ((((EditText) AddVisitor.this.view.findViewById(R.id.input_calender)).getText() + "").equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_enter_visitor_arrive, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (duration_type.equalsIgnoreCase("2")) {
                    if ((((EditText) AddVisitor.this.view.findViewById(R.id.input_to)).getText() + "").equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Please enter end date visit", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Starts as "66", so this fails only if a chosen country entry has an empty
                // prefix.
                if (contact_prefix.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_enter_country_code, Toast.LENGTH_SHORT).show();
                    return;
                }


                String timeFormat = "yyyy-MM-dd HH:mm";
                // Flag "0" selects the 12-hour pattern with an am/pm marker, matching what
                // showDateTimePicker wrote. A pick of 14:05 reads "02:05 PM" under "0" and "14:05"
                // otherwise.
                if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                    timeFormat = "yyyy-MM-dd hh:mm a";
                } else {
                    timeFormat = "yyyy-MM-dd HH:mm";
                }

                // The arrival text is converted here; the end date, when needed, is converted
                // inside addVistor.
                addVistor(
                        ((EditText) AddVisitor.this.view.findViewById(R.id.input_name)).getText() + "",
                        ((EditText) AddVisitor.this.view.findViewById(R.id.input_contact)).getText() + "",
                        ((EditText) AddVisitor.this.view.findViewById(R.id.input_idno)).getText() + "",
                        ((EditText) AddVisitor.this.view.findViewById(R.id.input_carno)).getText() + "",
                        Utils.changeTime(getActivity(), ((EditText) AddVisitor.this.view.findViewById(R.id.input_calender)).getText() + "", timeFormat, "yyyy-MM-dd HH:mm:ss"));

            }
        });
        ((EditText) view.findViewById(R.id.input_countrycode)).setText("66");
        // Set after the listeners and before the pre-fill; the pre-fill never changes it.
        contact_prefix = "66";

        // All six purpose buttons route to radioButtonClicked, which reads the group's checked
        // button rather than the clicked view.
        view.findViewById(R.id.radioButton1).setOnClickListener(v -> {
            radioButtonClicked(v);
        });
        view.findViewById(R.id.radioButton2).setOnClickListener(v -> {
            radioButtonClicked(v);
        });
        view.findViewById(R.id.radioButton3).setOnClickListener(v -> {
            radioButtonClicked(v);
        });
        view.findViewById(R.id.radioButton4).setOnClickListener(v -> {
            radioButtonClicked(v);
        });
        view.findViewById(R.id.vip).setOnClickListener(v -> {
            radioButtonClicked(v);
        });
        view.findViewById(R.id.other).setOnClickListener(v -> {
            radioButtonClicked(v);
        });


        // Opens the vehicle picker on ACTION_UP; its callback writes the label and vcType.
        view.findViewById(R.id.input_car_type).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showVehicle();
                }

                return false;
            }
        });

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Editing
        try {
            // optString gives "" for a missing key and "null" for a JSON null, so the text fields
            // can show "null" for null values.
            if (json != null) {
                ((EditText) view.findViewById(R.id.input_name)).setText(json.optString("name")+"");
                ((EditText) view.findViewById(R.id.input_idno)).setText(json.optString("id_no")+"");
                ((EditText) view.findViewById(R.id.input_contact)).setText(json.optString("contact_no")+"");
                // A plate longer than two characters that is not "null" means drive-in; "AB" or a
                // missing plate selects walk-in.
                if ((""+json.optString("vehicle_no")).length() > 2 && (!(""+json.optString("vehicle_no")).equalsIgnoreCase("null") == true)) {
                    ((EditText) view.findViewById(R.id.input_carno)).setText(json.optString("vehicle_no")+"");
                    (view.findViewById(R.id.show_carno)).setVisibility(View.VISIBLE);
                    // Checking the button also fires the mode group's listener, which sets the
                    // same state and visibility.
                    RadioButton cd =view.findViewById(R.id.check_driveIn);
                    driveIn = true;
                    walkIn = false;
                    cd.setChecked(true);
                }else{
                    (view.findViewById(R.id.show_carno)).setVisibility(View.GONE);
                    walkIn = true;
                    driveIn = false;
                    ((RadioButton) view.findViewById(R.id.check_walkIn)).setChecked(true);
                }

                // Codes "1" to "6" set both the label and vcType; any other value keeps the
                // defaults.
                switch (json.optString("vehicle_type")+""){
                    case "1":
                        ((EditText) view.findViewById(R.id.input_car_type)).setText("Car");
                        vcType = 1;
                        break;

                    case "2":
                        ((EditText) view.findViewById(R.id.input_car_type)).setText("Truck");
                        vcType = 2;
                        break;

                    case "3":
                        ((EditText) view.findViewById(R.id.input_car_type)).setText("Motor Bike");
                        vcType = 3;
                        break;

                    case "4":
                        ((EditText) view.findViewById(R.id.input_car_type)).setText("Van");
                        vcType = 4;
                        break;

                    case "5":
                        ((EditText) view.findViewById(R.id.input_car_type)).setText("Taxi");
                        vcType = 5;
                        break;

                    case "6":
                        ((EditText) view.findViewById(R.id.input_car_type)).setText("Pick Up");
                        vcType = 6;
                        break;

                    default:
                }

                // The stored purpose is compared case-insensitively with the current localized
                // labels, so text stored in another language checks no button.
                if((json.optString("purpose_of_visit") + "").equalsIgnoreCase(getString(R.string.receive_delivery))) {
                    ((RadioButton) view.findViewById(R.id.radioButton1)).setChecked(true);
                }
                if((json.optString("purpose_of_visit") + "").equalsIgnoreCase(getString(R.string.op2))) {
                    ((RadioButton) view.findViewById(R.id.radioButton2)).setChecked(true);
                }
                if((json.optString("purpose_of_visit") + "").equalsIgnoreCase(getString(R.string.op3))) {
                    ((RadioButton) view.findViewById(R.id.radioButton3)).setChecked(true);
                }
                if((json.optString("purpose_of_visit") + "").equalsIgnoreCase(getString(R.string.op4))) {
                    ((RadioButton) view.findViewById(R.id.radioButton4)).setChecked(true);
                }
                if((json.optString("purpose_of_visit") + "").equalsIgnoreCase(getString(R.string.vip))) {
                    ((RadioButton) view.findViewById(R.id.vip)).setChecked(true);
                }
                if((json.optString("purpose_of_visit") + "").equalsIgnoreCase(getString(R.string.other))) {
                    ((RadioButton) view.findViewById(R.id.other)).setChecked(true);
                }
                // Copied whether or not a button matched, so an edited record keeps its stored
                // purpose text on submit.
                purpose = json.optString("purpose_of_visit") + "";
            }
        }catch (Throwable e){
            // Any failure during the pre-fill leaves the remaining fields as they are, and the
            // view is still returned.
            e.getStackTrace();
        }
        return view;
    }

    /**
     * Reads the label of the button checked in option_purpose; the clicked view passed in is not
     * consulted.
     */
    public void radioButtonClicked(View view) {
        RadioGroup g = this.view.findViewById(R.id.option_purpose);
        purpose = ((RadioButton) this.view.findViewById(g.getCheckedRadioButtonId())).getText().toString();
        Log.e("devlog","select "+purpose);
    }

    /**
     * The picker's callback gives the chosen entry, and its name and id become the field text and
     * vcType.
     */
    public void showVehicle() {
        SearchVehicleActivity searchVehicleActivity = new SearchVehicleActivity();
        searchVehicleActivity.setClickAdapterListener(position -> {
            ((EditText)view.findViewById(R.id.input_car_type)).setText(position.getName());
            vcType = position.getId();
        });
        searchVehicleActivity.start(getContext());
    }

    public void showCountryCode(){
        // With an empty list no dialog is shown, only a toast.
        if(LoginCommunity.countryCodeList.size() == 0){
            Toast.makeText(getActivity(), R.string.country_code_not_available,Toast.LENGTH_SHORT).show();
        }else {
            ArrayList<String> ct = new ArrayList<String>();
            for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
                // Entries read "name (prefix)" and keep the list order, so the selected position
                // indexes countryCodeList directly.
                ct.add(LoginCommunity.countryCodeList.get(i).name + " (" +
                        LoginCommunity.countryCodeList.get(i).phone_prefix + ")");
            }

            Utils.showListDialog(getActivity(), ct, "Country Code", new Utils.DialogListItemsResponse() {
                @Override
                public void getPosition(int aPosition, String type) {
                    // Stores the bare prefix from the list, not the displayed label.
                    contact_prefix = LoginCommunity.countryCodeList.get(aPosition).phone_prefix;
                    ((EditText) view.findViewById(R.id.input_countrycode)).setText(contact_prefix + "");
                }
            });
        }
    }


    /**
     * Builds the request body from the arguments, the fragment's fields and stored session values,
     * then posts it. It returns without posting if no purpose is set.
     */
    public void addVistor(final String name, final String contact, final String idNo, final String plateNo, String visitTime){
        Log.e("timelog", "timecom: " + visitTime);

        Map<String, Object> map = new HashMap<>();

        // A visible plate row means drive-in, so walk-in requests carry no vehicle_type.
        if(this.view.findViewById(R.id.show_carno).getVisibility() == View.VISIBLE)
            map.put("vehicle_type", vcType + "");

        ArrayList<Map<String, Object>> resident_info = new ArrayList<Map<String, Object>>();
        Map<String, Object> apr = new HashMap<>();
        // resident_info holds one entry for the stored unit, with a list of resident user ids.
        apr.put("residence_unit_id", JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()) + "");

        ArrayList<String> a_bar = new ArrayList<String>();
        // The stored residence info must parse as JSON with an integer "id". On any failure the id
        // list is sent empty.
        try {
            JSONObject jo = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()) + "");
            a_bar.add("" + jo.getInt("id"));
        } catch (Throwable t) {
        }

        apr.put("residence_user_id", a_bar);
        resident_info.add(apr);
        map.put("stamp_by_sgoc", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "");
        map.put("stamp_name", JTools.loadData(DeviceInfo.CONST_ACC_NAME, getActivity()) + "");

        // type_id, method_id, id_type and status are sent as fixed codes.
        map.put("type_id", "3");

        map.put("method_id", "2");
        map.put("name", name + "");
        map.put("contact_no", contact + "");
        map.put("id_type", "1");
        map.put("id_no", idNo + "");
        map.put("vehicle_no", plateNo + "");
        map.put("residence_id", JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "");
        map.put("resident_info", resident_info);

        // Checked only after the map is built, so a missing purpose aborts with a toast and sends
        // nothing.
        if(purpose.equalsIgnoreCase("")){
            Toast.makeText(getContext(),"Please select the purpose of visit",Toast.LENGTH_LONG).show();
            return;
        }

        map.put("purpose_of_visit", purpose+"");
        map.put("visit_at", visitTime + "");
        map.put("created_by", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "");
        map.put("status", "1");

        map.put("contact_prefix", contact_prefix + "");
        map.put("duration_type", duration_type + "");

        // Only the date-range option sends start_date and end_date; the start reuses the arrival
        // field.
        if (duration_type.equalsIgnoreCase("2")) {
            // These take the field text in the pattern showDateTimePicker wrote and, like
            // visit_at, pass it through Utils.changeTime.
            String fieldFormat = JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0") ? "yyyy-MM-dd hh:mm a" : "yyyy-MM-dd HH:mm";
            map.put("start_date", Utils.changeTime(getActivity(), ((EditText) view.findViewById(R.id.input_calender)).getText() + "", fieldFormat, "yyyy-MM-dd HH:mm:ss"));
            map.put("end_date", Utils.changeTime(getActivity(), ((EditText) view.findViewById(R.id.input_to)).getText() + "", fieldFormat, "yyyy-MM-dd HH:mm:ss"));
        }

        // Bearer token and language come from stored values; the body is sent as JSON.
        Map<String, String> val = new HashMap<>();
        val.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        val.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        val.put("Accept", "application/json");
        val.put("Content-Type", "application/json");

        // The URL is the stored server base plus "/visitor-records"; the callbacks below handle
        // each kind of outcome.
        JRequest.getInstance().JSONObjectReqQueue(getActivity(), (byte) 1,  DeviceInfo.SERVER + "/visitor-records", val, map, new JRequest.CompletedDataProcess(){

            @Override
            public void completedSuccess(JSONObject obj) {
                try {
                    // Reads code, name and qr_code_url from the response's "data" object for the
                    // success dialog, which pops the back stack when dismissed. A missing key is
                    // printed and no dialog shows.
                    Utils.showSuccessQrCodeDialog(getActivity(), ((dialogInterface, i) -> getFragmentManager().popBackStack()),
                            obj.getJSONObject("data").getString("code"),
                            obj.getJSONObject("data").getString("name"),
                            obj.getJSONObject("data").getString("qr_code_url"));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray arr) {}

            @Override
            public void completedWithFailed(final String msg) {
                // A failure with a message is shown together with the map that was sent.
                Utils.showErrorObj(getActivity(), msg, map);
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                // A failure with a JSON body shows only the generic failure text.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Unchecks every box in arrID whose id differs from exceptID; the excepted box keeps whatever
     * state its click gave it.
     */
    public void resetGroup1Except(int[] arrID, int exceptID){
        for(int i = 0; i < arrID.length; i++){
            if(arrID[i] != exceptID){
                ((CheckBox) view.findViewById(arrID[i])).setChecked(false);
            }
        }
    }

    /**
     * Opens a date dialog, then a time dialog, both starting at the current moment. Only after
     * both are confirmed is editText filled, so cancelling either leaves the field unchanged.
     */
    public void showDateTimePicker(final EditText editText) {
        final Calendar currentDate = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, (view, year, monthOfYear, dayOfMonth) -> {
            date.set(year, monthOfYear, dayOfMonth);
            // True when the flag is not "0"; it is passed as the time dialog's 24-hour-view
            // setting, matching the 24-hour text pattern.
            boolean isXT0 = false;
            if (!JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                isXT0 = true;
            }

            new TimePickerDialog(getActivity(), R.style.datepicker,
                (timeView, hourOfDay, minute) -> {
                    date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    date.set(Calendar.MINUTE, minute);
                    Log.e("datetime", "The choosen one " + date.getTime());
                    if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                        // Writes the same pattern that submit and addVistor parse back for this
                        // flag.
                        editText.setText("" + DateFormat.format("yyyy-MM-dd hh:mm a", date));
                    } else
                        editText.setText("" + DateFormat.format("yyyy-MM-dd HH:mm", date));
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), isXT0).show();

        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));

        // Shows spinner wheels instead of a calendar grid.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.getDatePicker().setSpinnersShown(true);

        datePickerDialog.show();
    }

}
