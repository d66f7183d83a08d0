/*
 * Shows and edits the signed-in user's personal profile: name, contact, date of birth, gender,
 * nationality, and either a Thai ID or passport details. On creation it fills the fields from
 * values kept through JTools and from the stored residence-info JSON, matching nationality against
 * LoginCommunity.countryCodeList and falling back to Thailand. The date, gender and country
 * pickers write into the bound views, and updateProfile later reads those same views back to build
 * a form request. A successful update triggers loadResidenceInfo, which refreshes the stored
 * residence JSON. If that response carries http_code 500 instead, it wipes stored session data,
 * opens the login screen and asks the server to remove this device.
 */
package com.solnevex.community.fragment.newUI.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.databinding.FragmentMyPersonalBinding;
import com.solnevex.community.fragment.ChangePwd;
import com.solnevex.community.fragment.MyPin;
import com.solnevex.community.fragment.UpdateEmail;
import com.solnevex.community.fragment.newUI.pin.MyPinFragment;
import com.solnevex.community.fragment.newUI.search.SearchCountryActivity;
import com.solnevex.community.helper.SoftInputAssist;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.solnevex.community.request.DeviceInfo.*;

public class MyPersonalFragment extends Fragment {

    /**
     * Bound to the inflated layout here, and bound again to the same view inside setupData.
     */
    FragmentMyPersonalBinding mBinding;
    /**
     * Shared by both date pickers; each pick overwrites it before it is formatted.
     */
    Calendar date;
    View view;
    /**
     * Holds the last date picked by either picker as yyyy-MM-dd, but updateProfile reads the
     * submitted date from the text view, not from here.
     */
    String dobString = "";
    /**
     * Country shown as nationality, set by setupData or by the search screen callback; its id is
     * sent as country_id.
     */
    public Province selectedCountry = null;
    /**
     * Rebuilt on every nationality tap and handed to SearchCountryActivity as the list to search.
     */
    public ArrayList<Province> countryLis = new ArrayList<Province>();
    /**
     * Android ID of this device, read once in onCreateView so clearDeviceID can send it after a
     * forced logout.
     */
    String deviceID;
    SoftInputAssist softInputAssist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_personal, container, false);
        mBinding = DataBindingUtil.bind(view);
        // Read before any request can run, so deviceID is set by the time loadResidenceInfo may
        // call clearDeviceID.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        softInputAssist = new SoftInputAssist(getActivity()); //keyboard listenner
        // Keeps the keyboard closed when the screen opens, even though the first fields are
        // editable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mBinding.btnEmail.setOnClickListener(view -> changeFragment(new UpdateEmail()));
        mBinding.btnChgpwd.setOnClickListener(view -> changeFragment(new ChangePwd()));
        mBinding.btnChgpin.setOnClickListener(view -> {
            // The static flag is set before MyPinFragment is created and shown.
            MyPin.isChangePin = true;
            changeFragment(new MyPinFragment());
        });
        // Both date buttons share showDatePicker; only the text view passed in receives the
        // formatted date.
        mBinding.btnDob.setOnClickListener(view -> showDatePicker(mBinding.txtMydob));
        mBinding.btnPassportExpired.setOnClickListener(view -> showDatePicker(mBinding.txtPassportExpired));
        mBinding.btnGender.setOnClickListener(view -> {
            final ArrayList<String> arrData = new ArrayList<String>();
            arrData.add("" + getString(R.string.male));
            arrData.add("" + getString(R.string.female));
            // The list shows localized labels. updateProfile sends gender "1" when the shown text
            // is "Male" (any case), the localized male label or "1". Any other text sends "2".
            Utils.showListDialog(getActivity(), arrData, "" + getString(R.string.gender), (pos, item) -> {
                mBinding.txtMygender.setText("" + item);
            });
        });


        mBinding.btnNationality.setOnClickListener(view -> setupDataListCountry());

        // Runs after the listeners are attached and fills every field. It also chooses which of
        // the Thai ID and passport groups is visible.
        setupData();
        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        mBinding.submit.setOnClickListener(view -> updateProfile());

        return mBinding.getRoot();
    }

    /**
     * Replaces whatever is in new_frameLayout and records the transaction on the back stack, so
     * back or popBackStack returns here.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_frameLayout, fragment);
        transaction.addToBackStack(getClass().getName());
        transaction.commit();
    }


    private void setupData() {

        // A stored value that is not valid JSON gives null. The empty object used instead makes
        // each optString below return an empty string.
        JSONObject jsonObj = getJson();
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }
        mBinding = DataBindingUtil.bind(view);

        mBinding.txtName.setText(JTools.loadData(CONST_ACC_NAME, getActivity()));
        mBinding.txtEmail.setText(JTools.loadData(CONST_USERNAME, getActivity()));
        mBinding.txtMypwd.setText(JTools.loadData(CONST_PASSWORD, getActivity()));
        mBinding.txtMymobi.setText(JTools.loadData(CONST_MOBILE, getActivity()));
        mBinding.txtMydob.setText(jsonObj.optString("date_of_birth"));
        mBinding.txtMygender.setText(jsonObj.optString("gender"));
        mBinding.txtPassport.setText(jsonObj.optString("passport_number"));
        mBinding.txtPassportExpired.setText(jsonObj.optString("passport_exp_date"));
        mBinding.txtMythaiid.setText(jsonObj.optString("id_number"));


        // The prefix with an empty string turns a null into the text null, so an empty or a
        // literal null nationality both count as not set.
        if (!(""+jsonObj.optString("nationality")).equalsIgnoreCase("") && !(""+jsonObj.optString("nationality")).equalsIgnoreCase("null") ) {
            selectedCountry = null;
            // The loop does not stop at a match, so if two entries share the stored id, the last
            // one decides selectedCountry and the visible group.
            for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
                // The stored nationality is compared with each country's id, not its name,
                // ignoring case.
                if ((""+jsonObj.optString("nationality")).equalsIgnoreCase(""+LoginCommunity.countryCodeList.get(i).id)) {
                    TextView txtNationality = view.findViewById(R.id.txt_mynatioanlity);
                    txtNationality.setText(""+LoginCommunity.countryCodeList.get(i).name);
                    selectedCountry = new Province();
                    selectedCountry.id = LoginCommunity.countryCodeList.get(i).id;
                    selectedCountry.name_th = selectedCountry.name = LoginCommunity.countryCodeList.get(i).name;

                    // Any matched country other than Thailand shows the passport fields and hides
                    // the Thai ID.
                    if (!(""+LoginCommunity.countryCodeList.get(i).name).equalsIgnoreCase("Thailand") ) {
                        view.findViewById(R.id.show_passport).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.show_thaiid).setVisibility(View.GONE);

                        TextView txtPassportExpired = view.findViewById(R.id.txt_passport_expired);
                        txtPassportExpired.setText(""+jsonObj.optString("passport_exp_date"));

                        TextView txtPassportNum = view.findViewById(R.id.txt_passport);
                        txtPassportNum.setText(""+jsonObj.optString("passport_number"));

                    } else {

                        view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                        view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);

                        TextView txtThaiId= view.findViewById(R.id.txt_mythaiid);
                        txtThaiId.setText("" + jsonObj.optString("id_number"));
                    }
                }

            }

            // Nationality was set but matched no id, so the Thailand entry is used and the Thai ID
            // group is shown.
            if (selectedCountry == null) {
                for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
                    if ("Thailand".equalsIgnoreCase(""+LoginCommunity.countryCodeList.get(i).name)) {
                        TextView txtNationality = view.findViewById(R.id.txt_mynatioanlity);
                        txtNationality.setText(""+LoginCommunity.countryCodeList.get(i).name);
                        selectedCountry = new Province();
                        selectedCountry.id = LoginCommunity.countryCodeList.get(i).id;
                        selectedCountry.name_th = selectedCountry.name = LoginCommunity.countryCodeList.get(i).name;

                        view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                        view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);

                        TextView txtThaiId= view.findViewById(R.id.txt_mythaiid);
                        txtThaiId.setText("" + jsonObj.optString("id_number"));

                    }
                }
            }

        } else {

            // With no stored nationality, the Thailand entry is chosen. If the list has no
            // Thailand entry, selectedCountry keeps its earlier value, null on first load.
            for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
                if ("Thailand".equalsIgnoreCase("" + LoginCommunity.countryCodeList.get(i).name)) {
                    TextView txtNationality = view.findViewById(R.id.txt_mynatioanlity);
                    txtNationality.setText(""+LoginCommunity.countryCodeList.get(i).name);
                    selectedCountry = new Province();
                    selectedCountry.id = LoginCommunity.countryCodeList.get(i).id;
                    selectedCountry.name_th = selectedCountry.name = LoginCommunity.countryCodeList.get(i).name;

                    view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                    view.findViewById(R.id.show_thaiid).setVisibility(View.VISIBLE);

                    TextView txtThaiId= view.findViewById(R.id.txt_mythaiid);
                    txtThaiId.setText("" + jsonObj.optString("id_number"));

                    // Writes the same nationality view again, this time through the binding
                    // instead of findViewById.
                    mBinding.txtMynatioanlity.setText(LoginCommunity.countryCodeList.get(i).name);
                }
            }

        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded so the keyboard helper follows the fragment's
        // state.
        softInputAssist.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        softInputAssist.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        softInputAssist.onDestroy();
    }

    private void setupDataListCountry() {

        // An empty country list shows a message instead of opening an empty search.
        if (LoginCommunity.countryCodeList.size() == 0) {
            Toast.makeText(getActivity(), R.string.province_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Thailand entries are copied first so they lead the list. They appear again in their
        // normal place by the second loop.
        countryLis = new ArrayList<Province>();
        for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
            if ( (LoginCommunity.countryCodeList.get(i) ).name.equalsIgnoreCase("Thailand") ) {
                Province temp = new Province();
                temp.id= (LoginCommunity.countryCodeList.get(i) ).id;
                temp.name= (LoginCommunity.countryCodeList.get(i) ).name;
                temp.name_th= (LoginCommunity.countryCodeList.get(i) ).name;
                countryLis.add(temp);
            }
        }
        for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
            // Copies are made so the search screen works on new objects, with name_th filled from
            // name.
            Province temp = new Province();
            temp.id= (LoginCommunity.countryCodeList.get(i) ).id;
            temp.name= (LoginCommunity.countryCodeList.get(i) ).name;
            temp.name_th= (LoginCommunity.countryCodeList.get(i) ).name;
            countryLis.add(temp);
        }

        SearchCountryActivity searchPostContent = new SearchCountryActivity();
        searchPostContent.start(getActivity(), countryLis);
        // The callback parameter shadows the field, so the field is set through
        // MyPersonalFragment.this before this.selectedCountry is read below.
        searchPostContent.setClickAdapterListener(selectedCountry -> {

            MyPersonalFragment.this.selectedCountry = selectedCountry;
            mBinding.txtMynatioanlity.setText(selectedCountry.name);
            if (this.selectedCountry.name.equalsIgnoreCase("Thailand")) {
                mBinding.showPassport.setVisibility(View.GONE);
                mBinding.showThaiid.setVisibility(View.VISIBLE);
            } else {
                mBinding.showPassport.setVisibility(View.VISIBLE);
                mBinding.showThaiid.setVisibility(View.GONE);
            }

            // The ID, passport number and expiry are cleared, since values typed for the previous
            // nationality no longer apply.
            mBinding.txtPassport.setText("");
            mBinding.txtPassportExpired.setText("");
            mBinding.txtMythaiid.setText("");

        });

    }



    private JSONObject getJson() {
        // Returns null when the stored residence info cannot be parsed; callers must handle that.
        String jsonString = JTools.loadData(CONST_RESIDENCE_INFO, getActivity());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void showDatePicker(TextView editText) {

        // The picker opens on today's date, not on the date already in the field.
        Calendar mCurrentDate = Calendar.getInstance();

        date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datepicker, int year, int month, int day) {

                // Month arrives zero-based, the same as Calendar, so it is passed as is. For
                // example, month 2 is formatted as 03.
                date.set(year, month, day);
                dobString = "" + DateFormat.format("yyyy-MM-dd", date);
                editText.setText(""+dobString);

            }
        }, mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }


    public void updateProfile() {

        EditText txtMymobi = view.findViewById(R.id.txt_mymobi);
        TextView txtMydob = view.findViewById(R.id.txt_mydob);
        // Form fields are read from the views at submit time, so values typed but never picked
        // still go out.
        Map<String, String> params = new HashMap<>();
        params.put("contact_no", "" + txtMymobi.getText() );
        params.put("dob", "" + txtMydob.getText());
        String residence_id = "" + JTools.loadData(CONST_RESIDENCE_ID, getActivity());
        params.put("residence_id", "" + residence_id);
        params.put("residence_unit_id", "" + JTools.loadData(CONST_ADDRESS_ID, getActivity()));
        try {
            // residence_user_id comes from the id in the stored residence JSON. If parsing or the
            // lookup fails, the key is left out and the request still goes on.
            JSONObject residence_user_info = new JSONObject("" + JTools.loadData(CONST_RESIDENCE_INFO, getActivity()));
            params.put("residence_user_id", "" + residence_user_info.getInt("id"));
        } catch (Throwable e) {
        }

        params.put("created_by", "" + JTools.loadData(CONST_USER_ID, getActivity()));

        TextView txtMygender = view.findViewById(R.id.txt_mygender);
        String genderText = "" + txtMygender.getText();
        // Stored data can show a raw code here. For example, a gender of 1 loaded by setupData
        // passes the third test, and 2 falls through to the else.
        if (genderText.equalsIgnoreCase("Male") || genderText.equals(getString(R.string.male)) || genderText.equals("1")) {
            params.put("gender", "1");
        } else {
            params.put("gender", "2");
        }

        TextView txtMynatioanlity = view.findViewById(R.id.txt_mynatioanlity);
        EditText txtThaiId = view.findViewById(R.id.txt_mythaiid);
        EditText txtPassportNum = view.findViewById(R.id.txt_passport);
        TextView txtPassportExpired = view.findViewById(R.id.txt_passport_expired);
        // The branch is chosen by the displayed nationality text, not by selectedCountry.
        // country_id still comes from selectedCountry in both cases.
        if (("" + txtMynatioanlity.getText()).equalsIgnoreCase("Thailand")) {
            params.put("nationality", "Thai");
            params.put("country_id", "" + selectedCountry.id);
            params.put("id_number",""+txtThaiId.getText());

        } else {
            params.put("nationality", "Foreigners");
            params.put("country_id", "" + selectedCountry.id);
            params.put("passport_number",""+txtPassportNum.getText());
            params.put("passport_exp_date",""+txtPassportExpired.getText());
        }

        // Create request headers
        Map<String, String> headers = new HashMap<>();
        // The bearer token and language are read from stored values on each call.
        headers.put("Authorization", "Bearer " + JTools.loadData(ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        // On success, in either JSON shape, stored data is refreshed through loadResidenceInfo.
        // The failure callbacks do nothing.
        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 2, SERVER + "/residence-users/" + JTools.loadData(CONST_USER_ID, getActivity()), headers, params, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject datas) {
                        loadResidenceInfo();
                    }

                    @Override
                    public void completedSuccess(JSONArray datas) {
                        loadResidenceInfo();
                    }

                    @Override
                    public void completedWithFailed(String erro) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {

                    }
                }, true, true);
    }


    public void loadResidenceInfo() {
        // Create request headers
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(CONST_LANGUAGE, getActivity()));

        // Looks up residence records by the stored user id.
        String partOfUrl = SERVER + "/residence-users?user_id=" + JTools.loadData(CONST_USER_ID, getActivity());

        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 0, partOfUrl, headers, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject s) {
                        try {

                            // data is read before the code is checked, so a response without a
                            // data array goes straight to the outer catch and skips the 500
                            // branch.
                            int httpCode = s.getInt("http_code");
                            JSONArray data = s.getJSONArray("data");

                            // A 500 in the body is treated as an ended session. Stored
                            // credentials, ids, ownership flags and the PIN are all blanked before
                            // moving to the login screen.
                            if (httpCode == 500) {

                                JTools.saveData(CONST_USERNAME, "", getActivity());
                                JTools.saveData(CONST_PASSWORD, "", getActivity());
                                JTools.saveData(CONST_USER_ID, "", getActivity());

                                JTools.saveData(CONST_RESIDENCE_ID, "", getActivity());
                                JTools.saveData(CONST_ADDRESS_ID, "", getActivity());
                                JTools.saveData(CONST_COMMUNITY_HEAD_ID, "", getActivity());
                                JTools.saveData(CONST_PROPERTY_TYPE, "", getActivity());

                                JTools.saveData(HOME_17_ID, "", getActivity());
                                JTools.saveData(CONST_OWNER_ID, "", getActivity());
                                JTools.saveData(RESIDENCE_UNIT_ID, "", getActivity());

                                JTools.saveData(isOwner, "", getActivity());
                                JTools.saveData(isOwnerhasTenant, "", getActivity());
                                JTools.saveData(addTenantID, "", getActivity());

                                SharedPrefUtil.saveString("my_pin", "", getContext());

                                // The activity is finished and login started before clearDeviceID
                                // runs. That call still uses getActivity for its package name and
                                // token.
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));

                                try {
                                    // Failure to send the remove-device request is caught so the
                                    // logout path still returns.
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                return;

                            }

                            try {

                                // Only the first record is kept as the new residence info that
                                // setupData and updateProfile read later.
                                JSONObject residenceInfo = data.getJSONObject(0);
                                JTools.saveData(CONST_RESIDENCE_INFO, "" + residenceInfo.toString(), getActivity());
                                EditText txtMymobi = view.findViewById(R.id.txt_mymobi);
                                // The stored mobile number is taken from the field as typed, not
                                // from the server response.
                                JTools.saveData(CONST_MOBILE, "" + txtMymobi.getText(), getActivity());

                                Toast.makeText(getContext(),
                                        "Profile Updated",
                                        Toast.LENGTH_SHORT).show();

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void completedSuccess(JSONArray s) {

                    }

                    @Override
                    public void completedWithFailed(String erro) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {

                    }
                }, false, true);

    }


    /**
     * Posts this app's package name and the Android ID with the stored token. A body http_code of
     * 200 shows the logout message, and anything else is silent.
     */
    private void clearDeviceID() {
        String url = "/devices/remove-device";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("package_name", getActivity().getPackageName());
        params.put("device_id", deviceID);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "Bearer " + JTools.loadData(ACCESS_TOKEN, getActivity()));
        HTTPUtils http = HTTPUtils.getInstance(getActivity());

        http.setPostResponseListener(url, header, params, new HTTPUtils.ResponseListener() {
            @Override
            public void onResponseListener(String response) {

                try {

                    JSONObject jsonObj = new JSONObject(response);

                    // The outcome is judged by http_code inside the JSON body, and a body that
                    // cannot be parsed is only logged.
                    int httpCode = jsonObj.getInt("http_code");

                    if (httpCode == 200) {
                        Toast.makeText(getContext(),
                                R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
