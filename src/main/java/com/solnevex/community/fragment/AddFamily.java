/*
 * Runs a form for adding a family member to the signed-in user's residence, or for editing one
 * when the static jsonObject holds an existing record. onCreateView wires the gender,
 * relationship, date and nationality pickers. In edit mode it also fills the form from the record
 * and locks what the record already defines. The submit button then calls updateFamily or
 * addFamily, which read the form views and stored session values into form-encoded parameters and
 * queue them through JRequest. Camera, gallery and PDF pickers return through onActivityResult,
 * leaving a resized photo as Base64 and a PDF uri for submitPDF to post as a multipart
 * announcement, while a failure reply with http_code 500 ends in a return to login and
 * clearDeviceID.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.dialog.DialogMessage;
import com.solnevex.community.dialog.DialogNewAlert;
import com.solnevex.community.model.Facility;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FilePath;
import com.solnevex.community.request.MultipartRequest;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state is spread over instance fields that the click handlers, the JRequest callbacks and
 * onActivityResult all read and write, and every widget lookup goes through the view field set in
 * onCreateView.
 */
public class AddFamily extends Fragment {

    /**
     * Set to the live instance in onCreateView so code without a reference can reach the form; it
     * keeps pointing at the last instance created until another one replaces it.
     */
    public static AddFamily addFamily;
    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    public View view;
    /**
     * Gates that the row and field click handlers check before opening a picker. All start true
     * for a new entry; edit-mode prefill always clears gender and DOB, and clears nationality and
     * expiry only when the record supplies them.
     */
    boolean inputGender = true;
    boolean inputDOB = true;
    boolean inputNationality = true;
    boolean inputExpired = true;
    /**
     * Rebuilt on each showCountryList call and handed to SearchActivity as the nationality
     * choices.
     */
    public ArrayList<Province> countryLis = new ArrayList<>();
    /**
     * The chosen country, whose id becomes country_id. addFamily refuses to submit while it is
     * null, and updateFamily then sends no country_id at all.
     */
    public Province selectedCountry = null;
    /**
     * The static record being edited. While it is non-null the form opens in edit mode and submit
     * calls updateFamily with its id. Because it is static it carries over into the next AddFamily
     * instance until something assigns it again.
     */
    public static JSONObject jsonObject;
    /**
     * Relationship code as text, "1" to "10" in picker order, from Husband to Co_home. Empty means
     * none chosen; updateFamily then leaves relationship out, while addFamily sends it empty.
     */
    public String selectRelationId = "";

    /**
     * currentBitmap is the resized photo from onActivityResult and currentBase64Bitmap is its
     * Base64 text. An empty string means no photo, and submitPDF will not send without one.
     */
    public Bitmap currentBitmap = null;
    public String currentBase64Bitmap = "";

    /**
     * Request codes that onActivityResult uses to tell the camera and gallery results apart; the
     * PDF chooser uses PDF_REQ_CODE, declared below.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int SELECT_PHOTO = 2;
    /**
     * mCurrentPhotoPath gets the absolute path of each new camera file. deviceID and packageName
     * are captured in onCreateView and sent by clearDeviceID.
     */
    String mCurrentPhotoPath;
    String deviceID;
    String packageName;

    /**
     * Target file handed to the camera. It is kept in a field because onActivityResult reads the
     * captured image back from it after the camera returns.
     */
    File photoFile = null;

    /**
     * Reused by each date picker's callback; the chosen day is written into it and then formatted
     * from it.
     */
    Calendar date;

    /**
     * Last date chosen in either date picker, as yyyy-MM-dd. The picker also writes the same text
     * into its field, and that field text is what the requests read.
     */
    String dobString = "";
    /**
     * Filled by loadFacility and used by showFacility. showFacility indexes facilities with the
     * dialog position, so the names list it builds must keep the same order.
     */
    Facility selectFacility = null;
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * 44 identifies the PDF chooser result. PdfPathHolder receives the file path that submitPDF
     * resolves from uri.
     */
    public int PDF_REQ_CODE = 44;
    String PdfPathHolder, PdfID, PdfNameHolder;

    /**
     * Content uri of the last PDF picked. onActivityResult stores it and submitPDF resolves it to
     * a file path.
     */
    Uri uri;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container. The view is kept in a field because
        // callbacks, requests and onActivityResult all look up their widgets through it.
        view = inflater.inflate(R.layout.add_family, container, false);

        // HomeCommunity.home is a static; if it is null or the call throws, the package name comes
        // from the host activity instead.
        try {
            packageName = HomeCommunity.home.getPackageName();
        } catch (Exception ex) {
            packageName = getActivity().getPackageName();
        }
        // ANDROID_ID identifies this install when clearDeviceID asks the server to remove the
        // device.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // With ADJUST_NOTHING the keyboard overlays the form instead of resizing or panning the
        // window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Marks the current page for HomeCommunity and publishes this instance through the static
        // field.
        HomeCommunity.currentPageView = "addfamily";
        addFamily = this;

        // The photo preview stays hidden until onActivityResult has a picture to show.
        view.findViewById(R.id.images_upload).setVisibility(View.GONE);

        // Each input gets two listeners, one on its row container and one on the field itself, so
        // a tap on either opens the same picker.
        view.findViewById(R.id.btn_camera).setOnClickListener(view -> {
                dispatchTakePictureIntent();
        });

        view.findViewById(R.id.btn_gallery).setOnClickListener(view -> {
                fromGallery();
        });
        view.findViewById(R.id.btn_file).setOnClickListener(view -> {
            fromFile();
        });

        // Both date fields share showDatePicker. The gate flags stop the picker once edit-mode
        // prefill has locked the value.
        view.findViewById(R.id.ln_dob_family).setOnClickListener(view -> {
            if (inputDOB)
                showDatePicker(this.view.findViewById(R.id.input_dob));
        });
        view.findViewById(R.id.input_dob).setOnClickListener(view -> {
            if (inputDOB)
                showDatePicker(this.view.findViewById(R.id.input_dob));
        });
        view.findViewById(R.id.ln_expired_family).setOnClickListener(view -> {
            if (inputExpired)
                showDatePicker(this.view.findViewById(R.id.input_expired));
        });
        view.findViewById(R.id.input_expired).setOnClickListener(view -> {
            if (inputExpired)
                showDatePicker(this.view.findViewById(R.id.input_expired));
        });

        // Gender choices are localized strings, so the field may hold a translated word. addFamily
        // accepts that word, while updateFamily compares only with "Male".
        view.findViewById(R.id.ln_gender_family).setOnClickListener(view -> {
            if (inputGender) {
                ArrayList<String> model = new ArrayList<>();
                model.add("" + getString(R.string.male));
                model.add("" + getString(R.string.female));
                // The callback writes the chosen label straight into the gender field; pos is not
                // kept anywhere.
                Utils.showListDialog(getActivity(), model, "" + getString(R.string.gender), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int pos, String name) {
                        ((TextView) AddFamily.this.view.findViewById(R.id.input_gender)).setText("" + name);
                    }
                });
            }
        });
        view.findViewById(R.id.input_gender).setOnClickListener(view -> {
            if (inputGender) {
                ArrayList<String> model = new ArrayList<>();
                model.add("" + getString(R.string.male));
                model.add("" + getString(R.string.female));
                Utils.showListDialog(getActivity(), model, "" + getString(R.string.gender), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int pos, String name) {
                        ((TextView) AddFamily.this.view.findViewById(R.id.input_gender)).setText("" + name);
                    }
                });
            }
        });
        // Relationship is not gated by any flag, so it can be changed in edit mode too.
        view.findViewById(R.id.ln_relationship_family).setOnClickListener(view -> {
            ArrayList<String> model = new ArrayList<>();
            model.add("Husband");
            model.add("Wife");
            model.add("Father");
            model.add("Mother");
            model.add("Brother");
            model.add("Sister");
            model.add("Son");
            model.add("Daughter");
            model.add("Relative");
            model.add("Co_home");

            // pos + 1 gives the code. Picking Son at position 6 stores "7", which matches the
            // text-to-code table used when a record is prefilled.
            Utils.showListDialog(getActivity(), model, "Relationship", new Utils.DialogListItemsResponse() {
                @Override
                public void getPosition(int pos, String name) {
                    selectRelationId = (pos + 1) + "";
                    ((TextView) AddFamily.this.view.findViewById(R.id.input_relationship)).setText("" + name);
                }
            });

        });
        // Uses the same list and mapping as the row listener above. Both lists must keep this
        // order or the codes stop matching the prefill table.
        view.findViewById(R.id.input_relationship).setOnClickListener(view -> {
            ArrayList<String> model = new ArrayList<>();
            model.add("Husband");
            model.add("Wife");
            model.add("Father");
            model.add("Mother");
            model.add("Brother");
            model.add("Sister");
            model.add("Son");
            model.add("Daughter");
            model.add("Relative");
            model.add("Co_home");

            Utils.showListDialog(getActivity(), model, "Relationship", new Utils.DialogListItemsResponse() {
                @Override
                public void getPosition(int pos, String name) {
                    selectRelationId = (pos + 1) + "";
                    ((TextView) AddFamily.this.view.findViewById(R.id.input_relationship)).setText("" + name);
                }
            });

        });

        // Opens the country list only while inputNationality is still true.
        view.findViewById(R.id.ln_nationality_family).setOnClickListener(view -> {
            if (inputNationality)
                showCountryList();
        });
        view.findViewById(R.id.input_nationality).setOnClickListener(view -> {
            if (inputNationality)
                showCountryList();
        });

        // By default the Thai ID section is shown and the passport section hidden, until prefill
        // finds a foreign country.
        view.findViewById(R.id.show_passport).setVisibility(View.GONE);
        view.findViewById(R.id.show_thai).setVisibility(View.VISIBLE);

        // Returns to the My Family list through HomeCommunity; if that throws, it pops the back
        // stack instead.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HomeCommunity.home.loadFragment(new MyList("My Family"));
                } catch (Exception ex) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // The mode is decided at tap time from the static record, not when the view was built.
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jsonObject != null)
                    updateFamily();
                else
                    addFamily();
            }
        });

        // Clears any photo text left from an earlier view of this same fragment.
        currentBase64Bitmap = "";

        // Add mode only shows an information dialog. Edit mode copies the record into the form and
        // locks the fields the record already defines.
        try {
            if (jsonObject == null) {

                new DialogNewAlert(getActivity(), getString(R.string.my_family_msg)).show();
            } else {
                // The relationship text is copied from the record and turned back into its code
                // below. Name, email and contact are locked, and the gender and DOB pickers are
                // disabled for edits.
                Log.e("AddFamilyLog", "family " + jsonObject.toString());
                ((TextView) view.findViewById(R.id.input_relationship)).setText("" + jsonObject.getString("relationship"));
                ((EditText) view.findViewById(R.id.input_name)).setEnabled(false);
                ((EditText) view.findViewById(R.id.input_email)).setEnabled(false);
                ((EditText) view.findViewById(R.id.input_contact)).setEnabled(false);
                inputGender = false;
                inputDOB = false;

                // Maps the relationship text to the code the picker would give, ignoring case, so
                // "daughter" becomes "8". Text that matches none of the ten leaves
                // selectRelationId as it was, normally empty.
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Husband")) {
                    selectRelationId = "1";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Wife")) {
                    selectRelationId = "2";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Father")) {
                    selectRelationId = "3";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Mother")) {
                    selectRelationId = "4";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Brother")) {
                    selectRelationId = "5";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Sister")) {
                    selectRelationId = "6";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Son")) {
                    selectRelationId = "7";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Daughter")) {
                    selectRelationId = "8";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Relative")) {
                    selectRelationId = "9";
                }
                if (("" + ((TextView) view.findViewById(R.id.input_relationship)).getText()).equalsIgnoreCase("Co_home")) {
                    selectRelationId = "10";
                }
                ((TextView) view.findViewById(R.id.input_nationality)).setText("Thailand");
                // Defaults are the Thailand text set just above and the Thai section shown. They
                // stay so when no country in the list matches the record.
                view.findViewById(R.id.show_thai).setVisibility(View.VISIBLE);
                view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                // Compares the record's nationality with each country id as text. On a match it
                // shows the name, locks the picker, and picks the Thai ID or passport section by
                // that name. With a non-empty list, a missing nationality key throws here, and the
                // outer catch then skips all prefill below.
                for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
                    if (("" + jsonObject.getString("nationality")).equalsIgnoreCase(LoginCommunity.countryCodeList.get(i).id + "")) {
                        ((TextView) view.findViewById(R.id.input_nationality)).setText("" + LoginCommunity.countryCodeList.get(i).name);
                        inputNationality = false;
                        if (("" + LoginCommunity.countryCodeList.get(i).name).equalsIgnoreCase("Thailand")) {
                            view.findViewById(R.id.show_thai).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.show_passport).setVisibility(View.GONE);
                            ((EditText) view.findViewById(R.id.input_thai)).setEnabled(false);
                        } else {
                            view.findViewById(R.id.show_thai).setVisibility(View.GONE);
                            view.findViewById(R.id.show_passport).setVisibility(View.VISIBLE);
                            ((EditText) view.findViewById(R.id.input_passportno)).setEnabled(false);
                            // A foreign record also locks the passport expiry picker.
                            inputExpired = false;
                        }
                    }
                }

                // org.json returns a JSON null as the text "null", so any real nationality value
                // locks the picker even when no country matched.
                try {
                    if (!("" + jsonObject.getString("nationality")).equalsIgnoreCase("null")) {
                        inputNationality = false;
                    }
                } catch (Throwable e) {
                    // getStackTrace only returns the trace, so a failure here prints nothing and
                    // the field keeps its default.
                    e.getStackTrace();
                }
                try {
                    // When id_number is null the Thai ID field is cleared. Any other value is
                    // shown and locked, so updateFamily sends it back unchanged.
                    if (("" + jsonObject.getString("id_number")).equalsIgnoreCase("null")) {
                        ((EditText) view.findViewById(R.id.input_thai)).setText("");
                    } else {
                        ((EditText) view.findViewById(R.id.input_thai)).setText("" + jsonObject.getString("id_number"));
                        ((EditText) view.findViewById(R.id.input_thai)).setEnabled(false);
                    }
                } catch (Throwable e) {
                    e.getStackTrace();
                }
                try {
                    // passport_number follows the same rule as id_number, applied to the passport
                    // field.
                    if (("" + jsonObject.getString("passport_number")).equalsIgnoreCase("null")) {
                        ((EditText) view.findViewById(R.id.input_passportno)).setText("");
                    } else {
                        ((EditText) view.findViewById(R.id.input_passportno)).setText("" + jsonObject.getString("passport_number"));
                        ((EditText) view.findViewById(R.id.input_passportno)).setEnabled(false);
                    }
                } catch (Throwable e) {
                    e.getStackTrace();
                }
                try {
                    // A stored expiry date is shown and the expiry picker is disabled. A null
                    // value leaves the field empty and the picker still usable.
                    if (("" + jsonObject.getString("passport_exp_date")).equalsIgnoreCase("null")) {
                        ((TextView) view.findViewById(R.id.input_expired)).setText("");
                    } else {
                        ((TextView) view.findViewById(R.id.input_expired)).setText("" + jsonObject.getString("passport_exp_date"));
                        inputExpired = false;
                    }
                } catch (Throwable e) {
                    e.getStackTrace();
                }
                try {
                    // The locked fields are filled from the record, so updateFamily sends them back
                    // unchanged. A family row keeps the member's account under "user" (see MyList).
                    ((TextView) view.findViewById(R.id.input_dob)).setText("" + jsonObject.optString("date_of_birth"));
                    // updateFamily sends gender "1" only for the text "Male", and the record keeps "1" or "2".
                    ((TextView) view.findViewById(R.id.input_gender)).setText(jsonObject.optString("gender").equals("1") ? "Male" : jsonObject.optString("gender").equals("2") ? "Female" : "");
                    ((EditText) view.findViewById(R.id.input_name)).setText("" + jsonObject.getJSONObject("user").getString("name"));
                    ((EditText) view.findViewById(R.id.input_email)).setText("" + jsonObject.getJSONObject("user").getString("email"));
                    ((EditText) view.findViewById(R.id.input_contact)).setText("" + jsonObject.getJSONObject("user").optString("contact_no"));
                } catch (Throwable e) {
                    e.getStackTrace();
                }
            }
        } catch (Throwable e) {
            // Reached by failures outside the inner blocks, such as a missing relationship key,
            // which stop the rest of the prefill; the view is still returned.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Builds the nationality choices from LoginCommunity.countryCodeList and opens SearchActivity
     * with them. An empty list only shows a toast.
     */
    public void showCountryList() {
        if (LoginCommunity.countryCodeList.size() == 0) {
            Toast.makeText(getActivity(), R.string.province_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        countryLis = new ArrayList<>();

        // The first pass puts Thailand at the top. The second pass then appends every country in
        // list order, so Thailand also appears again at its own position. name_th is given the
        // same text as name.
        for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
            if (LoginCommunity.countryCodeList.get(i).name.equalsIgnoreCase("Thailand")) {
                Province cLists = new Province();
                cLists.id = LoginCommunity.countryCodeList.get(i).id;
                cLists.name = LoginCommunity.countryCodeList.get(i).name;
                cLists.name_th = LoginCommunity.countryCodeList.get(i).name;
                countryLis.add(cLists);
            }
        }

        for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
            Province cLists = new Province();
            cLists.id = LoginCommunity.countryCodeList.get(i).id;
            cLists.name = LoginCommunity.countryCodeList.get(i).name;
            cLists.name_th = LoginCommunity.countryCodeList.get(i).name;
            countryLis.add(cLists);
        }

        // The chosen item comes back outside this method; nothing here sets selectedCountry.
        SearchActivity.start(getActivity(), countryLis, "Nationality", "country");
    }

    /**
     * Opens a date picker that starts at today and writes the pick into the given field as
     * yyyy-MM-dd.
     */
    public void showDatePicker(final TextView editText) {
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // month is zero-based in both the picker and Calendar.set, so month index 2
                // formats as "03". The result overwrites dobString even when the expiry field was
                // the one tapped.
                date.set(year, month, day);
                dobString = "" + DateFormat.format("yyyy-MM-dd", date);
                editText.setText("" + dobString);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Sends the profile fields from the txt_my views to /residence-users/ followed by the
     * residence user id from stored residence info. All four callbacks are empty, so the outcome
     * is never shown to the user.
     */
    public void updateProfile() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("contact_no", "" + ((EditText) this.view.findViewById(R.id.txt_mymobi)).getText());
        params.put("dob", "" + ((TextView) this.view.findViewById(R.id.txt_mydob)).getText());
        params.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        params.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        // Stored residence info is JSON text. If it does not parse or has no id, residence_user_id
        // is not added.
        try {
            JSONObject json = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            params.put("residence_user_id", "" + json.getInt("id"));
        } catch (Throwable t) {
        }
        params.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        // Any gender text other than "Male", including empty text, is sent as "2".
        if (("" + ((TextView) this.view.findViewById(R.id.txt_mygender)).getText()).equalsIgnoreCase("Male")) {
            params.put("gender", "1");
        } else {
            params.put("gender", "2");
        }

        // Choosing Thailand sends "Thai" with the Thai ID. Anything else sends "Foreigners" with
        // the passport number and expiry.
        if (("" + ((TextView) this.view.findViewById(R.id.txt_mynatioanlity)).getText()).equalsIgnoreCase("Thailand")) {
            params.put("nationality", "Thai");
            params.put("country_id", "" + selectedCountry.id);
            params.put("id_number", "" + ((EditText) this.view.findViewById(R.id.txt_mythaiid)).getText());
        } else {
            params.put("nationality", "Foreigners");
            params.put("country_id", "" + selectedCountry.id);
            params.put("passport_number", "" + ((EditText) this.view.findViewById(R.id.txt_passport)).getText());
            params.put("passport_exp_date", "" + ((TextView) this.view.findViewById(R.id.txt_passport_expired)).getText());
        }


        // Form-encoded body, with the bearer token and language taken from stored session values.
        Map<String, String> head = new HashMap<String, String>();
        head.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        head.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        head.put("Accept", "application/json");
        head.put("Content-Type", "application/x-www-form-urlencoded");

        // Uses method code 2, the same code updateFamily uses.
        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 2,
                DeviceInfo.SERVER + "/residence-users/" + params.get("residence_user_id"),
                head, params, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject data) {
                    }

                    @Override
                    public void completedSuccess(JSONArray data) {

                    }

                    @Override
                    public void completedWithFailed(String data) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject data) {
                    }
                }, true, true);
    }

    /**
     * Sends the edited form to /my-family/update/ plus the record id. Locked fields carry the
     * record's own values back. Any exception while building or queueing is printed and nothing is
     * sent.
     */
    public void updateFamily() {
        try {
            final Map<String, String> params = new HashMap<String, String>();
            // roles, verified and ch_verified are fixed values sent with every update.
            params.put("roles", "5");
            params.put("verified", "0");
            params.put("ch_verified", "0");
            params.put("name", "" + ((EditText) this.view.findViewById(R.id.input_name)).getText());
            params.put("email", "" + ((EditText) this.view.findViewById(R.id.input_email)).getText());
            params.put("contact_no", "" + ((EditText) this.view.findViewById(R.id.input_contact)).getText());
            params.put("dob", "" + ((TextView) this.view.findViewById(R.id.input_dob)).getText());
            params.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            params.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
            // Residence info supplies residence_user_id and type_id, where "Owner" maps to "1" and
            // any other type to "2". If id cannot be read, neither key is sent.
            try {
                JSONObject json = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                params.put("residence_user_id", "" + json.getInt("id"));
                params.put("type_id", json.getString("type").equals("Owner") ? "1" : "2");
            } catch (Throwable t) {
            }
            params.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            // Only the word Male, ignoring case, gives "1". A translated male label would send
            // "2", but in edit mode the field holds the English text written at prefill and cannot
            // be changed.
            if (("" + ((TextView) this.view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase("Male")) {
                params.put("gender", "1");
            } else {
                params.put("gender", "2");
            }

            // With a chosen country, country_id is added. Without one, only nationality and the
            // matching ID or passport fields go out. Thailand takes the Thai ID; anything else
            // takes the passport number and expiry.
            if (selectedCountry != null) {
                if (("" + ((TextView) this.view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("Thailand")) {
                    params.put("nationality", "Thai");
                    params.put("country_id", "" + selectedCountry.id);
                    params.put("id_number", "" + ((EditText) this.view.findViewById(R.id.input_thai)).getText());
                } else {
                    params.put("nationality", "Foreigners");
                    params.put("country_id", "" + selectedCountry.id);
                    params.put("passport_number", "" + ((EditText) this.view.findViewById(R.id.input_passportno)).getText());
                    params.put("passport_exp_date", "" + ((TextView) this.view.findViewById(R.id.input_expired)).getText());
                }
            } else {
                if (("" + ((TextView) this.view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("Thailand")) {
                    params.put("nationality", "Thai");
                    params.put("id_number", "" + ((EditText) this.view.findViewById(R.id.input_thai)).getText());
                } else {
                    params.put("nationality", "Foreigners");
                    params.put("passport_number", "" + ((EditText) this.view.findViewById(R.id.input_passportno)).getText());
                    params.put("passport_exp_date", "" + ((TextView) this.view.findViewById(R.id.input_expired)).getText());
                }
            }

            if (!selectRelationId.equalsIgnoreCase("")) {
                params.put("relationship", "" + selectRelationId);
            }
            Map<String, String> head = new HashMap<String, String>();
            head.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            head.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            head.put("Content-Type", "application/x-www-form-urlencoded");
            head.put("Accept", "application/json");
            // Method code 2 with the record id in the path. getInt throws if the record has no id,
            // and the outer catch then drops the update.
            JRequest.getInstance().StringReqQueue(getActivity(),
                    (byte) 2,
                    DeviceInfo.SERVER + "/my-family/update/" + jsonObject.getInt("id"),
                    head, params, new JRequest.CompletedDataProcess() {
                        @Override
                        public void completedSuccess(JSONObject data) {
                            try {
                                Toast.makeText(getActivity(), "Family Updated", Toast.LENGTH_SHORT).show();

                                // The dialog's trigger is what returns to the My Family list; the
                                // toast alone leaves the form open.
                                DialogMessage dm = new DialogMessage(getActivity(), "Family Updated", "Successfully", "Ok", R.drawable.important, Color.parseColor("#38B801"));
                                dm.setTriggerListener(view -> {
                                    try {
                                        HomeCommunity.home.loadFragment(new MyList("My Family"));
                                    } catch (Exception ex) {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                                dm.show();
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }

                        @Override
                        public void completedSuccess(JSONArray data) {
                        }

                        // showError runs first with the raw reply and the sent params, and the
                        // reply is then parsed for message and http_code.
                        @Override
                        public void completedWithFailed(String data) {

                            try {
                                Utils.showError(getActivity(), data, params);
                                // If the reply has no message key, get throws before the http_code
                                // check, so the 500 handling below is skipped.
                                JSONObject json1obj = new JSONObject(data);
                                Log.wtf("AddFamilyErr", json1obj.get("message").toString());
                                // http_code 500 finishes the activity, starts the login screen,
                                // then clears stored data and unregisters the device.
                                if (json1obj.get("http_code").toString().equals("500")) {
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

                        @Override
                        public void completedWithFailed(JSONObject data) {

                            // A JSON failure reply only gets the generic failure toast.
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }
                    }, true, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Validates the form, builds the create request and posts it to /my-family/create. Any
     * exception along the way shows "Invalid Field" and nothing is sent.
     */
    public void addFamily() {
        try {
            // Checks run in a fixed order and stop at the first empty field, each with its own
            // toast: name, email, contact, date of birth, then gender.
            if (("" + ((EditText) this.view.findViewById(R.id.input_name)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Name Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((EditText) this.view.findViewById(R.id.input_email)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Email Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((EditText) this.view.findViewById(R.id.input_contact)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Contact Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((TextView) this.view.findViewById(R.id.input_dob)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid DOB Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((TextView) this.view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Gender Field", Toast.LENGTH_SHORT).show();
                return;
            }

            final Map<String, String> params = new HashMap<String, String>();
            params.put("roles", "5");
            params.put("verified", "0");
            params.put("ch_verified", "0");
            params.put("name", "" + ((EditText) this.view.findViewById(R.id.input_name)).getText());
            params.put("email", "" + ((EditText) this.view.findViewById(R.id.input_email)).getText());
            params.put("contact_no", "" + ((EditText) this.view.findViewById(R.id.input_contact)).getText());
            params.put("dob", "" + ((TextView) this.view.findViewById(R.id.input_dob)).getText());
            params.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            params.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
            try {
                JSONObject json = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                params.put("residence_user_id", "" + json.getInt("id"));
                params.put("type_id", json.getString("type").equals("Owner") ? "1" : "2");
            } catch (Throwable t) {

            }
            params.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            // Accepts either the English word or the localized male label, since the gender picker
            // writes localized text; every other value sends "2".
            if (("" + ((TextView) this.view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase("Male")
                    || ("" + ((TextView) this.view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase(getString(R.string.male))) {
                params.put("gender", "1");
            } else {
                params.put("gender", "2");
            }

            // Nationality is checked after the common params are built, but an empty one still
            // returns before anything is queued.
            if (("" + ((TextView) this.view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Nationality Field", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both branches need selectedCountry. The Thai branch sends the ID number even when
            // that field is empty. The foreign branch requires a passport number and expiry before
            // adding them.
            if (("" + ((TextView) this.view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("Thailand")) {
                params.put("nationality", "Thai");
                if (selectedCountry == null) {
                    Toast.makeText(getActivity(), "Invalid Nationality Field", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (("" + ((EditText) this.view.findViewById(R.id.input_thai)).getText()).equalsIgnoreCase("")) {

                }
                params.put("country_id", "" + selectedCountry.id);
                params.put("id_number", "" + ((EditText) this.view.findViewById(R.id.input_thai)).getText());
            } else {
                params.put("nationality", "Foreigners");
                if (selectedCountry == null) {
                    Toast.makeText(getActivity(), "Invalid Nationality Field", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (("" + ((EditText) this.view.findViewById(R.id.input_passportno)).getText()).equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Invalid Passport Number Field", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (("" + ((TextView) this.view.findViewById(R.id.input_expired)).getText()).equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Invalid Passport Expiry Date Field", Toast.LENGTH_SHORT).show();
                    return;
                }
                params.put("country_id", "" + selectedCountry.id);
                params.put("passport_number", "" + ((EditText) this.view.findViewById(R.id.input_passportno)).getText());
                params.put("passport_exp_date", "" + ((TextView) this.view.findViewById(R.id.input_expired)).getText());
            }
            // Always sent, and empty when no relationship was picked.
            params.put("relationship", "" + selectRelationId);
            Map<String, String> head = new HashMap<String, String>();
            head.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            head.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            head.put("Accept", "application/json");
            head.put("Content-Type", "application/x-www-form-urlencoded");
            // Method code 1 marks the create call, unlike the 2 used by updateFamily.
            JRequest.getInstance().StringReqQueue(getActivity(),
                    (byte) 1,
                    DeviceInfo.SERVER + "/my-family/create",
                    head, params, new JRequest.CompletedDataProcess() {
                        @Override
                        public void completedSuccess(JSONObject data) {
                            try {

                                // Success shows a dialog whose button returns to the My Family
                                // list, falling back to the back stack if HomeCommunity cannot
                                // load it.
                                DialogMessage dm = new DialogMessage(getActivity(), getString(R.string.add_family_tenant_msg), "Successfully", "Ok", R.drawable.important, Color.parseColor("#38B801"));
                                dm.setTriggerListener(view -> {
                                    try {
                                        HomeCommunity.home.loadFragment(new MyList("My Family"));
                                    } catch (Exception ex) {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                                dm.show();
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }

                        @Override
                        public void completedSuccess(JSONArray data) {
                        }

                        @Override
                        public void completedWithFailed(String data) {

                            try {
                                JSONObject json1obj = new JSONObject(data);
                                // A 422 reply with an email error gets its own toast when the
                                // first email message is exactly the duplicate-email text. Any
                                // other reply goes to Utils.showError.
                                if (json1obj.optInt("http_code") == 422 && Objects.requireNonNull(json1obj.optJSONObject("errors")).has("email")) {
                                    if (json1obj.optJSONObject("errors").optJSONArray("email").get(0).equals("The email has already been taken.")) {
                                        Toast.makeText(getActivity(), "This email is already registered, please inform the owner of the email to add your house", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Utils.showError(getActivity(), data, params);
                                    }
                                } else {
                                    Utils.showError(getActivity(), data, params);
                                }
                                // Same lost-session handling as updateFamily. Without a message
                                // key, get throws and the 500 check is skipped.
                                Log.wtf("AddFamilyErr", json1obj.get("message").toString());
                                if (json1obj.get("http_code").toString().equals("500")) {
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

                        @Override
                        public void completedWithFailed(JSONObject data) {

                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }
                    }, true, true);
        } catch (Throwable t) {
            Toast.makeText(getActivity(), "Invalid Field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists facility names in a dialog and keeps the chosen Facility. It only has entries after
     * loadFacility's reply has filled the list; otherwise it shows a toast.
     */
    public void showFacility() {
        if (facilities.size() == 0) {
            Toast.makeText(getActivity(), R.string.facility_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> model = new ArrayList<>();
        for (int i = 0; i < facilities.size(); i++) {
            model.add("" + facilities.get(i).name);
        }
        Utils.showListDialog(getActivity(), model, "Facility", new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int pos, String name) {
                selectFacility = facilities.get(pos);
                ((EditText) view.findViewById(R.id.input_facility)).setText(name);
            }
        });
    }

    /**
     * GETs the residence's facilities with method code 0 and no body, then appends one Facility
     * for each entry of the data array.
     */
    public void loadFacility() {
        // The list is replaced before the request, so showFacility sees it empty until the reply
        // arrives.
        facilities = new ArrayList<>();

        Map<String, String> head = new HashMap<String, String>();
        head.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        head.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().StringReqQueue(
                getActivity(),
                (byte) 0,
                DeviceInfo.SERVER + "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                head, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject data) {

                        try {
                            JSONArray buildingArray = data.getJSONArray("data");
                            // Each entry is added as soon as it parses. A bad entry stops the loop
                            // but keeps the entries already added.
                            for (int i = 0; i < buildingArray.length(); i++) {
                                Facility module = new Facility();
                                module.id = buildingArray.getJSONObject(i).getInt("id");
                                module.name = (buildingArray.getJSONObject(i).getString("name"));
                                module.created_at = (buildingArray.getJSONObject(i).getString("created_at"));
                                module.updated_at = (buildingArray.getJSONObject(i).getString("updated_at"));
                                module.price_per_day = (buildingArray.getJSONObject(i).getInt("price_per_day"));
                                module.price_per_hour = (buildingArray.getJSONObject(i).getInt("price_per_hour"));
                                facilities.add(module);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray data) {
                    }

                    @Override
                    public void completedWithFailed(String data) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject data) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }

    /**
     * Opens an image picker. Its result arrives with SELECT_PHOTO and is handled by the general
     * branch at the end of onActivityResult.
     */
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Opens a chooser for PDF content; onActivityResult stores the picked uri under PDF_REQ_CODE.
     */
    public void fromFile() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), PDF_REQ_CODE);
    }

    /**
     * Builds an OkHttp client that follows redirects and retries on connection failure. It uses 15
     * s connect and 30 s read and write timeouts, no cache, and BASIC-level logging of request and
     * response lines through Log.e.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient okClient =
                new OkHttpClient.Builder()
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String s) {
                                Log.e("OkHttp", s);
                            }
                        }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .cache(null)
                        .build();
        return okClient;
    }

    /**
     * Posts one file as multipart/form-data over HttpURLConnection, with two fixed text parts
     * before the file part. Returns "true" for HTTP 200 and "false" for any other status. Returns
     * "outofmemoryerror" if a write runs out of memory and "error" for other failures. The
     * response body is read only to be printed.
     */
    public static String uploadFileToServer(String filePath, String urlString) {
        String serverResponseMessage = "error";
        DataOutputStream outputStream = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // Boundary text: each part opens with --***** and the body closes with --*****--.
        String boundary = "*****";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int maxBufferSize = 1024;
        String filename = filePath;
        FileInputStream fileInputStream = null;
        File file = new File(filename);
        String responseFromServer;
        try {
            String ExistingFileName = filename;

            fileInputStream = new FileInputStream(file);
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Chunked mode streams the body in 1024-byte chunks without needing its total length
            // first.
            connection.setChunkedStreamingMode(1024);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"Token\"" + lineEnd);
            outputStream.writeBytes("Content-Type: text/plain;charset=UTF-8" + lineEnd);
            // Each text part declares a length of 8, the length of its 8-character value.
            outputStream.writeBytes("Content-Length: " + 8 + lineEnd);
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes("anyvalye" + lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"TaskID\"" + lineEnd);
            outputStream.writeBytes("Content-Type: text/plain;charset=UTF-8" + lineEnd);
            outputStream.writeBytes("Content-Length: " + 8 + lineEnd);
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes("anyvalue" + lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"UploadFile\";filename=\"" + ExistingFileName + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            // available() sizes each chunk, capped at 1024. A 2500-byte file goes out as 1024,
            // 1024 and 452 bytes; then available() is 0, read returns 0 and the loop ends. The
            // buffer is sized from the first chunk, and later chunks are never larger. An empty
            // file sends an empty part.
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            System.out.println("Image length " + bytesAvailable + "");
            try {
                while (bytesRead > 0) {
                    try {
                        outputStream.write(buffer, 0, bufferSize);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        serverResponseMessage = "outofmemoryerror";
                        return serverResponseMessage;
                    }
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
                serverResponseMessage = "error";
                return serverResponseMessage;
            }
            outputStream.writeBytes(lineEnd);
            // The final boundary with trailing hyphens closes the multipart body before the status
            // is read.
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            int serverResponseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            System.out.println("Server Response Code " + " " + serverResponseCode);
            System.out.println("Server Response Message " + responseMessage);

            String result;
            // Only exactly 200 counts as success; other 2xx codes give "false".
            if (serverResponseCode == 200) {
                result = "true";
            } else {
                result = "false";
            }

            fileInputStream.close();
            outputStream.flush();
            is = serverResponseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            is = serverResponseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The body is read one byte at a time into b, each byte taken as one char. It comes
            // from the input stream below status 400 and from the error stream otherwise.
            int ch;
            StringBuffer b = new StringBuffer();
            while (is != null && (ch = is.read()) != -1) {
                b.append((char) ch);
            }
            responseFromServer = b.toString();
            System.out.println("response string is" + responseFromServer);
            outputStream.close();
            return result;
        } catch (Exception e) {
            System.out.println("Send file Exception" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns, closing whatever was opened and
            // disconnecting.
            closeQuietly(is);
            closeQuietly(outputStream);
            closeQuietly(fileInputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return serverResponseMessage;

    }

    /**
     * Closes only a non-null stream and just prints any IOException, so cleanup in finally cannot
     * throw it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the picked PDF to a file path and requires a photo. It then posts the title,
     * description, photo Base64 and the PDF as an announcement through RequestMultiPart.
     */
    public void submitPDF(String title, String description) {
        PdfPathHolder = FilePath.getPath(getActivity(), uri);

        // A uri that FilePath cannot turn into a path stops here with a toast.
        if (PdfPathHolder == null) {
            Toast.makeText(getContext(), "Please move your PDF file to internal storage & try again.", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // Without a photo only a toast is shown; the PDF is not sent on its own.
            if (currentBase64Bitmap.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
            } else {
                File datafile = new File(PdfPathHolder);
                Map<String, String> fileParams = new HashMap<>();
                fileParams.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
                fileParams.put("base64_image", "" + currentBase64Bitmap);
                fileParams.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                fileParams.put("title", "" + title);
                fileParams.put("description", "" + description);
                Log.e("AddFamilyLog", ">>> " + datafile.getName());
                // The file part is always named test.pdf under the field attachment, whatever the
                // picked file is called.
                RequestMultiPart(datafile, "test.pdf", DeviceInfo.SERVER + "/announcements", "attachment", fileParams);
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a Volley multipart request, with the auth headers added in getHeaders. Errors show
     * a toast, and it is sent on the app's one request queue.
     */
    public void RequestMultiPart(File file, String fileName, String postUrl, String VAR_FILE_ATTACHMENT, Map<String, String> pm) {
        MultipartRequest multipartRequest = new MultipartRequest(
                getActivity(),
                postUrl,
                pm,
                file,
                fileName,
                VAR_FILE_ATTACHMENT,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Error Uploading", Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any reply that parses as JSON counts as success: the title, description
                        // and photo are reset and the committee page is loaded. A non-JSON reply
                        // lands in the catch and shows the upload error.
                        Log.e("MediaSent Response ", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            ((EditText) view.findViewById(R.id.input_title)).setText("");
                            ((EditText) view.findViewById(R.id.input_desc)).setText("");
                            currentBase64Bitmap = "";
                            ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(View.GONE);
                            view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Announcement Added", Toast.LENGTH_SHORT).show();
                            try {
                                HomeCommunity.home.loadFragment(new Communittee());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (Throwable t) {
                            Toast.makeText(getActivity(), "Error Uploading", Toast.LENGTH_SHORT).show();
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, AddFamily.this.getActivity()));
                params.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, AddFamily.this.getActivity()));
                return params;
            }
        };

        // 60000 ms initial timeout, with Volley's default retry count and backoff.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        JHTTPQueue.getRequestQueue(getActivity()).add(multipartRequest);
    }

    /**
     * Starts the camera without an output file, so no full-size image is written to photoFile. It
     * does nothing when no app handles the capture intent.
     */
    private void dispatchTakePictureIntentV1() {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if(cameraIntent.resolveActivity(getActivity().getPackageManager())!= null){
        startActivityForResult(cameraIntent,REQUEST_IMAGE_CAPTURE);
    }
}

    /**
     * Creates an empty .jpg in the app's external pictures directory, named JPEG_ plus a
     * timestamp. createTempFile adds random digits, so two files made in the same second do not
     * collide. If that directory is null, createTempFile falls back to the system temp directory.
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
     * Launches the camera with a FileProvider uri for a new file, so the full image is written
     * there. Nothing happens when no camera app exists.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // An IOException is ignored. photoFile then keeps its earlier value: null the
                // first time, or an older file that is reused as the target.
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            if (photoFile != null) {
                // The authority is the package name plus .fileprovider. getUriForFile throws
                // IllegalArgumentException unless a provider with that authority covers the file's
                // directory.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().
                                getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Handles three cases in order, each returning when handled: a camera capture, then a PDF
     * pick, then any other OK result, treated as a gallery image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Log.e("AddFamilyLog", "onActivityResult............");
        // Camera result: the full image is read back from photoFile, turned upright using its EXIF
        // orientation, and resized with 480 and 780 for the Base64. The preview shows the
        // unresized bitmap.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext()
                        .getPackageName() + ".fileprovider", photoFile));
                ExifInterface ei = null;
                try {
                    Log.e("AddFamilyLog", "" + photoFile.getAbsolutePath());
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (ei != null) {
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    bitmap = Utils.rotateBitmap(bitmap, orientation);
                }
                currentBitmap = Utils.getResizedBitmap(bitmap, 480, 780);
                ((ImageView) view.findViewById(R.id.images_upload)).setImageBitmap(bitmap);
                ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(view.VISIBLE);
                // Hides the upload button while a photo is shown; RequestMultiPart's success
                // handler shows it again.
                view.findViewById(R.id.btn_upload).setVisibility(view.GONE);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Returns even after a failure, so a camera result never reaches the gallery branch.
            return;
        }

        // PDF result: only the uri is stored and its last path segment shown. The file is not read
        // until submitPDF.
        if (requestCode == PDF_REQ_CODE && resultCode == getActivity().RESULT_OK) {
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                uri = imageReturnedIntent.getData();
                File file = new File(uri.getPath());
                String filename = file.getName(); // name only, without the directory part
                ((TextView) view.findViewById(R.id.txt_fname)).setText("Selected: " + filename);
                return;
            }

        }

        // Reached by SELECT_PHOTO and by any other OK result not returned above, including a PDF
        // result with no data. A null intent then throws, and the catch prints it.
        if (resultCode == getActivity().RESULT_OK) {

            try {
                Uri imageUri = imageReturnedIntent.getData();

                Bitmap bitmap;
                // try-with-resources closes the stream right after decoding.
                try (InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                }
                ExifInterface ei = null;
                try {
                    Log.e("AddFamilyLog", "" + imageUri);
                    // EXIF is read from the file path that Utils resolves. An IOException leaves
                    // ei null and skips the rotation.
                    ei = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (ei != null) {
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    bitmap = Utils.rotateBitmap(bitmap, orientation);
                }

                // Gallery images are resized with 380 and 680 rather than the camera's 480 and
                // 780.
                currentBitmap = Utils.getResizedBitmap(bitmap, 380, 680);
                ((ImageView) view.findViewById(R.id.images_upload)).setImageBitmap(bitmap);
                ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(view.VISIBLE);
                view.findViewById(R.id.btn_upload).setVisibility(view.GONE);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Wipes the stored login and residence keys and the saved pin, then asks the server to remove
     * this device by package name and device id.
     */
    public void clearDeviceID() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", packageName);
        params.put("device_id", deviceID);

        // Keys are cleared before the request, but ACCESS_TOKEN is not among them, so the removal
        // call still carries the bearer token.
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

        Map<String, String> head = new HashMap<String, String>();
        head.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // Shows the success toast only when the reply's http_code is 200; failure replies are
        // ignored.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", head, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject data) {
                try {
                    if (data.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray data) {

            }

            @Override
            public void completedWithFailed(JSONObject data) {
            }

            @Override
            public void completedWithFailed(String data) {
            }

        }, false, true);

    }
}
