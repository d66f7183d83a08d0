/*
 * Runs a patrol checkpoint screen: on creation it fills the date, time and name labels, opens the
 * camera and fetches the checkpoint's questions, which it inflates as tappable rows. Submitting
 * first posts the visit with the device location and the base64 photo, then, if questions were
 * loaded, posts the answers against the patrol checkpoint id returned by the first call. The
 * facilities list is shared state: getQuestionaire fills it with questions and loadFacility with
 * facility records, and addMps checks whichever ran last. The fragment also carries family and
 * profile form submissions and a PDF announcement upload that needs the static photo. Camera,
 * gallery and file picks all come back through onActivityResult, and clearDeviceID wipes stored
 * login data and asks the server to remove the device.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FilePath;
import com.solnevex.community.request.MultipartRequest;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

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
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.miriria.tools.JSONHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class checkpoint extends Fragment {

    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    /**
     * Static handle to the most recent instance, assigned in onCreateView, so other code can reach
     * the live fragment without a reference of its own.
     */
    public static checkpoint cp;
    /**
     * Rebuilt by showCountryList on every call and handed to SearchActivity as the list to choose
     * from.
     */
    public ArrayList<Province> countryLis = new ArrayList<>();
    /**
     * Must be set before updateProfile runs, because that method reads its id on both nationality
     * branches without a null check; updateFamily and addFamily check it first.
     */
    public Province selectedCountry = null;
    /**
     * Relationship id for the family forms; updateFamily sends it only when it is not empty, while
     * addFamily always sends it, even as an empty string.
     */
    public String selectRelationId = "";
    /**
     * Last date picked in showDatePicker, formatted as yyyy-MM-dd.
     */
    String dobString = "";
    /**
     * This is shared by every instance of the fragment. It holds the last captured or picked photo
     * as base64, "" from onCreateView until one is taken, and is sent as base64_image by addMps and
     * submitPDF.
     */
    public static String currentBase64Bitmap;
    /**
     * Scaled bitmap behind currentBase64Bitmap, shared across instances like the string, and also
     * shown in the selfies image view.
     */
    public static Bitmap currentBitmap;
    /**
     * Set by the showFacility dialog to the entry at the tapped position.
     */
    Facility selectFacility = null;
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * Static record whose "id" forms the path of the updateFamily request; it is not assigned
     * anywhere in this class.
     */
    public static JSONObject jsonObject;
    public static checkpoint addFamily;
    /**
     * Request code for both camera launchers; the matching branch in onActivityResult decodes
     * photoFile.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Gallery request code; it has no branch of its own and is handled by the final RESULT_OK
     * branch of onActivityResult.
     */
    private static final int SELECT_PHOTO = 2;
    public View view;
    /**
     * Request code for the PDF chooser started by fromFile.
     */
    public int PDF_REQ_CODE = 44;
    /**
     * Content Uri of the chosen PDF, set in onActivityResult and resolved to a file path by
     * submitPDF.
     */
    Uri uri;
    String PdfNameHolder , PdfPathHolder, PdfID;
    /**
     * Calendar that showDatePicker reuses to hold the chosen day before it is formatted.
     */
    Calendar date;
    String mCurrentPhotoPath,img_currtime,img_currdate,img_currname;
    Date currentTimeDate;
    /**
     * File the camera writes into; onActivityResult reads the same file, so it must still point at
     * the file given to the last camera launch.
     */
    File photoFile = null;
    /**
     * Checkpoint code used both as the query values of the question request and as the path id of
     * the visit request.
     */
    String checkpoint_id;
    /**
     * Kept from onCreateView so the network callback in getQuestionaire can inflate question rows
     * after the method has returned.
     */
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Captured in onCreateView and sent by clearDeviceID, so that method depends on the view
     * having been created.
     */
    String deviceID;
    String packageName;
    /**
     * Empty constructor the framework needs when it recreates the fragment; the id then comes back
     * through the arguments Bundle.
     */
    public checkpoint(){
    }
    /**
     * Keeps the id in the arguments as well as the field, because only the arguments survive when
     * the framework recreates the fragment with the no-argument constructor.
     */
    public checkpoint(String id){
        this.checkpoint_id = id;
        Bundle args = new Bundle();
        args.putString("checkpoint_id", id);
        setArguments(args);
    }

    /**
     * Builds the screen, then starts the camera and the question request at once, so both run on
     * every creation of the view, including after a configuration change.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take priority over the field, which is the only copy of the id that survives
        // re-creation.
        if (getArguments() != null) {
            checkpoint_id = getArguments().getString("checkpoint_id");
        }
        // Inflate the layout for this fragment
        this.view = inflater.inflate(R.layout.checkpoint, container, false);
        //Set current open page
        HomeCommunity.currentPageView = "toHome";
            // Each new view replaces the static handle, so it refers to the latest instance only.
            this.cp = checkpoint.this;
            this.inflater = inflater;
            this.container = container;
            // Stored now because clearDeviceID may run from a network callback later, when a
            // context is not used to rebuild them.
            packageName = getContext().getPackageName();
            deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // One timestamp feeds both labels, so the date and time shown always come from the
            // same instant.
            currentTimeDate = Calendar.getInstance().getTime();
            TextView shour = this.view.findViewById(R.id.img_currtime);
            TextView sdate = this.view.findViewById(R.id.img_currdate);
            TextView sname = this.view.findViewById(R.id.img_guardname);
            // Pattern example: a visit at twenty past two in the afternoon shows 14:20 in the hour
            // label, since HH is the 24-hour field.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(currentTimeDate);
            String hour = new SimpleDateFormat("HH:mm").format(currentTimeDate);
            sdate.setText(date);
            shour.setText(hour);
        try {
            // The stored residence info is parsed as JSON; if it is missing or not JSON, the catch
            // below leaves the name label empty.
            JSONObject jsonObject = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            // Any language other than "th" shows the plain name; with "th" the Thai name is used
            // unless it concatenates to the text "null".
            if(!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                sname.setText(""+jsonObject.getString("name"));
            }else{
                // Concatenating with "" turns a JSON null into the text "null", which is why that
                // literal is compared here.
                if((""+jsonObject.getString("name_th")).equalsIgnoreCase("null")){
                    sname.setText(""+jsonObject.getString("name"));
                }else {
                    sname.setText(""+jsonObject.getString("name_th"));
                }
            }
        }catch (Throwable e){

        }
            // Back discards any answers and photo and returns to MySCHome.
            this.view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Navigation goes through the static HomeCommunity.home, so that activity
                    // instance must already exist.
                    HomeCommunity.home.loadFragment(new MySCHome());
                }
            });
            // Submit runs validation and the two-step upload in addMps.
            this.view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMps(checkpoint_id);
                }
            });

            Log.v("checkpoint_id", checkpoint_id + JTools.loadData(DeviceInfo.CONST_USER_ID,getActivity()));


            // Each visit starts without the photo of an earlier one, so a cancelled camera sends
            // none. The camera opens every time the view is created. Tapping the selfie image
            // opens it again.
            currentBase64Bitmap = "";
            dispatchTakePictureIntent();
            // Must follow the assignment of inflater and container above, because the response
            // callback inflates rows with them.
            getQuestionaire(checkpoint_id);


        // Lets the user retake the photo; the new result replaces the static bitmap and its base64
        // string.
        this.view.findViewById(R.id.selfies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dispatchTakePictureIntent();
            }
        });

        return view;
    }

    /**
     * Fetches the questions for a checkpoint code and turns each into a Facility with a list of
     * answer choices and an inflated row in list_qa. The code is sent twice, as mooban_checkpoints
     * and as code. Errors are swallowed, so a failed request leaves the list empty and addMps then
     * submits without a questionnaire.
     */
    public void getQuestionaire(String param1) {
        // Replaced before the request so that answers from a previous load cannot be validated or
        // uploaded with the new questions.
        facilities = new ArrayList<>();
        Map param = new HashMap<>();
        Map headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Request and response handling are done by JRequest; only the callbacks below decide what
        // happens to the data.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-checkpoints?mooban_checkpoints="+param1+"&code=" + param1, headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                Log.e("tracer", "completedSuccess(JSONObject jsonObject)");
                try {
                    // An object response is unwrapped to its "data" array and handed to the array
                    // overload, so both shapes share one parser; a response without "data" is
                    // dropped silently.
                    completedSuccess(jsonObject.getJSONArray("data"));
                } catch (Throwable t) {

                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {
                Log.e("tracer", "completedSuccess(JSONArray jsonArray)");
                try {
                    // Each element becomes one question; an exception part way through stops the
                    // loop, keeping the rows already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Facility f = new Facility();
                        f.id = jsonArray.getJSONObject(i).getInt("id");
                        // The English text is read from the nested question object, while the Thai
                        // text is read from the top level of the element.
                        f.name = "" + jsonArray.getJSONObject(i).getJSONObject("question").getString("question");

                        // A missing or null Thai text falls back to the English one, and an
                        // English text of "null" falls back to the Thai one, so each label gets
                        // whichever text exists.
                        f.name_th = "" + JSONHandler.getJsonData(jsonArray.getJSONObject(i), "question_th");
                        if(f.name_th.equalsIgnoreCase("null")||f.name_th.equalsIgnoreCase("")){
                            f.name_th = f.name;
                        }

                        if(f.name.equalsIgnoreCase("null")){
                            f.name = f.name_th;
                        }

                        // The choices are rebuilt per question from its "answer" field.
                        f.answer = new ArrayList<>();

                        try {
                            Log.e("tracet", ">>>> " + jsonArray.getJSONObject(i).getString("answer"));
                            // "answer" is a string holding a JSON object; each key becomes an
                            // answer_id and its value the label, for example {"a":"Clean"} gives
                            // one choice with id "a" and label "Clean".
                            JSONObject objAnswer = new JSONObject("" + jsonArray.getJSONObject(i).getString("answer"));
                            // Choices follow the key order of the parsed object, and that is also
                            // the order of the dialog list.
                            Iterator keys = objAnswer.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                try {
                                    // A value that cannot be read as a string skips only that key.
                                    String value = "" + objAnswer.getString(key);
                                    Facility r = new Facility();
                                    r.answer_id = key;
                                    r.name = "" + value;
                                    r.name_th = "" + value;
                                    if (r.name_th.equalsIgnoreCase("null")) {
                                        r.name_th = r.name;
                                    }
                                    f.answer.add(r);
                                } catch (JSONException e) {
                                    // Something went wrong!

                                }
                            }
                        }catch (Throwable t){
                            // Reached when "answer" is missing or not a JSON object; the question
                            // then gets two built-in choices.
                            t.printStackTrace();
                            {
                                // Built-in choice with id "0" and label "OKAY".
                                Facility r = new Facility();
                                r.answer_id = "0";
                                r.name = "OKAY";
                                r.name_th = "OKAY";
                                if (r.name_th.equalsIgnoreCase("null")) {
                                    r.name_th = r.name;
                                }
                                f.answer.add(r);
                            }

                            {
                                // Built-in choice with id "1" and label "NOT OKAY".
                                Facility r = new Facility();
                                r.answer_id = "1";
                                r.name = "NOT OKAY";
                                r.name_th = "NOT OKAY";
                                if (r.name_th.equalsIgnoreCase("null")) {
                                    r.name_th = r.name;
                                }
                                f.answer.add(r);
                            }
                        }

                        // Rows are inflated without attaching to the container and added to
                        // list_qa further down, one per question.
                        View listItem = inflater.inflate(R.layout.item_qa, container, false);
                        f.item_view = listItem;
                        // The row is kept on the Facility so that validation and upload can walk
                        // the same list the user sees.
                        facilities.add(f);
                        // The label language is chosen when the row is built; a language change
                        // later does not relabel existing rows.
                        if (!JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()).equalsIgnoreCase("th")) {
                            ((TextView) listItem.findViewById(R.id.txt_title)).setText("" + f.name);
                        }else{
                            ((TextView) listItem.findViewById(R.id.txt_title)).setText("" + f.name_th);
                        }

                        // Tapping a row opens a choice dialog in the current language and records
                        // the pick on that row's Facility.
                        listItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    ArrayList<String> names = new ArrayList<>();
                                    // Labels are taken in list order, so dialog positions line up
                                    // with f.answer.
                                    for(int i = 0;i<f.answer.size();i++){
                                        if (!JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()).equalsIgnoreCase("th")) {
                                            names.add(""+f.answer.get(i).name);
                                        }else {
                                            names.add(""+f.answer.get(i).name_th);
                                        }
                                    }
                                    // The row title is reused as the dialog title.
                                    Utils.showListDialog(getActivity(), names, "" + ((TextView)listItem.findViewById(R.id.txt_title)).getText(), new Utils.DialogListItemsResponse() {
                                        @Override
                                        public void getPosition(int position, String name) {
                                            // The chosen label text, not its answer_id, is stored
                                            // as the answer; for the built-in choices that text is
                                            // "OKAY" or "NOT OKAY".
                                            f.my_answerid = ""+name;
                                            ((TextView)listItem.findViewById(R.id.txt_answer)).setText(""+name);
                                        }
                                    });
                                }catch (Throwable e){

                                }
                            }
                        });
                        ((LinearLayout) view.findViewById(R.id.list_qa)).addView(listItem);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String error) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, false, true);
    }

    /**
     * Second step of a submission: posts every question's answer for the patrol checkpoint record
     * that addMps created. It is called with the id from that response, so the visit record exists
     * before its answers are sent.
     */
    public void uploadQuestionaire(String s) {
        Map param = new HashMap<>();
        JSONArray ar = new JSONArray();
        // Answers are written in the same order as the rows, one object per question.
        for(int i = 0;i<facilities.size();i++){
            Facility f = facilities.get(i);
            try {
                JSONObject obj = new JSONObject();
                obj.put("question_id",""+f.id);
                obj.put("question","" + f.name);
                obj.put("answer",f.my_answerid);
                // Putting at index i keeps positions aligned with facilities even though a failed
                // entry would leave a gap.
                ar.put(i,obj);

            }catch (Throwable t){
                t.printStackTrace();
            }
        }

        Log.e("tracer","answer "+ar.toString());

        // The array is sent as a single form field holding its JSON text.
        param.put("questionnaire",""+ar.toString());
        param.put("category_tab_id","1");
        param.put("sg_staff_id", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        param.put("user_id", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        // Id of the visit record returned by the first request, not the checkpoint code.
        param.put("patrol_checkpoint_id", s);
        // Concatenation turns the Editable into plain text; an empty remark is sent as "".
        param.put("remark", ""+ ((EditText)view.findViewById(R.id.txt_remark)).getText());

        Map headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Either success shape shows the same dialog, and closing it returns to MySCHome.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/patrol-checkpoints/questionnaire", headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                Log.e("tracer", "completedSuccess(JSONObject jsonObject)");
                Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int position, String value) {
                        HomeCommunity.home.loadFragment(new MySCHome());
                    }
                });
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {
                Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int position, String value) {
                        HomeCommunity.home.loadFragment(new MySCHome());
                    }
                });
            }

            @Override
            public void completedWithFailed(String error) {
                // Form errors go to Utils.showError together with the parameters that were sent.
                Utils.showError(getActivity(),error,param);
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, false, true);
    }

    /**
     * Checks that every question has an answer, then posts the visit with location and photo; the
     * answers follow in uploadQuestionaire only after this succeeds.
     */
    private void addMps(String id) {

        boolean validated = true;
        // With no questions loaded the check is skipped and the visit is sent on its own.
        if(facilities.size()>0){
            for(int i = 0;i<facilities.size();i++){
                Facility f = facilities.get(i);
                try{
                    // Only an empty string blocks; a null answer makes equalsIgnoreCase throw, the
                    // catch swallows it and the loop goes on.
                    if(f.my_answerid.equalsIgnoreCase("")){
                        Toast.makeText(getContext(), "Please complete the check list", Toast.LENGTH_SHORT).show();
                        validated = false;
                        break;
                    }
                }catch (Throwable t){

                }
            }
        }


        // Stops at the first unanswered question after one toast, so nothing is sent.
        if(!validated) return;

        Map headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");


        Map param = new HashMap<>();
        param.put("security_guard_id", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        param.put("user_id", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        // Reads HomeCommunity.currentLocation at submit time, so a location must already be set
        // there.
        param.put("latitude", ""+HomeCommunity.currentLocation.getLatitude());
        param.put("longitude", ""+HomeCommunity.currentLocation.getLongitude());
        // The photo taken since this view was created, or "" when the camera was cancelled.
        param.put("base64_image",currentBase64Bitmap);

        // The visit is posted to the checkpoint code given by the caller.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/patrol-checkpoints/" + id, headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                // With questions loaded, the success dialog is left to uploadQuestionaire; a
                // response without data.patrol_checkpoint_id ends silently.
                if(facilities.size()>0){
                    try {
                        uploadQuestionaire(""+jsonObject.getJSONObject("data").getString("patrol_checkpoint_id"));
                    }catch (Throwable t){

                    }
                }else {
                    // No questions means the visit alone completes the submission.
                    Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int position, String value) {
                            HomeCommunity.home.loadFragment(new MySCHome());
                        }
                    });
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(String error) {
                // The error string is parsed as JSON and its "message" shown; text that is not
                // JSON or lacks "message" shows nothing.
                try {
                    error = "" + error;
                    // Concatenating first turns a null error into "null", which fails to parse and
                    // lands in the catch.
                    JSONObject errorJSON = new JSONObject(error);
                    Utils.showFailed(getActivity(), errorJSON.getString("message"), new Utils.DialogListItemsResponse() {
                        @Override
                        public void getPosition(int position, String value) {
                            HomeCommunity.home.loadFragment(new MySCHome());
                        }
                    });
                } catch (Throwable th) {

                }
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, true, true);

    }


    /**
     * Builds the list for SearchActivity from LoginCommunity.countryCodeList; an empty source list
     * shows a toast and opens nothing.
     */
    public void showCountryList() {
        if (LoginCommunity.countryCodeList.size() == 0) {
            Toast.makeText(getActivity(), R.string.province_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Replaced on every call so repeated opens do not pile up entries.
        this.countryLis = new ArrayList<>();

        // Thailand is listed first, followed by every country
        for(int i = 0;i<LoginCommunity.countryCodeList.size();i++){
            if(LoginCommunity.countryCodeList.get(i).name.equalsIgnoreCase("Thailand")) {
                Province p = new Province();
                p.id = LoginCommunity.countryCodeList.get(i).id;
                p.name = LoginCommunity.countryCodeList.get(i).name;
                p.name_th = LoginCommunity.countryCodeList.get(i).name;


                this.countryLis.add(p);
            }


        }

        // Every country is added in source order, so the Thailand entry appears both at the head
        // of the list and again at its own position.
        for (int i = 0; i < LoginCommunity.countryCodeList.size(); i++) {
            Province p = new Province();
            p.id = LoginCommunity.countryCodeList.get(i).id;
            p.name = LoginCommunity.countryCodeList.get(i).name;
            p.name_th = LoginCommunity.countryCodeList.get(i).name;


            this.countryLis.add(p);
        }

        // The pick is made in SearchActivity, so whatever sets selectedCountry from it lives
        // outside this method.
        SearchActivity.start(getActivity(), this.countryLis, "Nationality", "country");
    }

    /**
     * Opens a date dialog starting at today and writes the chosen day into the given field as
     * yyyy-MM-dd.
     */
    public void showDatePicker(TextView dobTextField) {

        // Separate from the date field, which is reset and then overwritten with the pick.
        Calendar calendar = Calendar.getInstance();
        date = Calendar.getInstance();
        // The dialog's month argument is zero-based like Calendar, so it is passed straight
        // through without adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                date.set(year, monthOfYear, dayOfMonth);

                // DateFormat.format with yyyy-MM-dd pads month and day to two digits.
                dobString = "" + DateFormat.format("yyyy-MM-dd", date);
                dobTextField.setText("" + dobString);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * Sends the profile form fields as an update of the residence user. Nothing is shown on
     * success or failure, since all four callbacks are empty.
     */
    public void updateProfile() {
        Map param = new HashMap<>();
        // Field values are read from the view at call time, so the form must be laid out in this
        // fragment's view.
        param.put("contact_no", "" + ((EditText) view.findViewById(R.id.txt_mymobi)).getText());

        param.put("dob", "" + ((TextView) view.findViewById(R.id.txt_mydob)).getText());
        param.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        param.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        try {
            // The user id comes from the stored residence info; if parsing fails the key stays
            // unset.
            param.put("residence_user_id", "" + new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getInt("id"));
        } catch (Throwable e) {

        }

        param.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        // Any text other than "Male", including an empty field, sends gender 2.
        if (("" + ((TextView) view.findViewById(R.id.txt_mygender)).getText()).equalsIgnoreCase("Male")) {
            param.put("gender", "1");
        } else {
            param.put("gender", "2");
        }

        // "Thailand" sends an id number; any other value is treated as foreign and sends passport
        // fields.
        if (("" + ((TextView) view.findViewById(R.id.txt_mynatioanlity)).getText()).equalsIgnoreCase("Thailand")) {
            param.put("nationality", "Thai");
            // Throws if selectedCountry is null, and nothing here catches it, so a country must be
            // picked first.
            param.put("country_id", "" + selectedCountry.id);

            param.put("id_number", "" + ((EditText) view.findViewById(R.id.txt_mythaiid)).getText());
        } else {
            param.put("nationality", "Foreigners");
            param.put("country_id", "" + selectedCountry.id);
            param.put("passport_number", "" + ((EditText) view.findViewById(R.id.txt_passport)).getText());
            param.put("passport_exp_date", "" + ((TextView) view.findViewById(R.id.txt_passport_expired)).getText());
        }


        Map headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The path takes the residence_user_id value from the map; if it was never set, string
        // concatenation puts the text "null" in the path.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/residence-users/" + param.get("residence_user_id"), headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {

            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(String error) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, true, true);

    }

    /**
     * Sends the family member form as an update of the record whose id is in the static
     * jsonObject. Unlike addFamily it runs no field checks, and an exception anywhere, such as a
     * missing id, is logged and nothing is sent.
     */
    public void updateFamily() {
        try {
            Map param = new HashMap<>();


            // Fixed values sent with every family record.
            param.put("roles", "5");
            param.put("verified", "0");
            param.put("ch_verified", "0");
            param.put("type_id", "1");

            // Text fields are sent as typed, empty or not.
            param.put("name", "" + ((EditText) view.findViewById(R.id.input_name)).getText());
            param.put("email", "" + ((EditText) view.findViewById(R.id.input_email)).getText());
            param.put("contact_no", "" + ((EditText) view.findViewById(R.id.input_contact)).getText());

            param.put("dob", "" + ((TextView) view.findViewById(R.id.input_dob)).getText());
            param.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            param.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
            try {
                // As in the other forms, a failure to read the stored id leaves this key out.
                param.put("residence_user_id", "" + new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getInt("id"));
            } catch (Throwable e) {

            }

            param.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            if (("" + ((TextView) view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase("Male")) {
                param.put("gender", "1");
            } else {
                param.put("gender", "2");
            }

            // Without a selected country, country_id is left out but the nationality branch is
            // still applied.
            if (selectedCountry != null) {
                if (("" + ((TextView) view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("Thailand")) {
                    param.put("nationality", "Thai");
                    param.put("country_id", "" + selectedCountry.id);

                    param.put("id_number", "" + ((EditText) view.findViewById(R.id.input_thai)).getText());
                } else {
                    param.put("nationality", "Foreigners");
                    param.put("country_id", "" + selectedCountry.id);
                    param.put("passport_number", "" + ((EditText) view.findViewById(R.id.input_passportno)).getText());
                    param.put("passport_exp_date", "" + ((TextView) view.findViewById(R.id.input_expired)).getText());
                }
            } else {
                if (("" + ((TextView) view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("Thailand")) {
                    param.put("nationality", "Thai");
                    param.put("id_number", "" + ((EditText) view.findViewById(R.id.input_thai)).getText());
                } else {
                    param.put("nationality", "Foreigners");
                    param.put("passport_number", "" + ((EditText) view.findViewById(R.id.input_passportno)).getText());
                    param.put("passport_exp_date", "" + ((TextView) view.findViewById(R.id.input_expired)).getText());
                }
            }
            // Relationship is sent only when one was chosen.
            if (!selectRelationId.equalsIgnoreCase("")) {
                param.put("relationship", "" + selectRelationId);
            }

            Map headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("Accept", "application/json");
            // A repeated key in the map, so this put just overwrites the same value.
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // getInt throws if the static record lacks an integer id, and the outer catch then
            // stops the request.
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/my-family/update/" + jsonObject.getInt("id"), headers, param, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject jsonObject) {
                    try {
                        Toast.makeText(getActivity(), "Family Updated", Toast.LENGTH_SHORT).show();
                        Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String value) {
                                HomeCommunity.home.loadFragment(new MyList("My Family"));
                            }
                        });
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray jsonArray) {

                }

                @Override
                public void completedWithFailed(String error) {
                    try {
                        // The error is shown first and then parsed again to decide whether to log
                        // out.
                        Utils.showError(getActivity(), error, param);
                        // An error that is not JSON throws JSONException here and skips the logout
                        // check.
                        JSONObject js = new JSONObject(error);
                        Log.wtf("tracersss", js.get("message").toString());
                        // Only an http_code of "500" in the error body logs the user out: the
                        // activity closes, login opens and stored credentials are cleared.
                        if (js.get("http_code").toString().equals("500")) {
                            // finish and startActivity use the fragment's activity and context, so
                            // these calls run while the fragment is still attached.
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginCommunity.class));
                            try {
                                clearDeviceID();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(JSONObject jsonObject) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }, true, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Validates the family form field by field, stopping at the first empty one with its own
     * toast, then creates the record. Any exception during the checks or setup shows "Invalid
     * Field" instead of sending.
     */
    public void addFamily() {
        try {
            // Checks run in screen order: name, email, contact, date of birth, gender, then
            // nationality and its dependent fields.
            if (("" + ((EditText) view.findViewById(R.id.input_name)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Name Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((EditText) view.findViewById(R.id.input_email)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Email Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((EditText) view.findViewById(R.id.input_contact)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Contact Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((TextView) view.findViewById(R.id.input_dob)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid DOB Field", Toast.LENGTH_SHORT).show();
                return;
            }
            if (("" + ((TextView) view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Gender Field", Toast.LENGTH_SHORT).show();
                return;
            }


            // Parameters are built only after the first five checks pass; the nationality checks
            // that follow can still return before anything is sent.
            Map param = new HashMap<>();


            param.put("roles", "5");
            param.put("verified", "0");
            param.put("ch_verified", "0");
            param.put("type_id", "1");

            param.put("name", "" + ((EditText) view.findViewById(R.id.input_name)).getText());
            param.put("email", "" + ((EditText) view.findViewById(R.id.input_email)).getText());
            param.put("contact_no", "" + ((EditText) view.findViewById(R.id.input_contact)).getText());

            param.put("dob", "" + ((TextView) view.findViewById(R.id.input_dob)).getText());
            param.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            param.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
            try {
                param.put("residence_user_id", "" + new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getInt("id"));
            } catch (Throwable e) {

            }

            param.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            if (("" + ((TextView) view.findViewById(R.id.input_gender)).getText()).equalsIgnoreCase("Male")) {
                param.put("gender", "1");
            } else {
                param.put("gender", "2");
            }

            // An empty nationality is caught here, after gender has already been added to the map.
            if (("" + ((TextView) view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Nationality Field", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both branches need a selected country; Thai nationality then needs an id number, and
            // any other nationality needs a passport number and expiry date.
            if (("" + ((TextView) view.findViewById(R.id.input_nationality)).getText()).equalsIgnoreCase("Thailand")) {
                param.put("nationality", "Thai");
                // Checked after the nationality value is put, so the map is simply dropped on this
                // early return.
                if (selectedCountry == null) {
                    Toast.makeText(getActivity(), "Invalid Nationality Field", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (("" + ((EditText) view.findViewById(R.id.input_thai)).getText()).equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Invalid Thai ID Field", Toast.LENGTH_SHORT).show();
                    return;
                }
                param.put("country_id", "" + selectedCountry.id);
                param.put("id_number", "" + ((EditText) view.findViewById(R.id.input_thai)).getText());
            } else {
                param.put("nationality", "Foreigners");

                if (selectedCountry == null) {
                    Toast.makeText(getActivity(), "Invalid Nationality Field", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (("" + ((EditText) view.findViewById(R.id.input_passportno)).getText()).equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Invalid Passport Number Field", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (("" + ((TextView) view.findViewById(R.id.input_expired)).getText()).equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Invalid Passport Expiry Date Field", Toast.LENGTH_SHORT).show();
                    return;
                }

                param.put("country_id", "" + selectedCountry.id);
                param.put("passport_number", "" + ((EditText) view.findViewById(R.id.input_passportno)).getText());
                param.put("passport_exp_date", "" + ((TextView) view.findViewById(R.id.input_expired)).getText());
            }

            // Always sent, as an empty string when no relationship was chosen.
            param.put("relationship", "" + selectRelationId);

            Map headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Failure handling matches updateFamily, including logout when the error body carries
            // http_code "500".
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/my-family/create", headers, param, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject jsonObject) {
                    try {
                        Toast.makeText(getActivity(), "Family Added", Toast.LENGTH_SHORT).show();
                        Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String value) {
                                HomeCommunity.home.loadFragment(new MyList("My Family"));
                            }
                        });
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray jsonArray) {

                }

                @Override
                public void completedWithFailed(String error) {
                    try {
                        // The same param map is passed for display of the failed fields.
                        Utils.showError(getActivity(), error, param);
                        JSONObject js = new JSONObject(error);
                        Log.wtf("tracersss", js.get("message").toString());
                        if (js.get("http_code").toString().equals("500")) {
                            getActivity().finish();
                            startActivity(new Intent(getContext(), LoginCommunity.class));
                            try {
                                clearDeviceID();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(JSONObject jsonObject) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }, true, true);
        } catch (Throwable t) {
            // Catches problems such as a missing view in the form, so a layout without these
            // fields gets this toast rather than a crash.
            Toast.makeText(getActivity(), "Invalid Field", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the facility names loaded into facilities and stores the one picked; an empty list
     * shows a toast instead.
     */
    public void showFacility() {
        if (facilities.size() == 0) {
            Toast.makeText(getActivity(), R.string.facility_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> f = new ArrayList<>();
        for (int i = 0; i < facilities.size(); i++) {
            f.add("" + facilities.get(i).name);
        }


        // Names are listed in facilities order, so the dialog position indexes the same list.
        Utils.showListDialog(getActivity(), f, "Facility", new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int position, String name) {
                // facilities is looked up again when the dialog closes, so a reload in between
                // could change which entry the position picks.
                selectFacility = facilities.get(position);
                ((EditText) view.findViewById(R.id.input_facility)).setText(name);
            }
        });
        return;
    }


    /**
     * Loads the residence's facilities into the shared facilities list, replacing any questions
     * loaded by getQuestionaire.
     */
    public void loadFacility() {
        // Cleared at once, so until the response arrives both showFacility and addMps see an empty
        // list.
        facilities = new ArrayList<>();
        Map headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // No body map is passed; the residence is given only as a query value.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    // Any missing field or non-integer price stops the loop, keeping the entries
                    // parsed so far.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Facility f = new Facility();
                        f.id = jsonArray.getJSONObject(i).getInt("id");
                        f.name = "" + jsonArray.getJSONObject(i).getString("name");
                        f.created_at = "" + jsonArray.getJSONObject(i).getString("created_at");
                        f.updated_at = "" + jsonArray.getJSONObject(i).getString("updated_at");
                        // Prices are read as ints, so a price with a fraction throws and ends the
                        // loop there.
                        f.price_per_day = jsonArray.getJSONObject(i).getInt("price_per_day");
                        f.price_per_hour = jsonArray.getJSONObject(i).getInt("price_per_hour");
                        facilities.add(f);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(String error) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }


    /**
     * Gallery pick; the result is decoded by the last branch of onActivityResult because no branch
     * checks SELECT_PHOTO.
     */
    public void fromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // The result arrives in this fragment's onActivityResult because the fragment starts the
        // activity.
        startActivityForResult(galleryIntent, SELECT_PHOTO);
    }

    //Select File
    public void fromFile() {
        // Lets the user choose a PDF through the system chooser; the result sets uri for
        // submitPDF.
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser title is fixed English text.
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), PDF_REQ_CODE);
    }

    /**
     * Builds an OkHttp client that follows redirects, retries failed connections, logs request
     * lines to Log.e, and has no cache.
     */
    private OkHttpClient getOkHttpClient (){

        // Connect waits up to 15 seconds, reads and writes up to 30.
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.e("OkHttp", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .cache(null)
                .build();

        return client;
    }

    /**
     * Posts a file as multipart form data over HttpURLConnection. Returns "true" for response 200,
     * "false" for other responses read without error, "outofmemoryerror" if writing a chunk runs
     * out of memory, and "error" for any exception.
     */
    public static String uploadFileToServer(String file_path,String url) {
        // Stays "error" unless the whole exchange completes.
        String message = "error";
        FileInputStream fileInputStream = null;
        DataOutputStream outputStream = null;
        String twoHyphens = "--";
        // The boundary must not occur in the file bytes, since the server splits the body on it.
        String boundary = "*****";
        String lineEnd = "\r\n";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int serverResponseCode;
        String serverResponseMessage;
        // Chunks are at most 1024 bytes, so memory use stays small whatever the file size.
        int maxBufferSize = 1024;

        try {
            // Opened before the connection, so a missing file throws FileNotFoundException and the
            // method returns "error" without any network call.
            fileInputStream = new FileInputStream(new File(file_path));
            URL url1 = new URL(url);
            HttpURLConnection con = (HttpURLConnection) url1.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            // Chunked streaming sends the body as it is written instead of buffering all of it to
            // count its length.
            con.setChunkedStreamingMode(1024);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            // The header carries the boundary without the leading hyphens; the body lines below
            // add "--" before it.
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                    + boundary);
            // Multipart body: two text fields followed by the file
            outputStream = new DataOutputStream(con.getOutputStream());
            // Each part starts with the boundary line, its headers, an empty line, then its value.
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream
                    .writeBytes("Content-Disposition: form-data; name=\"Token\""
                            + lineEnd);
            outputStream
                    .writeBytes("Content-Type: text/plain;charset=UTF-8"
                            + lineEnd);
            outputStream.writeBytes("Content-Length: " + "8"
                    + lineEnd);
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes("anyvalye" + lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream
                    .writeBytes("Content-Disposition: form-data; name=\"TaskID\""
                            + lineEnd);
            outputStream
                    .writeBytes("Content-Type: text/plain;charset=UTF-8"
                            + lineEnd);
            outputStream.writeBytes("Content-Length: " + "8"
                    + lineEnd);
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes("anyvalue" + lineEnd);
            // The file part sends the full path as its filename.
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            // No Content-Type header is written for the file part.
            outputStream
                    .writeBytes("Content-Disposition: form-data; name=\"UploadFile\""
                            + ";filename=\""
                            + file_path
                            + "\""
                            + lineEnd);
            outputStream.writeBytes(lineEnd);
            // available() drives the loop: a 2500 byte file gives chunks of 1024, 1024 and 452,
            // then available is 0, read of length 0 returns 0, and the loop ends.
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            System.out.println("Image length " + bytesAvailable + "");
            // A read of 0 or -1 ends the loop.
            while (bytesRead > 0) {
                try {
                    try {
                        // OutOfMemoryError is caught separately because it is an Error, not an
                        // Exception, and gets its own result string.
                        outputStream.write(buffer, 0, bufferSize);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return "outofmemoryerror";
                    }
                    // The next size is taken before each read so that the last chunk can be
                    // shorter.
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }
            }
            // The closing boundary carries a trailing "--", which ends the multipart body.
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens
                    + lineEnd);

            // Reading the response code completes the request, so every body write has to happen
            // before this point.
            serverResponseCode = con.getResponseCode();
            serverResponseMessage = con.getResponseMessage();
            System.out.println("Server Response Code " + " " + serverResponseCode);
            System.out.println("Server Response Message " + serverResponseMessage);

            // Only exactly 200 counts as success; for example 201 gives "false".
            String result = serverResponseCode == 200 ? "true" : "false";

            fileInputStream.close();
            outputStream.flush();
            // For status codes of 400 and above getInputStream throws IOException, so those
            // responses return "error" rather than "false".
            con.getInputStream();
            InputStream responseStream = con.getInputStream();

            // The body is read byte by byte and cast to char, so it is only printed and does not
            // change the result.
            StringBuffer response = new StringBuffer();
            while (true) {
                int ch = responseStream.read();
                if (ch == -1) {
                    break;
                }
                response.append((char) ch);
            }

            System.out.println("response string is" + response.toString());
            outputStream.close();
            // Set only after the body was read in full.
            message = result;

        } catch (Exception e) {
            // Any exception after the streams opened reaches here without closing them.
            System.out.println("Send file Exception" + e.getMessage() + "");
            e.printStackTrace();
            message = "error";
        }

        // return values for server response
        return message;
    }

    /**
     * Sends an announcement with the chosen PDF, the current photo, a title and a description. It
     * needs both a resolvable PDF path and a non-empty photo; either missing stops with a toast.
     */
    public void submitPDF(String title,String desc){
        //Getting PDF Real Path String
        PdfPathHolder = FilePath.getPath(getActivity(), uri);
        // FilePath.getPath returns null for a Uri it cannot map to a file, and the user is asked
        // to move the file.
        if(PdfPathHolder == null){
            Toast.makeText(getContext(),"Please move your PDF file to internal storage & try again.", Toast.LENGTH_LONG).show();
        }else{
            try{
                // A photo is required before the announcement is sent. currentBase64Bitmap is
                // reset to "" when the view is created and after a successful upload.
                if(currentBase64Bitmap.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The PDF is sent from this path, not read through the content Uri.
                File f = new File(PdfPathHolder);

                // Text fields go as form parts next to the file.
                Map params = new HashMap<>();
                params.put("residence_id", ""+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
                params.put("base64_image", ""+ currentBase64Bitmap);
                params.put("created_by", ""+ JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                params.put("title", ""+ title);
                params.put("description", ""+ desc);

                Log.e("tracer",">>> "+f.getName());
                // "test.pdf" and "attachment" are passed through unchanged to MultipartRequest
                // together with the file.
                RequestMultiPart(f,"test.pdf",DeviceInfo.SERVER + "/announcements",
                        "attachment",params);
            }catch (Exception e){
                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends a file with form fields as one Volley multipart request with auth headers. A JSON
     * reply resets the form and opens Communittee; anything else shows "Error Uploading", and
     * network errors are ignored.
     */
    public void RequestMultiPart(File file, String type_, String api, String type, Map<String, String> params) {

        // The error listener comes before the success listener in this constructor.
        MultipartRequest multipartRequest = new MultipartRequest(getActivity(), api, params, file, type_, type,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        // response
                        Log.e("MediaSent Response ", response1);
                        // Parsing only checks that the reply is JSON; its content is not read.
                        try{
                            // A reply that is not JSON throws here, and the form keeps its text
                            // and photo for another attempt.
                            JSONObject jsonObject = new JSONObject(response1);
                            ((EditText) view.findViewById(R.id.input_title)).setText("");
                            ((EditText) view.findViewById(R.id.input_desc)).setText("");
                            // Clearing the shared photo means the next announcement needs a new
                            // picture.
                            currentBase64Bitmap = "";
                            view.findViewById(R.id.images_upload).setVisibility(View.GONE);
                            view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(),"Announcement Added",Toast.LENGTH_SHORT).show();

                            // Leaves this screen once the announcement is accepted.
                            HomeCommunity.home.loadFragment(new Communittee());
                        }catch (Throwable t){
                            Toast.makeText(getActivity(),"Error Uploading",Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                // Headers are built when Volley sends the request, so they use the token stored at
                // that moment.
                headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, checkpoint.this.getActivity()));
                headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, checkpoint.this.getActivity()));
                return headers;
            }
        };

        // Waits 60000 ms and retries once with Volley's default backoff multiplier before giving
        // up.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent on the app's one request queue.
        JHTTPQueue.getRequestQueue(getActivity()).add(multipartRequest);

    }
    /**
     * Camera launch without an output file; it shares REQUEST_IMAGE_CAPTURE, so its result goes to
     * the branch that decodes photoFile.
     */
    private void dispatchTakePictureIntentV1() {
        // The camera is started only if some activity can handle the capture intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Creates an empty JPEG file in the app's external Pictures folder for the camera to fill, and
     * records its path.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This folder belongs to the app, so writing to it needs no storage permission.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between prefix and suffix, so two photos taken in the
        // same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Only recorded; onActivityResult reads photoFile instead.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the camera writing a full-size image into a new file shared through FileProvider.
     * Nothing happens if no camera app resolves the intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // If this throws, photoFile keeps the file from the previous launch, since the
                // field is not cleared first.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),getActivity().getApplicationContext().getPackageName() + ".fileprovider",photoFile);
                // With EXTRA_OUTPUT the camera writes into the file, and the result intent need
                // not carry the image.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }
    /**
     * Handles the three picker results: camera photos, PDF choice, and gallery images. Both photo
     * branches rotate by EXIF orientation, scale, and store the image as the shared bitmap and
     * base64 string shown in the selfies view.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent uris) {


        Log.e("tracer", "onActivityResult............");
        // A cancelled camera leaves the earlier photo or "" in place, and the method goes on to
        // the later branches.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            // get the captured image
            try {
                // Reads the file back through the same FileProvider Uri given to the camera, so
                // photoFile must be unchanged since launch.
                Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),FileProvider.getUriForFile(getActivity(),getActivity().getApplicationContext().getPackageName() + ".fileprovider",photoFile));
                ExifInterface ei = null;
                   try {
                    Log.e("tracer", "" + photoFile.getAbsolutePath());
                ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(ei != null){
                    // Orientation defaults to 0 when the tag is missing, and that value goes to
                    // Utils.rotateBitmap.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    myBitmap = Utils.rotateBitmap(myBitmap, orientation);
                }
                // Camera photos use 480 and 780 here, while gallery photos use 380 and 680 below.
                currentBitmap = Utils.getResizedBitmap(myBitmap,480,780);
                String base64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                // Saved as a static, so the string outlives this fragment instance until the next
                // view creation resets it.
                currentBase64Bitmap = base64Bitmap;

                ((ImageView) view.findViewById(R.id.selfies)).setImageBitmap(currentBitmap);
            }catch (Throwable e){
                e.printStackTrace();
            }
            // Returns even after an error, so a camera result never reaches the gallery branch.
            return;
        }

        // Only a successful pick with data returns here; a cancelled PDF pick falls through, and
        // its non-OK result is then ignored.
        if (requestCode == PDF_REQ_CODE) {
            if (resultCode == getActivity().RESULT_OK && null != uris && null != uris.getData()) {
                //Getting the Uri of the PDF location
                uri = uris.getData();
                // Used only to show the last segment of the Uri path as a file name; the PDF
                // itself is resolved later through uri.
                File file = new File(uri.getPath());
                ((TextView)view.findViewById(R.id.txt_fname)).setText("Selected: "+file.getName());
                return;
            }
        }

        // Any other request code with RESULT_OK lands here, which is how SELECT_PHOTO results are
        // handled.
        if (resultCode == getActivity().RESULT_OK) {
            try {
                // A PDF result that is OK but has no data also reaches this line and throws, and
                // the catch below swallows it.
                final Uri imageUri = uris.getData();

                Bitmap selectedImage;
                // try-with-resources closes the stream once it is decoded.
                try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                    selectedImage = BitmapFactory.decodeStream(in);
                }
                ExifInterface ei = null;
                try {
                    Log.e("tracer", "" + imageUri);
                    // EXIF needs a file path, so the Uri is turned into one by Utils; if that
                    // fails, the image is used unrotated.
                    ei = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ei != null) {
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    selectedImage = Utils.rotateBitmap(selectedImage, orientation);
                }
                // Gallery images are scaled with 380 and 680, unlike camera photos.
                currentBitmap = Utils.getResizedBitmap(selectedImage, 380, 680);
                String base64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                currentBase64Bitmap = base64Bitmap;

                ((ImageView) view.findViewById(R.id.selfies)).setImageBitmap(currentBitmap);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Logs out locally by blanking every stored login and residence value, then asks the server to
     * remove this device.
     */
    public void clearDeviceID() {
        // Device id and package name are captured in onCreateView, so they are null if the view
        // was never created.
        Map param = new HashMap<>();
        param.put("package_name", packageName);
        param.put("device_id", deviceID);

        // Values are blanked one by one; ACCESS_TOKEN is not among them, so the request below
        // still carries it.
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
        // The PIN lives in a different store and is cleared there.
        SharedPrefUtil.saveString("my_pin", "", getContext());

        Map headers = new HashMap<>();
        // Read after the blanking above, which works only because the token key is left alone.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // Sent as a JSON request, unlike the form requests elsewhere in this class.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    // The toast shows only when the body reports http_code 200; any other reply or
                    // a failure gives no feedback, though local data is already cleared.
                    if (jsonObject.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(String error) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, false, true);


    }

}
