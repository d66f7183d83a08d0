/*
 * Shows and edits a user's health record (gender, blood group, date of birth, height, weight, a
 * BMI computed on screen) plus a list of questionnaire rows. On each resume, loadList fetches the
 * questions and builds one row per question into list_qa, then hands off to loadHealth in every
 * one of its callbacks. loadHealth fills the fields and marks each saved answer by matching ids
 * against the facilities that loadList built, so it depends on running after that list is filled.
 * Submit sends the form through saveHealth to the update or the add endpoint, chosen by isUpdate,
 * which loadHealth sets once a record comes back.
 */
package com.solnevex.community.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.dialog.DialogConfirmVisitor;
import com.solnevex.community.model.Facility;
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

public class MyHealth extends Fragment {


    /**
     * Title given by the second constructor; stays empty when the no-argument constructor is used.
     */
    public String title = "";

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one is needed
     * even though it sets nothing.
     */
    public MyHealth() {
    }

    public MyHealth(String title) {
        this.title = title;
    }

    /**
     * The view, inflater and container are kept so that loadList can inflate and attach question
     * rows later, after onCreateView has returned.
     */
    View view;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Date of birth sent by saveHealth: yyyy-MM-dd from the picker, or the server's string as
     * loadHealth received it; convertToDesiredFormat normalises it before sending.
     */
    String dobString = "";
    /**
     * True once loadHealth has read a data object; it makes submit use the update URL and decides
     * whether the missing-record alert is shown.
     */
    public boolean isUpdate = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        view = inflater.inflate(R.layout.my_health, container, false);

        this.inflater = inflater;
        this.container = container;

        // Records this page's marker in HomeCommunity's shared static field.
        HomeCommunity.currentPageView = "toProfile2";


        // Back opens MyProfile with isPersonal cleared; if that throws, the fragment falls back to
        // popping the back stack.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    MyProfile.isPersonal = false;
                    HomeCommunity.home.loadFragment(new MyProfile());

                } catch (Exception ex) {
                    ex.printStackTrace();

                    getActivity().getSupportFragmentManager().popBackStack();

                }
            }
        });


        // The row and the text field both open the same picker, so a tap anywhere on the
        // date-of-birth line works.
        view.findViewById(R.id.ln_show_dob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((TextView)view.findViewById(R.id.input_dob));
            }
        });
        view.findViewById(R.id.input_dob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((TextView)view.findViewById(R.id.input_dob));
            }
        });
        // The chosen localized label is stored as text; saveHealth later turns it back into code 1
        // for male and 2 for anything else.
        view.findViewById(R.id.ln_show_gender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(""+getString(R.string.male));
                arrayList.add(""+getString(R.string.female));
                Utils.showListDialog(getActivity(),arrayList,""+getString(R.string.gender), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int position, String type) {
                        ((TextView)view.findViewById(R.id.input_gender)).setText(""+type);
                    }
                });

            }
        });
        view.findViewById(R.id.input_gender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(""+getString(R.string.male));
                arrayList.add(""+getString(R.string.female));
                Utils.showListDialog(getActivity(),arrayList,""+getString(R.string.gender), new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int position, String type) {
                        ((TextView)view.findViewById(R.id.input_gender)).setText(""+type);
                    }
                });
            }
        });

        // The letters picked here are the same strings that saveHealth maps to codes 1 to 4 and
        // loadHealth maps back.
        view.findViewById(R.id.ln_show_blood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add("A");
                list.add("B");
                list.add("AB");
                list.add("O");
                Utils.showListDialog(getActivity(), list, "Blood Group", new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int i, String news) {
                        ((TextView)view.findViewById(R.id.input_blood)).setText(""+news);
                    }
                });
            }
        });
        view.findViewById(R.id.input_blood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add("A");
                list.add("B");
                list.add("AB");
                list.add("O");
                Utils.showListDialog(getActivity(), list, "Blood Group", new Utils.DialogListItemsResponse() {
                    @Override
                    public void getPosition(int i, String news) {
                        ((TextView)view.findViewById(R.id.input_blood)).setText(""+news);
                    }
                });
            }
        });
        // Both branches pass method byte 1; the update call gets its _method PUT field inside
        // saveHealth because its URL lacks "add-health". The update URL ends with the stored user
        // id.
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdate) {
                    saveHealth(DeviceInfo.SERVER + "/user-health/update/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()),
                            "" + ((TextView) view.findViewById(R.id.input_gender)).getText(),
                            "" + ((TextView) view.findViewById(R.id.input_blood)).getText(),
                            "" + ((EditText) view.findViewById(R.id.input_height)).getText(),
                            "" + ((EditText) view.findViewById(R.id.input_weight)).getText(),
                            "" + ((TextView) view.findViewById(R.id.input_bmi)).getText(), (byte) 1);
                } else {
                    saveHealth(DeviceInfo.SERVER + "/user-health/add-health",
                            "" + ((TextView) view.findViewById(R.id.input_gender)).getText(),
                            "" + ((TextView) view.findViewById(R.id.input_blood)).getText(),
                            "" + ((EditText) view.findViewById(R.id.input_height)).getText(),
                            "" + ((EditText) view.findViewById(R.id.input_weight)).getText(),
                            "" + ((TextView) view.findViewById(R.id.input_bmi)).getText(), (byte) 1);
                }
            }
        });

        // One watcher is shared by the weight and height fields, so editing either recomputes the
        // BMI from both current values.
        TextWatcher bmiWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: weight 70 and height 175 give 70/175/175*10000 = 22.857, shown as
                // "22.86". Division is on doubles, so a height of 0 throws nothing and shows
                // Infinity or NaN. String.format uses the default locale, so the decimal separator
                // follows the device.
                try{

                    // Recomputed when the weight or the height changes. A field that does
                    // not parse leaves the BMI as it was.
                    Double dw = Double.parseDouble(""+((EditText)view.findViewById(R.id.input_weight)).getText());
                    Double dh = Double.parseDouble(""+((EditText)view.findViewById(R.id.input_height)).getText());

                    // BMI from weight in kg and height in cm
                    ((TextView)view.findViewById(R.id.input_bmi)).setText(""+String.format("%.2f", dw/dh/dh*10000));

                }catch (Throwable thr){
                }
            }
        };
        ((EditText)view.findViewById(R.id.input_weight)).addTextChangedListener(bmiWatcher);
        ((EditText)view.findViewById(R.id.input_height)).addTextChangedListener(bmiWatcher);
        return view;
    }
    /**
     * Calendar reused by the picker callback; only year, month and day are set on it, and it
     * starts from the current time.
     */
    Calendar date;
    /**
     * Opens a picker preset to today and writes the chosen date as yyyy-MM-dd into dobString and
     * the given field. DatePicker months and Calendar.set months both count from 0, so monthOfYear
     * passes straight through; picking 5 March 1990 gives "1990-03-05".
     */
    public void showDatePicker(TextView editText){
        final Calendar myCalendar = Calendar.getInstance();
        date = Calendar.getInstance();
        new DatePickerDialog(getActivity(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                date.set(year, monthOfYear, dayOfMonth);
                dobString = ""+DateFormat.format("yyyy-MM-dd", date);

                editText.setText(""+dobString);

            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    /**
     * Every resume rebuilds the questionnaire and then reloads the record, so fields on screen are
     * overwritten by the server's values whenever that record loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadList(DeviceInfo.SERVER+"/questionnaire");


    }

    /**
     * Fetches the user's record and copies it into the form. Gender "1" shows male and any other
     * value shows female. Blood group codes 1 to 4 become A, B, AB or O; any other code leaves the
     * field unchanged. The date of birth is stored as received.
     */
    public void loadHealth(String server){

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(),(byte) 0, server, params, null,new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject createDataSuccess) {
                try{
                    JSONObject jobj2 = createDataSuccess.getJSONObject("data");
                    // Set as soon as the data object exists, before any field is read, so a record
                    // with a missing field still counts as an update.
                    isUpdate=true;
                    if((""+jobj2.getString("gender")).equalsIgnoreCase("1")){
                        ((TextView)view.findViewById(R.id.input_gender)).setText(""+getString(R.string.male));
                    }else{
                        ((TextView)view.findViewById(R.id.input_gender)).setText(""+getString(R.string.female));
                    }
                    if((""+jobj2.getString("blood_group")).equalsIgnoreCase("1")){
                        ((TextView)view.findViewById(R.id.input_blood)).setText("A");
                    }
                    if((""+jobj2.getString("blood_group")).equalsIgnoreCase("2")){
                        ((TextView)view.findViewById(R.id.input_blood)).setText("B");
                    }
                    if((""+jobj2.getString("blood_group")).equalsIgnoreCase("3")){
                        ((TextView)view.findViewById(R.id.input_blood)).setText("AB");
                    }if((""+jobj2.getString("blood_group")).equalsIgnoreCase("4")){
                        ((TextView)view.findViewById(R.id.input_blood)).setText("O");
                    }
                    ((EditText)view.findViewById(R.id.input_height)).setText(""+jobj2.getString("height"));
                    ((EditText)view.findViewById(R.id.input_weight)).setText(""+jobj2.getString("weight"));
                    ((TextView)view.findViewById(R.id.input_bmi)).setText(""+jobj2.getString("bmi"));

                    dobString = ""+jobj2.getString("date_of_birth");
                    ((TextView)view.findViewById(R.id.input_dob)).setText(""+jobj2.getString("date_of_birth"));

                    // The questionnaire may arrive as a JSON array or as a string holding one; the
                    // catch re-parses the string form.
                    JSONArray jarray = new JSONArray();

                    try{
                        jarray = jobj2.getJSONArray("questionnaire");

                    }catch (Throwable th){

                        th.printStackTrace();
                        jarray = new JSONArray(""+jobj2.getString("questionnaire"));

                    }
                    // For each saved entry, scans every question and then every answer of the
                    // matching question. A match sets my_answerid and writes the answer name in
                    // the current language into that row, so the saved choice is sent again unless
                    // changed.
                    for(int i =0;i<jarray.length();i++){
                        JSONObject jobj3 = jarray.getJSONObject(i);

                        for(int k =0;k<facilities.size();k++){

                            Facility facility = facilities.get(k);
                            Log.e("HealthDebug",""+jobj3.getString("id")+" vs "+facility.id);

                            if(jobj3.getString("id").equalsIgnoreCase(""+facility.id)){
                                Log.e("HealthDebug","Check Answer ");

                                for(int p = 0;p<facility.answer.size();p++){
                                    Log.e("HealthDebug","Check Answer "+jobj3.getString("answer_id")+" vs "+facility.answer.get(p).id);
                                    if (jobj3.getString("answer_id").equalsIgnoreCase(""+facility.answer.get(p).id)){
                                        facility.my_answerid = ""+facility.answer.get(p).id;

                                        Log.e("HealthDebug","Set Answer");

                                        // "th" selects the Thai name; any other language uses the
                                        // default name, matching how the rows were labelled.
                                        if (!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th"))
                                        {
                                            ((TextView)facility.item_view.findViewById(R.id.txt_answer)).setText(""+facility.answer.get(p).name);


                                        }else{
                                            ((TextView)facility.item_view.findViewById(R.id.txt_answer)).setText(""+facility.answer.get(p).name_th);

                                        }

                                    }
                                }
                            }
                        }


                    }
                }catch (Throwable th){
                    th.printStackTrace();
                }
                // Reached after success or after any exception above; the alert appears only while
                // no data object has been read in this fragment's life.
                if(!isUpdate) {
                    Utils.showAlert(getActivity(), getString(R.string.my_health_msg));
                }

            }

            @Override
            public void completedWithFailed(JSONObject createDataFailed) {

            }

            @Override
            public void completedSuccess(JSONArray jarray) {

            }

            @Override
            public void completedWithFailed(String createDataFailed) {

            }
        },false,true);


    }
    /**
     * Returns yyyy-MM-dd: "05-03-1990" becomes "1990-03-05" by reversing the three parts,
     * "1990-03-05" is returned as is, and anything else, such as "" or "null", gives null.
     */
    public String convertToDesiredFormat(String inputDate) {
        Log.e("jfdf","be4 "+inputDate);
        if (inputDate.matches("\\d{2}-\\d{2}-\\d{4}")) {
            String[] parts = inputDate.split("-");
            return parts[2] + "-" + parts[1] + "-" + parts[0];
        } else if (inputDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return inputDate;
        } else {
            return null; // Invalid input format
        }
    }


    DialogConfirmVisitor dialogConfirmVisitor;
    /**
     * Builds the form body from the on-screen values and sends it with the auth headers. An empty
     * or unknown gender is sent as 2. A blood value other than the four letters leaves blood_group
     * out.
     */
    public void saveHealth(String server, String gender, String blood, String height, String weight,String bmi, byte method){

        Map<String, String> params = new HashMap<>();
        params.put("user_id",""+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
        if(gender.equalsIgnoreCase("Male") || gender.equalsIgnoreCase(getString(R.string.male)))
            params.put("gender","1");
        else
            params.put("gender","2");
        try{
            // The conversion runs inside try because String.matches throws on a null dobString; a
            // throw only drops the date from the body.
            Log.e("jfdf","after "+convertToDesiredFormat(dobString));

            // A null result leaves the date_of_birth field out.
            if (convertToDesiredFormat(dobString) != null)
                params.put("date_of_birth",""+(convertToDesiredFormat(dobString)));
        }catch (Throwable th){
            th.printStackTrace();
        }

        if(blood.equalsIgnoreCase("A"))
            params.put("blood_group","1");
        if(blood.equalsIgnoreCase("B"))
            params.put("blood_group","2");
        if(blood.equalsIgnoreCase("AB"))
            params.put("blood_group","3");
        if(blood.equalsIgnoreCase("O"))
            params.put("blood_group","4");

        params.put("height",""+height);
        params.put("weight",""+weight);
        params.put("bmi",""+bmi);

        // Only the add endpoint is told apart by URL; any other URL is sent with _method PUT.
        if(!server.contains("add-health")) {
            params.put("_method", "PUT");
        }

        // Each facility adds {"id":…, "answer_id":…}. A my_answerid that does not parse as an int
        // makes Integer.parseInt throw, and that question is skipped.
        JSONArray jarray = new JSONArray();
        for(int i = 0;i <facilities.size();i++){

            Facility facility = facilities.get(i);

            try{

                JSONObject jobj = new JSONObject();
                jobj.put("id",facility.id);
                jobj.put("answer_id",Integer.parseInt(facility.my_answerid));

                // Appended, so skipped questions leave no entry in the array.
                jarray.put(jobj);

            }catch (Throwable th){

            }

        }

        // The array goes as JSON text inside a single form field, for example
        // [{"id":3,"answer_id":7}].
        params.put("questionnaire",""+jarray.toString());
        Log.e("HealthDebug",""+jarray.toString());


        // Headers go in params2 and the form fields in params; the urlencoded content type matches
        // the params map being sent as the body.
        Map<String, String> params2 = new HashMap<>();
        params2.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params2.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        params2.put("Accept","application/json");
        params2.put("Content-Type","application/x-www-form-urlencoded");


        // On success a full-screen confirmation dialog is shown. Its dismiss lambda reads the
        // field, which is assigned before show, so the field is set by the time the button runs.
        JRequest.getInstance().StringReqQueue(getActivity(),method, server, params2, params,new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject createDataSuccess) {
                try{
                    dialogConfirmVisitor = new DialogConfirmVisitor(getActivity(), ""+getContext().getResources().getString(R.string.successfully),
                            () -> dialogConfirmVisitor.dismiss());
                    dialogConfirmVisitor.show();
                    dialogConfirmVisitor.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }catch (Throwable ex){
                    ex.printStackTrace();
                }


            }

            @Override
            public void completedSuccess(JSONArray createDataSuccess) {

            }

            @Override
            public void completedWithFailed(JSONObject createDataFailed) {

            }

            @Override
            public void completedWithFailed(String createDataFailed) {

            }
        },true,true);


    }


    /**
     * Sends a request with method byte 2 to the given URL, with headers and no body. A success
     * reads the data array and keeps nothing from it; a missing array only logs.
     */
    public void updateHealth(String server){

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(),(byte) 2, server, params, null,new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject createDataSuccess) {
                try{
                    createDataSuccess.getJSONArray("data");
                }catch (Throwable th){

                    th.printStackTrace();

                }

            }

            @Override
            public void completedSuccess(JSONArray createDataSuccess) {

            }

            @Override
            public void completedWithFailed(JSONObject createDataFailed) {

            }

            @Override
            public void completedWithFailed(String createDataFailed) {

            }
        },false,true);


    }
    /**
     * One Facility per question, holding its answers as Facility objects, its row view and the
     * chosen my_answerid; it is filled by loadList and read by loadHealth and saveHealth.
     */
    ArrayList<Facility> facilities = new ArrayList<>();
    public void loadList(String server){

        // A new list and an emptied list_qa keep repeated resumes from duplicating questions or
        // rows.
        facilities = new ArrayList<>();
        facilities.clear();
        ((LinearLayout)view.findViewById(R.id.list_qa)).removeAllViews();



        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        params.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().StringReqQueue(getActivity(),(byte) 0, server, params, null,new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject createDataSuccess) {
                try{
                    // Each question is parsed in its own try, so a malformed entry is skipped
                    // while the rest are still built.
                    JSONArray jarray = createDataSuccess.getJSONArray("data");

                    for(int i = 0;i<jarray.length();i++){
                        try{
                            Facility facility = new Facility();
                            facility.id = jarray.getJSONObject(i).getInt("id");
                            facility.name = ""+jarray.getJSONObject(i).getString("question");
                            facility.name_th = ""+jarray.getJSONObject(i).getString("question_th");

                            // A JSON null read with getString comes back as the text "null"; the
                            // default-language name is used instead.
                            if(facility.name_th.equalsIgnoreCase("null")){
                                facility.name_th=facility.name;
                            }

                            facility.answer = new ArrayList<>();

                            try{

                                Log.e("HealthDebug",">>>> "+jarray.getJSONObject(i).getString("answer"));


                                // Parsing the answer field's string form accepts either an array
                                // or a string holding one. A failure leaves the answer list empty,
                                // but the row is still added.
                                JSONArray j2array = new JSONArray(""+jarray.getJSONObject(i).getString("answer"));





                                for(int k = 0 ;k<j2array.length();k++){
                                    Facility facility2 = new Facility();
                                    facility2.id = j2array.getJSONObject(k).getInt("id");
                                    facility2.name =""+ j2array.getJSONObject(k).getString("answer");
                                    facility2.name_th =""+ j2array.getJSONObject(k).getString("answer_th");

                                    if(facility2.name_th.equalsIgnoreCase("null")){
                                        facility2.name_th=facility2.name;
                                    }

                                    facility.answer.add(facility2);
                                }

                            }catch (Throwable th){
                                th.printStackTrace();
                            }

                            // Inflated without attaching, using container only for layout
                            // parameters; the row is added to list_qa at the end of this try.
                            View item_slot = inflater.inflate(R.layout.item_qa,container,false);
                            facility.item_view = item_slot;

                            facilities.add(facility);

                            if (!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th"))
                            {
                                ((TextView)facility.item_view.findViewById(R.id.txt_title)).setText(""+facility.name);
                            }else{
                                ((TextView)facility.item_view.findViewById(R.id.txt_title)).setText(""+facility.name_th);
                            }

                            // The dialog lists answers in the same order as facility.answer, so
                            // the picked position indexes the answer list directly to get its id.
                            item_slot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        ArrayList<String> qanswer = new ArrayList<>();

                                        for(int p = 0 ;p<facility.answer.size();p++){

                                            if (!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th"))
                                            {
                                                qanswer.add(""+facility.answer.get(p).name);
                                            }else{
                                                qanswer.add(""+facility.answer.get(p).name_th);
                                            }

                                        }

                                        Utils.showListDialog(getActivity(), qanswer, ""+((TextView)item_slot.findViewById(R.id.txt_title)).getText(), new Utils.DialogListItemsResponse() {
                                            @Override
                                            public void getPosition(int i, String news) {
                                                facility.my_answerid = ""+facility.answer.get(i).id;
                                                ((TextView)item_slot.findViewById(R.id.txt_answer)).setText(""+news);
                                            }
                                        });

                                    }catch (Throwable th){

                                    }

                                }
                            });
                            ((LinearLayout)view.findViewById(R.id.list_qa)).addView(item_slot);

                        }catch (Throwable th){
                            th.printStackTrace();
                        }
                    }

                }catch (Throwable th){
                    th.printStackTrace();

                }

                // The record load is chained here and in the other three callbacks, so it runs
                // after this request whatever its outcome, against whatever questions were built.
                loadHealth(DeviceInfo.SERVER+"/user-health/"+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            }

            @Override
            public void completedSuccess(JSONArray createDataSuccess) {

                loadHealth(DeviceInfo.SERVER+"/user-health/"+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            }

            // On failure the record is still loaded, so the plain fields fill even when there are
            // no question rows.
            @Override
            public void completedWithFailed(JSONObject createDataFailed) {

                loadHealth(DeviceInfo.SERVER+"/user-health/"+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            }

            @Override
            public void completedWithFailed(String createDataFailed) {

                loadHealth(DeviceInfo.SERVER+"/user-health/"+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            }
        },true,true);


    }
}
