/*
 * Runs the community signup screen: it gets an access token, loads provinces, and lets the user
 * narrow a residence address level by level before posting the account to the server. The address
 * chain runs province, district, subdistrict, residence, unit. Each picker opens SearchActivity on
 * a shared static list. Each load method clears every selection and field below its level, swaps
 * in a fresh list, and fills it when its request returns. Saved invitation data can instead
 * prefill the residence, unit and type, which skips the chain. Province objects hold every level,
 * with a different set of fields filled at each level.
 */
package com.solnevex.community.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnevex.community.R;
import com.solnevex.community.adapter.SearchAdapter;
import com.solnevex.community.dialog.DialogRegisterSuccess;
import com.solnevex.community.fragment.LanguagesActivities;
import com.solnevex.community.fragment.SearchActivity;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupCommunity extends Activity implements DialogRegisterSuccess.ContinueListener
{
    /**
     * Language code read from storage in onCreate; here it only picks the flag image, while each
     * request reads the stored value again for its header.
     */
    String language;
    ImageView imageViewLang;

    SearchAdapter searchAdapter;
    /**
     * Stays empty unless prefilled data supplied a type_id; register sends type_id only when this
     * is non-empty.
     */
    String typeId = "";
    /**
     * Points at the live instance from onCreate until that instance is destroyed; onDestroy clears
     * it only when no newer instance has replaced it.
     */
    public static SignupCommunity signup;
    /**
     * These lists are static, so they outlive the activity: a new instance starts with whatever
     * the last load left in them until its own loads replace them.
     */
    public static ArrayList<Province> provinceList = new ArrayList<>();
    public static ArrayList<Province> districtList = new ArrayList<>();
    public static ArrayList<Province> subDistrictList = new ArrayList<>();
    public static ArrayList<Province> residenceList = new ArrayList<>();
    public static ArrayList<Province> residenceUnitList = new ArrayList<>();
    /**
     * Each flag is set when a finger moves on the matching field and reset on release; the release
     * opens the picker whether or not the finger moved.
     */
    boolean isMoveSubDistrict = false;
    boolean isMoveDistrict = false;
    boolean isMoveProvince = false;
    boolean isMoveMooban = false;

    /**
     * Current pick at each address level; null means that level, and so every level below it, has
     * not been chosen. The load methods reset these from their own level down.
     */
    public Province selectProvince = null;
    public Province selectDistrict = null;
    public Province selectSubDistrict = null;
    public Province selectMooban = null;
    public Province selectUnit = null;

    /**
     * Set to the phone prefix of the entry picked in showCountryCode.
     */
    public String contact_prefix = null;

    /**
     * Sends the current form straight to register without the checks the signup button runs, so a
     * residence and unit must already be selected or prefilled.
     */
    public void registerMe()
    {
        register("" + ((EditText)findViewById(R.id.input_contact)).getText(),
                "" + ((EditText)findViewById(R.id.input_name)).getText(),
                "" + ((EditText)findViewById(R.id.input_email)).getText(),
                "" + ((EditText)findViewById(R.id.input_pwd)).getText(),
                "" + ((EditText)findViewById(R.id.input_repwd)).getText(),
                "" + selectMooban.id, "" + selectUnit.id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout2);

        imageViewLang = findViewById(R.id.lang);
        // The stored code chooses the flag: "th" and "zh" match in any letter case, and any other
        // value shows the English flag.
        language = JTools.loadData(DeviceInfo.CONST_LANGUAGE, this);
        if (language.equalsIgnoreCase("th"))
        {
            imageViewLang.setImageResource(R.drawable.thai);
        } else if (language.equalsIgnoreCase("zh"))
        {
            imageViewLang.setImageResource(R.drawable.cn);
        } else
            {
            imageViewLang.setImageResource(R.drawable.eng);
        }
        // The window neither resizes nor pans when the soft keyboard opens, so the layout stays
        // fixed while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            signup = this;
        JTools.hideKeyboard(this);

        findViewById(R.id.lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),LanguagesActivities.class));
            }
        });

        // Saved invitation data prefills the address; without it the province field gets its touch
        // listener, which starts the address chain. Data that doesn't parse is only logged.
        if (!JTools.loadData(DeviceInfo.CONST_REGISTER_DATA,SignupCommunity.this).isEmpty())
        {
            try
            {
                // Both objects are created before parsing, so they stay non-null even if a later
                // field is missing and the JSONException ends the block early; only their ids are
                // filled below.
                selectMooban = new Province();
                selectUnit = new Province();
                // The stored text must be a JSON object whose "data" object holds the names shown
                // in the fields and the numeric ids read below.
                JSONObject obj = new JSONObject(JTools.loadData(DeviceInfo.CONST_REGISTER_DATA,SignupCommunity.this)).getJSONObject("data");
                ((EditText)findViewById(R.id.input_province)).setText(obj.getString("province_name"));
                ((EditText)findViewById(R.id.input_district)).setText(obj.getString("district_name"));
                ((EditText)findViewById(R.id.input_subdistrict)).setText(obj.getString("subdistrict_name"));
                ((EditText)findViewById(R.id.input_mooban)).setText(obj.getString("residence_name"));
                ((EditText)findViewById(R.id.input_uni)).setText(obj.getString("residence_unit"));
                ((EditText)findViewById(R.id.input_tenat_or_owner)).setText(obj.getString("type_name"));

                // Example: a stored type_id of 2 becomes typeId "2", which register then sends as
                // type_id.
                typeId = String.valueOf(obj.getInt("type_id"));
                selectMooban.id = obj.getInt("residence_id");
                selectUnit.id = obj.getInt("residence_unit_id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else
            {
            // In the prefilled case the province field gets no listener and selectProvince stays
            // null, so the district, subdistrict and residence pickers return at once and the
            // prefilled address can't be changed from this screen.
            findViewById(R.id.input_province).setOnTouchListener(
                    (v, event) ->
                    {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                isMoveProvince = true;
                                break;
                            case MotionEvent.ACTION_UP:
                                showProvince();
                                isMoveProvince = false;
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the field still handles
                        // the touch itself after the picker has been started.
                        return false;
                    }
            );
        }

        // Terms of service
        findViewById(R.id.show_termss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                TermOfServices.isSignUp = false;
                startActivity(new Intent(SignupCommunity.this, TermOfServices.class));
            }
        });

        // Every check runs, and each failure shows its own toast, so several messages can queue up
        // from one tap. Contact number is not checked. A residence and unit must already be
        // chosen or prefilled, else a toast asks for them.
        findViewById(R.id.btn_signup).setOnClickListener((v) -> {
            boolean canRegister = true;
            // Comparing the text with "" ignoring case matches only an empty field, so a name made
            // only of spaces passes this check.
            if (("" + ((EditText)findViewById(R.id.input_name)).getText()).equalsIgnoreCase(""))
            {
                Toast.makeText(SignupCommunity.this, R.string.please_input_your_name, Toast.LENGTH_SHORT).show(); canRegister = false;

            }
            if (("" + ((EditText)findViewById(R.id.input_email)).getText()).equalsIgnoreCase(""))
            {
                Toast.makeText(SignupCommunity.this, R.string.please_input_your_email_address, Toast.LENGTH_SHORT).show(); canRegister = false;

            }
            // Fails when the password is empty or differs from the confirmation. The comparison
            // is case-sensitive, so "Abcd1234" and "abcd1234" do not match.
            if (("" + ((EditText)findViewById(R.id.input_pwd)).getText()).equalsIgnoreCase("") || !(("" + ((EditText)findViewById(R.id.input_pwd)).getText())).equals("" + ((EditText)findViewById(R.id.input_repwd)).getText()))
            {
                Toast.makeText(SignupCommunity.this, R.string.please_input_correct_password, Toast.LENGTH_SHORT).show();
                canRegister = false;
            }else
                {
                    // Runs only when the password is non-empty and matches its confirmation. The
                    // length check and the character check share one message, so a short password
                    // and one with a symbol get the same toast.
                    if(((EditText)findViewById(R.id.input_pwd)).getText().toString().length() < 8)
                    {
                        Toast.makeText(SignupCommunity.this, getResources().getString(R.string.no_less_than_and_special), Toast.LENGTH_SHORT).show();
                        canRegister = false;
                    }else
                        {
                            // Only letters, digits and spaces are accepted
                            Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
                            Matcher m = p.matcher(((EditText)findViewById(R.id.input_pwd)).getText().toString());
                            // find reports any character outside ASCII letters, digits and space:
                            // "pass word1" passes, while "abc!1234" is flagged at the '!' and
                            // "Passwörd1" at the 'ö'.
                            boolean b = m.find();
                            if(b == true)
                            {
                                Toast.makeText(SignupCommunity.this, getResources().getString(R.string.no_less_than_and_special), Toast.LENGTH_SHORT).show();
                                canRegister = false;
                            }
                        }
            }

            // Check all then register
            if(!((CheckBox)findViewById(R.id.chk_tnc)).isChecked())
            {
                Toast.makeText(SignupCommunity.this, R.string.please_agree_our_Term_Condition, Toast.LENGTH_SHORT).show();
                canRegister = false;
            }

            // Prefilled data sets both selections in onCreate; otherwise they come from the
            // pickers, and any later load at a higher level sets them back to null.
            if (selectMooban == null || selectUnit == null)
            {
                Toast.makeText(SignupCommunity.this, R.string.please_select_unit_no, Toast.LENGTH_SHORT).show();
                canRegister = false;
            }

            if (canRegister)
            {
                // The confirmation is sent as typed; the check above has already made it equal to
                // the password.
                register("" + ((EditText)findViewById(R.id.input_contact)).getText(),
                        "" + ((EditText)findViewById(R.id.input_name)).getText(),
                        "" + ((EditText)findViewById(R.id.input_email)).getText(),
                        "" + ((EditText)findViewById(R.id.input_pwd)).getText(),
                        "" + ((EditText)findViewById(R.id.input_repwd)).getText(),
                        "" + selectMooban.id, "" + selectUnit.id);
            }
        });

        findViewById(R.id.input_district).setOnTouchListener(
                new View.OnTouchListener()
                {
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
                }
        );

        findViewById(R.id.input_mooban).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_MOVE:
                                isMoveMooban = true; break;
                            case MotionEvent.ACTION_UP:
                                showMoonban();
                                isMoveMooban = false;
                                break;
                        }
                        return false;
                    }
                }
        );

        findViewById(R.id.input_subdistrict).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_MOVE: isMoveSubDistrict = true; break;
                            case MotionEvent.ACTION_UP:
                                showSubDistrict(); isMoveSubDistrict = false;
                                break;
                        }
                        return false;
                    }
                }
        );

        // This field has both a touch listener and a click listener. The touch listener consumes
        // the release, so a tap opens only one picker. showUnit does nothing until a residence is
        // chosen and its units are loaded.
        findViewById(R.id.input_uni).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_UP: showUnit(); return true;
                        }
                        return false;
                    }
                }
        );

        findViewById(R.id.input_uni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showUnit();
            }
        });

        // The token request starts last, after every listener is set. Provinces load only after
        // the token arrives, so a province tap before then shows the not-available toast.
        getAccessToken();
    }
    /**
     * Unlike the lower levels, an empty list here gives a toast, because this is the first list
     * loaded: empty means the token or province request has not finished or has failed.
     */
    public void showProvince()
    {
        if (provinceList.size() == 0) { Toast.makeText(SignupCommunity.this, R.string.province_not_available, Toast.LENGTH_SHORT).show(); return; }

        // Passes the static list object itself, with a level label and this screen's label.
        SearchActivity.start(this, provinceList, "Province","SignUpCommunity");
    }
    /**
     * Builds one display string per country code entry, in list order, so the position the dialog
     * returns indexes straight back into LoginCommunity.countryCodeList; an entry named "A" with
     * prefix "66" shows as "A (66)".
     */
    public void showCountryCode()
    {
        if (LoginCommunity.countryCodeList.size() == 0) { Toast.makeText(SignupCommunity.this, R.string.country_code_not_available, Toast.LENGTH_SHORT).show(); return; }

        ArrayList<String> strList = new ArrayList<>();
        for (int i=0; i<LoginCommunity.countryCodeList.size(); i++)
        {
            strList.add(LoginCommunity.countryCodeList.get(i).name + " (" + LoginCommunity.countryCodeList.get(i).phone_prefix + ")");
        }
        Utils.showListDialog(this, strList, "Country Code", new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int pos, String text)
            {
                // Stores only the prefix part, for example "66" from the entry shown as "A (66)";
                // the text argument is not used.
                contact_prefix = LoginCommunity.countryCodeList.get(pos).phone_prefix;
            }
        });
    }

    /**
     * Returns silently when no district is chosen or its subdistricts have not arrived yet;
     * loadSubDistrict puts an empty list in place before its request, so a tap during loading does
     * nothing.
     */
    public void showSubDistrict()
    {
        if (selectDistrict == null) { return; }
        if (subDistrictList.size() == 0) { return; }
        SearchActivity.start(this, subDistrictList, "SubDistrict","SignUpCommunity");
    }

    public void showMoonban()
    {
        if (selectSubDistrict == null) { return; }
        if (residenceList.size() == 0) { return; }

        SearchActivity.start(this, residenceList, "Mooban","SignUpCommunity");
    }

    /**
     * selectMooban can come from the residence pick or from prefilled data; only loadResidenceUnit
     * fills the unit list.
     */
    public void showUnit()
    {
        if (selectMooban == null) { return; }
        if (residenceUnitList.size() == 0) { return; }


        SearchActivity.start(this, residenceUnitList, "Unit","SignUpCommunity");
    }

    public void showDistrict()
    {
        if (selectProvince == null) { return; }
        if (districtList.size() == 0) { return; }

        SearchActivity.start(this, districtList, "District","SignUpCommunity");
    }

    /**
     * Replaces provinceList with a new empty list and adds to the static field as results arrive,
     * unlike the other loads, which fill a captured local list.
     */
    public void loadProvince()
    {
        provinceList = new ArrayList<>();

        Map<String, String> headers = new HashMap<>();
        // Reads the token that getAccessToken saved, so this must run after that save; the
        // language header carries the stored code as it is.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));

        JRequest.getInstance().StringReqQueue(this, (byte) 0, DeviceInfo.SERVER + "/provinces", headers, null, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    // Each entry needs id, code, name_th and name. The first missing or mistyped
                    // field throws, and the empty catch keeps the entries already added and drops
                    // the rest without notice.
                    JSONArray arr = obj.getJSONArray("data");
                    for (int i=0; i<arr.length(); i++)
                    {
                        Province pro = new Province();
                        pro.id = arr.getJSONObject(i).getInt("id");
                        pro.code = arr.getJSONObject(i).getString("code");
                        pro.name_th = arr.getJSONObject(i).getString("name_th");
                        pro.name = arr.getJSONObject(i).getString("name");
                        provinceList.add(pro);
                    }
                } catch (Throwable e) {}
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            // A failure reported as text shows that text; a failure with a JSON body shows the
            // generic DeviceInfo message instead. The other loads follow the same pattern.
            @Override
            public void completedWithFailed(String errorMsg) {
                Toast.makeText(SignupCommunity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signup == this) signup = null;
    }

    /**
     * Clears the saved invitation data when the user backs out, so the next signup screen starts
     * with the full address chain instead of the prefill.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JTools.saveData(DeviceInfo.CONST_REGISTER_DATA,"",this);
    }

    /**
     * Clears only the unit level, both the pick and its field. The id goes into the query as
     * given, with page=1, so only the first page of units is requested.
     */
    public void loadResidenceUnit(String id)
    {
        selectUnit = null;
        ((EditText)findViewById(R.id.input_uni)).setText("");
        // The list is published to the static field before the request, and the callback fills
        // this captured local. If another residence is chosen before the reply, the static field
        // points to the newer list and the late reply fills only the older one.
        final ArrayList<Province> requestList = new ArrayList<>();
        residenceUnitList = requestList;
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));

        JRequest.getInstance().StringReqQueue(this, (byte) 0, DeviceInfo.SERVER + "/residence-units?residence_id=" + id + "&page=1", headers, null, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    JSONArray arr = obj.getJSONArray("data");
                    for (int i=0; i<arr.length(); i++)
                    {
                        Province pro = new Province();
                        pro.id = arr.getJSONObject(i).getInt("id");
                        pro.residence_id = arr.getJSONObject(i).getInt("residence_id");
                        // getString already returns a String, so a JSON null here comes out as the
                        // text "null"; the "" + prefix does not change the value.
                        pro.unit = ""+ arr.getJSONObject(i).getString("unit");
                        pro.street = ""+ arr.getJSONObject(i).getString("street");
                        pro.floor = ""+ arr.getJSONObject(i).getString("floor");
                        pro.block = ""+ arr.getJSONObject(i).getString("block");

                        requestList.add(pro);
                    }
                } catch (Throwable e) {}
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            @Override
            public void completedWithFailed(String errorMsg) {
                Toast.makeText(SignupCommunity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Clears the residence and unit levels, both selections and fields, before fetching the
     * residences of the given subdistrict id.
     */
    public void loadResidence(String id)
    {
        selectMooban = null;
        selectUnit = null;
        ((EditText)findViewById(R.id.input_mooban)).setText("");
        ((EditText)findViewById(R.id.input_uni)).setText("");
        final ArrayList<Province> requestList = new ArrayList<>();
        residenceList = requestList;
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));

        JRequest.getInstance().StringReqQueue(this, (byte) 0, DeviceInfo.SERVER + "/residences?subdistrict_id=" + id, headers, null, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    JSONArray arr = obj.getJSONArray("data");
                    for (int i=0; i<arr.length(); i++)
                    {
                        Province pro = new Province();
                        pro.id = arr.getJSONObject(i).getInt("id");
                        pro.name_th = arr.getJSONObject(i).getString("name_th");
                        pro.name = arr.getJSONObject(i).getString("name");
                        pro.subdistrict_id = arr.getJSONObject(i).getInt("subdistrict_id");
                        pro.district_id = arr.getJSONObject(i).getInt("district_id");
                        requestList.add(pro);
                    }
                } catch (Throwable e) {}
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            @Override
            public void completedWithFailed(String errorMsg) {
                Toast.makeText(SignupCommunity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Clears the subdistrict, residence and unit selections and fields, then fetches the
     * subdistricts of the given district id into a fresh list.
     */
    public void loadSubDistrict(String id)
    {
        selectSubDistrict = null;
        selectMooban = null;
        selectUnit = null;

        ((EditText)findViewById(R.id.input_subdistrict)).setText("");
        ((EditText)findViewById(R.id.input_mooban)).setText("");
        ((EditText)findViewById(R.id.input_uni)).setText("");

        final ArrayList<Province> requestList = new ArrayList<>();
        subDistrictList = requestList;
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));

        JRequest.getInstance().StringReqQueue(this, (byte) 0, DeviceInfo.SERVER + "/subdistricts?district_id=" + id, headers, null, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    JSONArray arr = obj.getJSONArray("data");
                    for (int i=0; i<arr.length(); i++)
                    {
                        Province pro = new Province();
                        pro.id = arr.getJSONObject(i).getInt("id");
                        pro.code = arr.getJSONObject(i).getString("code");
                        pro.name_th = arr.getJSONObject(i).getString("name_th");
                        pro.name = arr.getJSONObject(i).getString("name");
                        pro.latitude = arr.getJSONObject(i).getString("latitude");
                        pro.longitude = arr.getJSONObject(i).getString("longitude");

                        // A JSON null zip code reads back as the text "null" and is skipped, which
                        // leaves zip_code at its default. Any other value must parse as an int, or
                        // the catch below stops the loop at this entry.
                        if (!arr.getJSONObject(i).getString("zip_code").equalsIgnoreCase("null"))
                        {
                            pro.zip_code = arr.getJSONObject(i).getInt("zip_code");
                        }
                        pro.district_id = arr.getJSONObject(i).getInt("district_id");
                        requestList.add(pro);
                    }
                } catch (Throwable e) {}
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            @Override
            public void completedWithFailed(String errorMsg) {
                Toast.makeText(SignupCommunity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Called with a province id; it clears every level below province, both selections and fields,
     * before fetching that province's districts.
     */
    public void loadDistrict(String id)
    {
        selectDistrict = null;
        selectSubDistrict = null;
        selectMooban = null;
        selectUnit = null;

        ((EditText)findViewById(R.id.input_district)).setText("");
        ((EditText)findViewById(R.id.input_subdistrict)).setText("");
        ((EditText)findViewById(R.id.input_mooban)).setText("");
        ((EditText)findViewById(R.id.input_uni)).setText("");

        final ArrayList<Province> requestList = new ArrayList<>();
        districtList = requestList;
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
        JRequest.getInstance().StringReqQueue(this, (byte) 0, DeviceInfo.SERVER + "/districts?province_id=" + id, headers, null, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    JSONArray arr = obj.getJSONArray("data");
                    for (int i=0; i<arr.length(); i++)
                    {
                        Province pro = new Province();
                        pro.id = arr.getJSONObject(i).getInt("id");
                        pro.code = arr.getJSONObject(i).getString("code");
                        pro.name_th = arr.getJSONObject(i).getString("name_th");
                        pro.name = arr.getJSONObject(i).getString("name");
                        pro.province_id = arr.getJSONObject(i).getInt("province_id");
                        requestList.add(pro);
                    }
                } catch (Throwable e) {}
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            @Override
            public void completedWithFailed(String errorMsg) {
                Toast.makeText(SignupCommunity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * Requests an OAuth password-grant token using client and user credentials held in DeviceInfo.
     * This is the first network call, and every later request depends on the token it saves.
     */
    public void getAccessToken()
    {
        //*************************************************** Region Get Access Token
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("client_id", "" + DeviceInfo.client_id);
        params.put("client_secret", "" + DeviceInfo.client_secret);

        params.put("username", "" + DeviceInfo.pre_email);
        params.put("password", "" + DeviceInfo.pre_password);

        // Goes to SERVER_DOMAIN rather than SERVER and sends no headers; the form fields travel in
        // params.
        JRequest.getInstance().JSONReqQueue(this, (byte) 1, DeviceInfo.SERVER_DOMAIN + "/oauth/token", null, params, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    // DeviceInfo's key constants serve both as the JSON field names read from the
                    // reply and as the storage keys. A missing field throws before loadProvince
                    // runs and shows the no-token toast; tokens saved before that point stay
                    // saved.
                    JTools.saveData(DeviceInfo.TOKEN_TYPE, "" + obj.getString(DeviceInfo.TOKEN_TYPE), SignupCommunity.this);
                    JTools.saveData(DeviceInfo.ACCESS_TOKEN, "" + obj.getString(DeviceInfo.ACCESS_TOKEN), SignupCommunity.this);
                    JTools.saveData(DeviceInfo.REFRESH_TOKEN, "" + obj.getString(DeviceInfo.REFRESH_TOKEN), SignupCommunity.this);

                    //*************************************************** Region Load JSON
                    loadProvince();
                    //*************************************************** EndRegion

                } catch (Throwable e) {
                    // Reached when the token reply lacks an expected field, or when loadProvince
                    // throws while building its request.
                    Toast.makeText(SignupCommunity.this, R.string.no_access_token , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            @Override
            public void completedWithFailed(String errorMsg)
            {
                Toast.makeText(SignupCommunity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(JSONObject obj)
            {
                Toast.makeText(SignupCommunity.this, R.string.no_access_token, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
        //*************************************************** EndRegion
    }

    /**
     * Posts the signup form to /users/register. Each value is prefixed with "", so a null argument
     * is sent as the text "null".
     */
    public void register(String contact_no,String name, String email, String password, String password_confirm, String residence_id, String residence_unit_id)
    {
        Map<String, String> params = new HashMap<>();
        params.put("name", "" + name);
        params.put("email", "" + email);
        params.put("password", "" + password);
        params.put("password_confirmation", "" + password_confirm);
        params.put("residence_id", "" + residence_id);
        params.put("residence_unit_id", "" + residence_unit_id);
        params.put("contact_no", "" + contact_no);
        // The contact prefix is fixed at "66" for every request.
        params.put("contact_prefix","66");
        if(!typeId.equals(""))
        {
            params.put("type_id", typeId);
        }

        JRequest.getInstance().JSONReqQueue(this, (byte) 1, DeviceInfo.SERVER + "/users/register", null, params, new JRequest.CompletedDataProcess()
        {
            @Override
            public void completedSuccess(JSONObject obj)
            {
                try
                {
                    // A reply with "errors" and an email entry shows the first email message. Any
                    // other errors reply counts as success only if it still carries data.email,
                    // and it closes the screen after the alert.
                    if (obj.has("errors"))
                    {
                        if (obj.getJSONObject("errors").has("email"))
                        {
                            Toast.makeText(SignupCommunity.this, obj.getJSONObject("errors").getJSONArray("email").getString(0), Toast.LENGTH_LONG).show();
                        }else
                            {
                            // The value is discarded; the read only checks that data.email exists.
                            // A missing one throws to the catch, which shows the generic failure
                            // toast instead of the alert.
                            obj.getJSONObject("data").getString("email");
                            Utils.showAlert(SignupCommunity.this, getString(R.string.register_success_check), false, new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int pos, String text) {
                                    finish();
                                }
                            });
                        }
                    } else
                        {
                        // Only a plain success clears the saved invitation data; the
                        // errors-with-data branch above finishes without clearing it.
                        JTools.saveData(DeviceInfo.CONST_REGISTER_DATA,"",SignupCommunity.this);
                        obj.getJSONObject("data").getString("email");
                        new DialogRegisterSuccess(SignupCommunity.this, SignupCommunity.this).show();
                    }
                } catch (Throwable e) {
                    Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void completedSuccess(JSONArray obj) {}

            @Override
            public void completedWithFailed(String errorMsg)
            {
                // Text failures go to Utils.showError together with the params that were
                // submitted.
                Utils.showError(SignupCommunity.this, errorMsg, params);
            }

            @Override
            public void completedWithFailed(JSONObject obj) {
                Toast.makeText(SignupCommunity.this, DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    /**
     * ContinueListener callback from the DialogRegisterSuccess that register shows; it closes the
     * signup screen.
     */
    @Override
    public void onClick()
    {
        finish();
    }
}
