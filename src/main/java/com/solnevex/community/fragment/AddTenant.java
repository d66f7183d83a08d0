/*
 * Fragment form that adds a tenant: it collects a name, contact number, email and country phone
 * prefix, requires each to be non-empty, and posts them with stored user, unit and token values to
 * the server's /tenants endpoint through JRequest. The prefix defaults to "66" and can be replaced
 * from LoginCommunity.countryCodeList through a list dialog. On success a message dialog leads
 * back to MyTenants. On failure, an email that is already taken gets its own toast and other
 * errors go to Utils.showError. The class also holds checkbox-group and date-time picker helpers
 * built on the inflated view and the stored time-format setting.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.dialog.DialogMessage;
import com.solnevex.community.model.Booking;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTenant extends Fragment {
    View view;
    /**
     * Holds the picked date, then the picked time, across the two nested picker callbacks in
     * showDateTimePicker.
     */
    Calendar date;
    String packageName, deviceID;
    ArrayList<Booking> booking = new ArrayList<>();
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * An empty value blocks submission; onCreateView sets it to "66" and a pick in showCountryCode
     * replaces it.
     */
    String contact_prefix = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_tenant, container, false);
        // SOFT_INPUT_ADJUST_NOTHING stops the activity window from resizing or panning when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        HomeCommunity.currentPageView = "add tenant";

        packageName = getActivity().getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Goes to MyTenants through the static HomeCommunity.home; if that call throws, the
        // fragment back stack is popped instead.
        view.findViewById(R.id.btn_back).setOnClickListener(v -> {

            try {
                HomeCommunity.home.loadFragment(new MyTenants());
            } catch (Exception e) {
                getActivity().getSupportFragmentManager().popBackStack();
            }


        });

        // The picker opens only on ACTION_UP, so one tap opens one list; returning false lets the
        // EditText still handle the touch itself.
        view.findViewById(R.id.input_countrycode).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    showCountryCode();
                }
                return false;
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Prepending "" turns the Editable into a String. Checks run in the order name,
                // contact, email, prefix, and only the first empty one is reported;
                // whitespace-only text counts as filled.
                boolean name = (""+((EditText) AddTenant.this.view.findViewById(R.id.input_name)).getText()).equalsIgnoreCase("");
                if(name) {
                    Toast.makeText(getActivity(), R.string.please_enter_tenant_name, Toast.LENGTH_SHORT).show();
                }else{
                    boolean contact = (""+((EditText) AddTenant.this.view.findViewById(R.id.input_contact)).getText()).equalsIgnoreCase("");
                    if(contact){
                        Toast.makeText(getActivity(), R.string.please_enter_contact_no, Toast.LENGTH_SHORT).show();
                    }else{
                        boolean email = (""+((EditText) AddTenant.this.view.findViewById(R.id.input_email)).getText()).equalsIgnoreCase("");
                        if(email){
                            Toast.makeText(getActivity(), R.string.please_enter_tenant_email, Toast.LENGTH_SHORT).show();
                        }else {
                            if(contact_prefix.equalsIgnoreCase("")){
                                Toast.makeText(getActivity(), R.string.please_enter_country_code, Toast.LENGTH_SHORT).show();
                            }else {
                                // The three fields are read again here and passed as plain
                                // strings; contact_prefix is added inside addTenant.
                                addTenant("" + ((EditText) AddTenant.this.view.findViewById(R.id.input_name)).getText(), "" + ((EditText) AddTenant.this.view.findViewById(R.id.input_contact)).getText(), "" + ((EditText) AddTenant.this.view.findViewById(R.id.input_email)).getText());
                            }
                        }
                    }
                }

            }
        });


        EditText edt = view.findViewById(R.id.input_countrycode);
        // The field and contact_prefix are set together so the shown code and the submitted prefix
        // agree from the start.
        edt.setText("66");
        contact_prefix = "66";
        return view;
    }

    /**
     * Shows an empty-list toast, or a list labelled "name (prefix)" whose positions match
     * countryCodeList indexes one to one.
     */
    public void showCountryCode(){

        if(LoginCommunity.countryCodeList.size() == 0){

            Toast.makeText(getActivity(), R.string.country_code_not_available, Toast.LENGTH_SHORT).show();

        }else{

            ArrayList<String> country = new ArrayList<>();

            for(int i=0; i<LoginCommunity.countryCodeList.size(); i++){

                country.add(LoginCommunity.countryCodeList.get(i).name + " (" + LoginCommunity.countryCodeList.get(i).phone_prefix + ")");

            }


            Utils.showListDialog(getActivity(), country, "Country Code", new Utils.DialogListItemsResponse() {
                @Override
                public void getPosition(int position, String value) {

                    // Works only while countryCodeList is unchanged between building the labels
                    // and the pick, because the position indexes it directly.
                    contact_prefix = LoginCommunity.countryCodeList.get(position).phone_prefix;
                    EditText edt = view.findViewById(R.id.input_countrycode);
                    edt.setText(contact_prefix);

                }
            });

        }

    }

    /**
     * Builds the form parameters; each value is prefixed with "", so a null from loadData is sent
     * as the text "null".
     */
    public void addTenant(String name, String contact, String email){

        Map<String, String> param = new HashMap<>();
        param.put("name", ""+name);
        param.put("contact_no", ""+contact);
        param.put("email", ""+email);
        param.put("residence_user_id", ""+JTools.loadData(DeviceInfo.addTenantID, getActivity()));
        param.put("residence_unit_id", ""+JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        param.put("created_by", ""+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        param.put("contact_prefix", ""+contact_prefix);

        Map<String, String> header = new HashMap<>();
        // The stored access token goes in as a Bearer token; the form-urlencoded content type
        // matches the param map sent as the body.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");
        JRequest.CompletedDataProcess completed = new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {

                try{

                    // Any exception while building or showing the success dialog is caught, so the
                    // callback itself does not throw.
                    DialogMessage mess = new DialogMessage(getActivity(), getString(R.string.add_family_tenant_msg), "Successfully", "Ok", R.drawable.important, Color.parseColor("#38B801"));
                    // Leaves the form the same way as the back button: MyTenants through
                    // HomeCommunity.home, else popping the back stack.
                    mess.setTriggerListener((View v) ->{

                        try {
                            HomeCommunity.home.loadFragment(new MyTenants());
                        }catch (Exception e) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }

                    });
                    mess.show();

                }catch (Exception e){e.getStackTrace();}
            }

            // A JSON array success response is ignored, with no message and no navigation.
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(String failedMessage) {
                try{

                    // A failure body that is not JSON throws JSONException and falls through to
                    // the generic Utils.showError.
                    JSONObject json = new JSONObject(failedMessage);

                    // validation error on the email field: show a dedicated message for an already taken email
                    if(json.optInt("http_code") == 422 && Objects.requireNonNull(json.optJSONObject("errors")).has("email")) {
                        // Only the first email error is compared, and only against this exact
                        // text; any other email error goes to Utils.showError.
                        if (json.optJSONObject("errors").optJSONArray("email").get(0).equals("The email has already been taken.")) {
                            Toast.makeText(AddTenant.this.getActivity(), "This email is already registered, please inform the owner of the email to add your house", Toast.LENGTH_SHORT).show();
                        } else {
                            Utils.showError(getActivity(), failedMessage, param);
                        }
                    }else{
                        Utils.showError(getActivity(), failedMessage, param);
                    }
                }catch (JSONException e){
                    Utils.showError(getActivity(), failedMessage, param);
                }

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

                // A failure delivered as a JSON object only shows the fixed DeviceInfo.FAILED_MSG
                // text.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();

            }
        };

        // Posts to DeviceInfo.SERVER plus "/tenants" with the header and param maps built above;
        // the failure path also passes param to Utils.showError.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/tenants", header, param, completed, true, true);

    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending callback and message on mHandler, so none run after
        // the fragment stops.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each group holds four checkbox ids for resetGroup1Except.
     */
    public int[] groupNo1 = new int[]{
            R.id.g1c1, R.id.g1c2, R.id.g1c3, R.id.g1c4
    };

    public int[] groupNo2 = new int[]{
            R.id.g2c1, R.id.g2c2, R.id.g2c3, R.id.g2c4
    };

    /**
     * Unchecks every box in the given group except exceptId, so the group acts like a radio group;
     * it accepts either group array and needs view to be inflated.
     */
    public void resetGroup1Except(int[] group, int exceptId) {
        for (int i = 0; i < group.length; i++) {
            if (group[i] != exceptId)
                ((CheckBox) view.findViewById(group[i])).setChecked(false);
        }

    }

    /**
     * Opens a date picker and then a time picker, both starting at the current date and time. The
     * result goes into editText using the stored time format. Seconds are not picked, so they stay
     * at the second the pickers were opened.
     */
    public void showDateTimePicker(EditText editText) {
        final Calendar currentDate = Calendar.getInstance();
        date = Calendar.getInstance();
        new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Sets only year, month and day, with the month zero-based as DatePicker reports
                // it; the time fields are overwritten in the next step.
                date.set(year, monthOfYear, dayOfMonth);
                // true asks the time picker for a 24-hour view; only the stored value "0" gives a
                // 12-hour view.
                boolean format = JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0") ? false : true;
                new TimePickerDialog(getActivity(), R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        date.set(Calendar.MINUTE, minuteOfHour);
                        Log.e("datetime", "The choosen one " + date.getTime());
                        // Under "0" a 14:05 pick is shown as 02:05 with an AM/PM marker; under any
                        // other value it is shown as 14:05 plus the retained seconds.
                        if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                            String formatS = "yyyy-MM-dd hh:mm a";
                            editText.setText("" + DateFormat.format(formatS, date));
                        } else {
                            String formatS = "yyyy-MM-dd HH:mm:ss";
                            editText.setText("" + DateFormat.format(formatS, date));
                        }
                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), format).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
    }
}
