/*
 * Screen for linking a property to the signed-in user, reached from the property list and
 * returning to it. On creation it loads the province list, and each read-only location field opens
 * SearchActivity with a static list that the matching load method fills from the server by parent
 * id. Submitting takes two passes: the first checks the invitation code, fills the fields and
 * stores the residence, unit and type, and relabels the button; the second posts those values to
 * /residence-users. A string failure carrying http_code "500" from the location loads or the add
 * call finishes the host activity, opens LoginCommunity and calls clearDeviceID.
 */
package com.solnevex.community.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProperty extends Fragment {
    /**
     * Root view inflated in onCreateView; the click handlers and the invitation-code callback look
     * fields up through it.
     */
    View view;
    /**
     * Static handle to the live instance, set in onCreateView and cleared in onDestroy only while
     * it still points here.
     */
    public static AddProperty facilityClaimForm;
    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    /**
     * Set on ACTION_MOVE and reset on ACTION_UP by the matching touch listener; the pickers open
     * on ACTION_UP whatever the flag holds.
     */
    boolean isMoveSubDistrict = false;
    boolean isMoveDistrict = false;
    boolean isMoveProvince = false;
    boolean isMoveMooban = false;

    /**
     * Current pick at each level. showProvince resets the district, sub-district, residence and
     * unit picks to null so lower picks never outlast a new province.
     */
    public Province selectProvince = null;
    public Province selectDistrict = null;
    public Province selectSubDistrict = null;
    public Province selectMooban = null;
    public Province selectUnit = null;
    /**
     * Unit and residence ids sent by addProprerty; checkInvitationCode stores them as strings from
     * the response's residence_unit and residence_id.
     */
    public String selectUnitId;
    public String selectedMoobanId;
    public String name;

    /**
     * Static lists, so they are shared by every instance and outlive the fragment. Each load
     * method swaps in a new list before its request, and the pickers pass whatever list is
     * current.
     */
    public static ArrayList<Province> provinceList = new ArrayList<Province>();
    public static ArrayList<Province> districtList = new ArrayList<Province>();
    public static ArrayList<Province> subDistrictList = new ArrayList<Province>();
    public static ArrayList<Province> residenceList = new ArrayList<Province>();
    public static ArrayList<Province> residenceUnitList = new ArrayList<Province>();
    public static AddProperty addProperty;
    public String contact_prefix = null;
    /**
     * Package name and ANDROID_ID captured in onCreateView; clearDeviceID sends them to unregister
     * this device, so they must be set before any failure callback can run.
     */
    String packageName;
    String deviceID;
    /**
     * Type text from the invitation-code response; addProprerty maps it to type_id, so it stays
     * null until a code check succeeds.
     */
    String typeInvitationCode;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_property2, container, false);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        HomeCommunity.currentPageView = "add property";
        packageName = getActivity().getPackageName();
        // ANDROID_ID is read from the secure settings provider.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        view.findViewById(R.id.btn_back).setOnClickListener(view -> {
            try {
                // Tries to return through the home activity's fragment loader; if that throws, the
                // back stack is popped instead.
                HomeCommunity.home.loadFragment(new MyProperty(0));
            } catch (Exception ignored) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Both static fields point to the instance whose view was created last, until it is destroyed.
        facilityClaimForm = this;
        addProperty = this;
        // Hides any keyboard left open from the previous screen.
        JTools.hideKeyboard(getActivity());

        EditText invitationCode = view.findViewById(R.id.input_invitation_code);
        View btnSubmit = view.findViewById(R.id.btn_submit);

        // The submit button first checks the invitation code, then adds the property
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label holds the form's step: while it reads check_invitation_code a
                // tap validates the code, and once checkInvitationCode succeeds it is relabelled
                // add, so the next tap submits.
                TextView buttonText = AddProperty.this.view.findViewById(R.id.tv_submit);
                if (buttonText.getText().equals(getString(R.string.check_invitation_code))) {
                    EditText invitationCodeValue = AddProperty.this.view.findViewById(R.id.input_invitation_code);
                    // An empty code gets a toast and no request; both lookups read the same
                    // input_invitation_code field.
                    if (!invitationCodeValue.getText().toString().equals("")) {
                        checkInvitationCode(invitationCode.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Invitation code is empty", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Reached only after the label has changed, so the ids and type from a
                    // successful code check are already stored.
                    addProprerty();
                }
            }
        });

        ((EditText) view.findViewById(R.id.input_province)).setText("");
        ((EditText) view.findViewById(R.id.input_district)).setText("");
        ((EditText) view.findViewById(R.id.input_subdistrict)).setText("");
        ((EditText) view.findViewById(R.id.input_mooban)).setText("");
        ((EditText) view.findViewById(R.id.input_uni)).setText("");


        ((EditText) view.findViewById(R.id.input_province)).setFocusable(false);
        ((EditText) view.findViewById(R.id.input_district)).setFocusable(false);
        ((EditText) view.findViewById(R.id.input_subdistrict)).setFocusable(false);
        ((EditText) view.findViewById(R.id.input_mooban)).setFocusable(false);
        ((EditText) view.findViewById(R.id.input_uni)).setFocusable(false);

        // The five location fields are made non-focusable above, so a tap opens a picker instead
        // of the keyboard. Each listener returns false, leaving the event to the view's normal
        // handling.
        view.findViewById(R.id.input_province).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                isMoveProvince = true;
                                break;

                            case MotionEvent.ACTION_UP:
                                // Opens on every ACTION_UP, including one that ends a drag, since
                                // isMoveProvince is only recorded and then cleared.
                                showProvince();
                                isMoveProvince = false;
                                break;
                        }
                        return false;
                    }
                });

        // Same pattern as the province field; the district picker shows districtList as it stands,
        // which is empty until loadDistrict has filled it.
        view.findViewById(R.id.input_district).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                isMoveDistrict = true;
                                break;

                            case MotionEvent.ACTION_UP:
                                showDistrict();
                                isMoveDistrict = false;
                                break;
                        }
                        return false;
                    }
                });

        // The residence field opens residenceList, filled by loadResidence from a sub-district id.
        view.findViewById(R.id.input_mooban).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isMoveMooban = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        showMoonban();
                        isMoveMooban = false;
                        break;
                }
                return false;
            }
        });

        view.findViewById(R.id.input_subdistrict).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                isMoveSubDistrict = true;
                                break;
                            case MotionEvent.ACTION_UP:
                                showSubDistrict();
                                isMoveSubDistrict = false;
                                break;
                        }
                        return false;
                    }
                });

        // The unit field reacts only to ACTION_UP and keeps no move flag.
        view.findViewById(R.id.input_uni).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                showUnit();
                                break;
                        }
                        return false;
                    }
                });
        // Only the province list is loaded up front; the lower lists start empty until their load
        // methods are called with a parent id.
        loadProvince();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being wiped when an older one
        // is destroyed.
        if (facilityClaimForm == this) facilityClaimForm = null;
        if (addProperty == this) addProperty = null;
    }

    /**
     * Replaces the content of new_frameLayout and records the transaction on the back stack under
     * this class's name, so Back returns here.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.new_frameLayout, fragment);
        fragmentTransaction.addToBackStack(getClass().getName());
        fragmentTransaction.commit();
    }

    public void showProvince() {
        // An empty list, for example while the province request is still pending, gets a toast and
        // opens no picker.
        if (provinceList.size() == 0) {
            Toast.makeText(getActivity(), R.string.province_not_available, Toast.LENGTH_SHORT).show();
        } else {
            // Each picker passes its list, a level label and the tag "AddProperty" to
            // SearchActivity.start.
            SearchActivity.start(getActivity(), provinceList, "Province", "AddProperty");
            // Lower picks are cleared only when the picker actually opens, not when the toast path
            // is taken.
            selectUnit = null;
            selectMooban = null;
            selectSubDistrict = null;
            selectDistrict = null;
        }
    }

    public void showSubDistrict() {
        SearchActivity.start(getActivity(), subDistrictList, "SubDistrict", "AddProperty");
    }

    public void showMoonban() {
        SearchActivity.start(getActivity(), residenceList, "Mooban", "AddProperty");
    }

    public void showUnit() {
        SearchActivity.start(getActivity(), residenceUnitList, "Unit", "AddProperty");
    }

    public void showDistrict() {
        SearchActivity.start(getActivity(), districtList, "District", "AddProperty");
    }

    /**
     * Every request here sends the same headers: the stored access token as a Bearer value, the
     * stored language as Content-Language, and JSON Accept with form-encoded Content-Type.
     */
    public void loadProvince() {
        // The callback adds to whatever list provinceList refers to when the response arrives.
        provinceList = new ArrayList<Province>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The provinces request sends no parameters; its response is expected as an object whose
        // data array holds id, code, name_th and name for each entry.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/provinces", headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                JSONArray responseData = null;
                try {
                    responseData = data.getJSONArray("data");
                    // A missing or mistyped key throws, and the catch ends the loop, so entries
                    // parsed before it stay: if entry 3 lacks code, entries 0 to 2 remain in the
                    // list.
                    for (int i = 0; i < responseData.length(); i++) {
                        Province province = new Province();
                        province.id = responseData.getJSONObject(i).getInt("id");
                        province.code = responseData.getJSONObject(i).getString("code");
                        province.name_th = responseData.getJSONObject(i).getString("name_th");
                        province.name = responseData.getJSONObject(i).getString("name");
                        provinceList.add(province);

                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // A response whose top level is an array is ignored.
            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    // The failure text is parsed as JSON; if it is not JSON or lacks message or
                    // http_code, the JSONException is caught and nothing beyond a log happens.
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                    // http_code is compared as text, so a numeric 500 and the string "500" both
                    // match; a 401, for example, is only logged.
                    if (json.get("http_code").toString().equals("500")) {
                        // The host activity is finished before LoginCommunity starts, so Back from
                        // the login screen does not return to this form.
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            // Wrapped so an error while clearing the session cannot escape the
                            // failure handler.
                            clearDeviceID();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                // Any failure delivered as an object shows the generic DeviceInfo.FAILED_MSG
                // toast.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    public void loadDistrict(String id) {
        // The callback fills this captured list, not the field, so a slower reply to an earlier
        // loadDistrict call fills a list the field no longer refers to and cannot mix into the
        // current one.
        final ArrayList<Province> requestList = new ArrayList<Province>();
        districtList = requestList;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The province id is appended as the province_id query value; each district also records
        // its parent province_id.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/districts?province_id=" + id, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                JSONArray responseData = null;
                try {
                    responseData = data.getJSONArray("data");
                    for (int i = 0; i < responseData.length(); i++) {
                        Province province = new Province();
                        province.id = responseData.getJSONObject(i).getInt("id");
                        province.code = responseData.getJSONObject(i).getString("code");
                        province.name_th = responseData.getJSONObject(i).getString("name_th");
                        province.name = responseData.getJSONObject(i).getString("name");
                        province.province_id = responseData.getJSONObject(i).getInt("province_id");
                        requestList.add(province);

                    }

                } catch (Throwable throwable) {
                    throwable.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                    if (json.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            clearDeviceID();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    public void loadSubDistrict(String id) {
        // Same capture as loadDistrict, so each reply only fills the list made for its own
        // request.
        final ArrayList<Province> requestList = new ArrayList<Province>();
        subDistrictList = requestList;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/subdistricts?district_id=" + id, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                JSONArray responseData = null;
                try {
                    responseData = data.getJSONArray("data");
                    for (int i = 0; i < responseData.length(); i++) {
                        Province province = new Province();
                        province.id = responseData.getJSONObject(i).getInt("id");
                        province.code = responseData.getJSONObject(i).getString("code");
                        province.name_th = responseData.getJSONObject(i).getString("name_th");
                        province.name = responseData.getJSONObject(i).getString("name");
                        // Latitude and longitude are read as strings, as the server sends them.
                        province.latitude = responseData.getJSONObject(i).getString("latitude");
                        province.longitude = responseData.getJSONObject(i).getString("longitude");
                        // org.json's getString turns a JSON null into the text "null", so a
                        // sub-district with zip_code null keeps the Province default, while 10110
                        // would be read with getInt.
                        if (!responseData.getJSONObject(i).getString("zip_code").equalsIgnoreCase("null")) {
                            province.zip_code = responseData.getJSONObject(i).getInt("zip_code");
                        }
                        // district_id links each sub-district back to the district that was
                        // requested.
                        province.district_id = responseData.getJSONObject(i).getInt("district_id");
                        requestList.add(province);
                    }
                } catch (Throwable throwable) {
                    throwable.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                    if (json.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            clearDeviceID();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    public void loadResidenceUnit(String id) {
        // Unlike the district and sub-district loads, the callback adds to whatever list
        // residenceUnitList refers to when the reply arrives.
        residenceUnitList = new ArrayList<Province>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Only page 1 of the residence's units is requested.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-units?residence_id=" + id + "&page=" + 1, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                JSONArray responseData = null;
                try {
                    responseData = data.getJSONArray("data");
                    for (int i = 0; i < responseData.length(); i++) {
                        Province province = new Province();
                        province.id = responseData.getJSONObject(i).getInt("id");
                        province.residence_id = responseData.getJSONObject(i).getInt("residence_id");
                        // A unit's unit, street, floor and block are kept as text.
                        province.unit = "" + responseData.getJSONObject(i).getString("unit");
                        province.street = "" + responseData.getJSONObject(i).getString("street");
                        province.floor = "" + responseData.getJSONObject(i).getString("floor");
                        province.block = "" + responseData.getJSONObject(i).getString("block");
                        residenceUnitList.add(province);
                    }

                } catch (Throwable throwable) {
                    throwable.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                    if (json.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            clearDeviceID();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    public void loadResidence(String id) {
        // Results are added to the list residenceList refers to when the reply arrives.
        residenceList = new ArrayList<Province>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Residences are requested by sub-district, and each records both its subdistrict_id and
        // district_id.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residences?subdistrict_id=" + id, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                JSONArray responseData = null;
                try {
                    responseData = data.getJSONArray("data");
                    for (int i = 0; i < responseData.length(); i++) {
                        Province province = new Province();
                        province.id = responseData.getJSONObject(i).getInt("id");
                        province.name_th = responseData.getJSONObject(i).getString("name_th");
                        province.name = responseData.getJSONObject(i).getString("name");
                        province.subdistrict_id = responseData.getJSONObject(i).getInt("subdistrict_id");
                        province.district_id = responseData.getJSONObject(i).getInt("district_id");
                        residenceList.add(province);
                    }
                } catch (Throwable throwable) {
                    throwable.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                    if (json.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            clearDeviceID();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    public void checkInvitationCode(String code) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The code is appended to the URL path as given.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/register-property/unit-details/" + code, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                try {
                    // optString fills each field with an empty string when its key is absent, so a
                    // partial reply still updates the form.
                    JSONObject responseData = data.getJSONObject("data");
                    ((EditText) AddProperty.this.view.findViewById(R.id.input_province)).setText(responseData.optString("province"));
                    ((EditText) AddProperty.this.view.findViewById(R.id.input_district)).setText(responseData.optString("district"));
                    ((EditText) AddProperty.this.view.findViewById(R.id.input_subdistrict)).setText(responseData.optString("sub_district"));
                    ((EditText) AddProperty.this.view.findViewById(R.id.input_mooban)).setText(responseData.optString("residence"));
                    ((EditText) AddProperty.this.view.findViewById(R.id.input_uni)).setText(responseData.optString("unit"));
                    ((TextView) AddProperty.this.view.findViewById(R.id.input_type_user)).setText(responseData.optString("type"));

                    // This type drives type_id in addProprerty.
                    typeInvitationCode = responseData.optString("type");
                    // optInt yields 0 for a missing or non-numeric value, so an absent
                    // residence_id is stored as the text "0".
                    selectedMoobanId = String.valueOf(responseData.optInt("residence_id"));
                    selectUnitId = String.valueOf(responseData.optInt("residence_unit"));

                    TextView buttonText = AddProperty.this.view.findViewById(R.id.tv_submit);
                    // The label change is the last step, so a reply that throws earlier leaves the
                    // button in check mode and the user can retry.
                    buttonText.setText(getResources().getString(R.string.add));

                } catch (Throwable throwable) {
                    throwable.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            // A failed code check only logs the server message; it never triggers the logout path
            // used elsewhere.
            @Override
            public void completedWithFailed(String code) {
                try {
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Sends the residence, unit, user and type to /residence-users, using the ids and type stored
     * by the last successful code check.
     */
    public void addProprerty() {
        Map<String, String> params = new HashMap<>();
        // The empty-string concatenation turns a null id into the text "null" rather than
        // throwing.
        params.put("residence_id", "" + selectedMoobanId);
        params.put("residence_unit_id", "" + selectUnitId);
        params.put("user_id", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        try {
            // type_id is added only when the stored residence info parses as a JSON object and
            // typeInvitationCode is set; if either step throws, the request goes without type_id.
            new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            // Case-insensitive: "Owner" or "owner" gives "1", and any other type, such as
            // "Tenant", gives "2".
            params.put("type_id", typeInvitationCode.equalsIgnoreCase("Owner") ? "1" : "2");
        } catch (Throwable throwable) {
        }

        // Only Authorization and Content-Language are set here; the request builder chooses the
        // body format.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/residence-users", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                try {
                    // Navigation waits for the user to answer the success dialog.
                    Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int pos, String name) {
                            try {
                                // Reopens the property list at MyProperty's static pageid; if that
                                // throws, the back stack is popped as the back button does.
                                HomeCommunity.home.loadFragment(new MyProperty(MyProperty.pageid));
                            } catch (Exception ignored) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    });
                } catch (Exception throwable) {
                    throwable.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(String code) {
                try {
                    // The error is shown before the text is parsed, so a non-JSON failure still
                    // reaches the user.
                    Utils.showError(getActivity(), code, params);
                    JSONObject json = new JSONObject(code);
                    Log.wtf("tracer", json.get("message").toString());
                    // Same http_code "500" logout path as the location loads.
                    if (json.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));

                        try {
                            clearDeviceID();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject code) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    // Clears the stored session data and unregisters this device on the server
    public void clearDeviceID() {
        // The device id and package name come from onCreateView, so they are still available after
        // the stored values are blanked below.
        Map<String, String> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("device_id", deviceID);
        // Each key is overwritten with an empty string rather than removed.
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

        // The PIN is kept in a separate preference store and is blanked there.
        SharedPrefUtil.saveString("my_pin", "", getContext());

        // ACCESS_TOKEN is not among the keys blanked above, so this header still carries the
        // stored token.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                try {
                    // The logout toast appears only when the body reports http_code 200; any other
                    // code, a parse error or a failed request is silent.
                    if (data.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {
            }

            // Failures of the device removal are ignored, since the local session is already
            // cleared at this point.
            @Override
            public void completedWithFailed(String code) {
            }

            @Override
            public void completedWithFailed(JSONObject code) {
            }
        }, false, true);
    }
}
