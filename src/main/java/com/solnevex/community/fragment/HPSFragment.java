/*
 * Drives a screen for creating or editing a house patrol record: the user picks a unit and a title
 * from lists fetched over HTTP, types a description, and adds photos from the camera or the
 * gallery. Photos pass through onActivityResult, which rotates, resizes and Base64-encodes each
 * one into two parallel lists, one for the grid adapter and one for upload. The static json field
 * chooses the mode: when it is null, submit creates a record; otherwise the form is prefilled and
 * submit updates the record with json's id. Saving has two stages: the record request must succeed
 * first, and its returned data.id then drives one upload request per queued photo. A string
 * failure reply with http_code 500 from the unit or unit-user lookups logs the user out through
 * clearDeviceID.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ImageAdapter;
import com.solnevex.community.adapter.MyGridView;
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
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json's value when onCreateView runs decides how the form is filled, and its value at tap time
 * decides what submit does. Both static fields outlive any single instance.
 */
public class HPSFragment extends Fragment {
    /**
     * Root of the inflated layout; every findViewById in the callbacks goes through it, including
     * the upload callbacks that run after their requests return.
     */
    View view;
    /**
     * Points at the instance whose view was created most recently; being public and static, code
     * outside this class can reach the live fragment through it.
     */
    public static HPSFragment hps;
    /**
     * Captured in onCreateView and sent as the body of the remove-device request in clearDeviceID.
     */
    String packageName,deviceID;
    /**
     * Filled by loadResidenceUnit with id, residence_id, unit, street, floor and block per entry;
     * showUnit hands it to the search screen.
     */
    ArrayList<Province> residenceUnitList = new ArrayList<>();
    /**
     * Filled by loadResidenceUser with one name per user, plus a trailing Others entry.
     */
    ArrayList<Province> residenceUnitUser = new ArrayList<>();
    /**
     * Filled by getHPSTitle with one entry per title from the server, plus a trailing others entry
     * with id 0.
     */
    ArrayList<Province> hpsTitle = new ArrayList<>();
    /**
     * Request code for the camera intent; onActivityResult compares against it to choose the
     * capture branch.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Passed to startActivityForResult by fromGallery; onActivityResult routes by the camera code
     * alone and does not compare against this one.
     */
    private static final int SELECT_PHOTO = 2;
    private EditText et_title,et_description;
    /**
     * Reset to null in onCreateView; the submit checks test selectedUnit, not this field.
     */
    public Province selectUnit = null;
    /**
     * Latest photo after rotation and resizing; the same bitmap is appended to arrayList.
     */
    public Bitmap currentBitmap = null;
    /**
     * Base64 form of currentBitmap; set to an empty string on view creation and again when the
     * last upload callback of a save resets the form.
     */
    public String currentBase64Bitmap = "";
    /**
     * Absolute path of the latest temp file made by createImageFile.
     */
    String mCurrentPhotoPath;
    /**
     * Record being edited, or null for a new one. The keys read here are id, title, description,
     * image (an array of strings) and residence_unit_id with its unit and id.
     */
    public static JSONObject json;

    /**
     * Id of the chosen unit as text; createHPS and updateHPS refuse to send while it is null. In
     * edit mode it is copied from json.
     */
    public String selectedUnit;
    /**
     * Temp file the camera writes into; onActivityResult reads both the captured photo and its
     * EXIF orientation back from it.
     */
    File photoFile = null;
    /**
     * Bitmaps shown in the grid, in the order they were added; handed to ImageAdapter in
     * onCreateView.
     */
    public ArrayList<Bitmap> arrayList = new ArrayList<>();
    /**
     * Base64 strings to upload. On the normal path they are appended alongside arrayList, so the
     * same index refers to the same photo, and each string becomes one upload request.
     */
    public ArrayList<String> arrayListStr = new ArrayList<>();
    /**
     * Stays null until onCreateView builds it; onActivityResult calls notifyDataSetChanged on it
     * after each new photo.
     */
    public ImageAdapter imageAdapter = null;
    /**
     * Inflates the form, wires its buttons and pickers, and starts the unit and title lookups.
     * When json is non-null, its title, unit, description and server images are copied into the
     * views. Both lookups are asynchronous, so their lists are still empty when this returns, and
     * the pickers show a toast until the replies arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hps, container, false);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens, so the
        // keyboard can cover the lower fields.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        );
        // Tells the host activity which page is showing.
        HomeCommunity.currentPageView = "HPS";
        packageName = HomeCommunity.home.getPackageName();
        // ANDROID_ID, kept for the remove-device request sent on logout.
        deviceID = android.provider.Settings.Secure.getString(getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);


        this.et_title = this.view.findViewById(R.id.input_title);
        this.et_description = this.view.findViewById(R.id.input_description);



        try{
            // getString throws JSONException when title is missing instead of returning null, so a
            // record without a title ends in the catch and leaves both title views empty.
            if(json != null && json.getString("title") != null){
                ((TextView)view.findViewById(R.id.input_hps_title)).setText( json.getString("title"));
                et_title.setText(json.getString("title"));




            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // From here on, hps refers to this instance until another HPSFragment creates its view.
        hps = this;
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a new HousePatrolList to the host's loadFragment; nothing typed in the
                // form is saved.
                HomeCommunity.home.loadFragment(new HousePatrolList());
            }
        });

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

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read at tap time, so setting or clearing the static json later
                // changes what submit does.
                if(json == null){
                    createHPS(et_title.getText().toString(),et_description.getText().toString());

                }
                else{
                    updateHPS(et_title.getText().toString(),et_description.getText().toString());
                }
            }
        });

        view.findViewById(R.id.input_unitno).setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-up action opens the picker, so one tap opens it once rather than
                // on both down and up.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    showUnit();
                }

                // Returning false leaves the event unconsumed, so the view still handles the touch
                // itself.
                return false;
            }

        });

        view.findViewById(R.id.show_others).setVisibility(View.GONE);

        view.findViewById(R.id.input_hps_title).setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                  showHPSTitle();
                }
                return false;
            }

        });




        // Grid setup has its own try, so a failure here leaves imageAdapter null without stopping
        // the rest of the form from being wired.
        try {
            MyGridView gridview = view.findViewById(R.id.gridView1);
            imageAdapter = new ImageAdapter(getActivity(), arrayList);
            gridview.setAdapter(imageAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Taps on grid items are accepted but do nothing.
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                }
            });
        } catch (Throwable ex) {
            ex.getStackTrace();
        }


        // Cleared on every view creation, because this instance's fields survive when only its
        // view is rebuilt.
        selectUnit = null;
        currentBase64Bitmap = "";

        // Started before the edit-mode fill but completes later; the fill does not need the unit
        // list, since it copies the unit text and id straight from json.
        loadResidenceUnit();

        try{
            // Any missing key, or a null imageAdapter, jumps to the catch and leaves in place
            // whatever views were already filled.
            if(json != null){
                ((TextView)view.findViewById(R.id.input_unitno)).setText(json.getJSONObject("residence_unit_id").getString("unit")+"");
                // get() followed by an empty string turns a numeric id into text, e.g. 42 becomes
                // "42", which is the form the request bodies send.
                selectedUnit = json.getJSONObject("residence_unit_id").get("id")+"";
                ((TextView)view.findViewById(R.id.input_title)).setText(json.getString("title")+"");
                ((TextView)view.findViewById(R.id.input_description)).setText(json.getString("description")+"");

                // Server images replace the adapter's mobileValues, while new photos go to
                // arrayList; existing images are not added to arrayListStr, so updateHPS does not
                // upload them again.
                imageAdapter.mobileValues = new ArrayList<>();
                for(int i = 0 ; i < json.getJSONArray("image").length(); i++){
                    imageAdapter.mobileValues.add(json.getJSONArray("image").getString(i)+"");

                }

                imageAdapter.notifyDataSetChanged();



            }
        }catch (Throwable t){
         t.printStackTrace();
        }

        // The title lookup starts last; showHPSTitle reports no data until its reply fills
        // hpsTitle.
        getHPSTitle();
        return  view;
    }


    /**
     * Fetches the patrol titles for the stored user id and rebuilds hpsTitle from the array reply.
     * The object and failure callbacks are empty, so after a failed request hpsTitle keeps its
     * earlier contents. Example: two titles from the server give a three-entry list whose last
     * entry is the localised others item with id 0.
     */
    public void getHPSTitle(){
        try{
            Map<String, String> headerRequest = new HashMap<>();
            // Token and language are read from stored data on every call, so a token saved by a
            // newer login is used without reopening the screen.
            headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headerRequest.put("Accept", "application/json");
            headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

            Map<String, String> bodyRequest = new HashMap<>();
                             // The stored user id goes in the query string; bodyRequest stays
                             // empty.
                             JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/house-patrol-title?user_id="+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity())   , headerRequest, bodyRequest, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject jsonObj) {
                }

                @Override
                public void completedSuccess(JSONArray jsonArr) {
                    try {
                        // A fresh list on each reply, so repeated calls do not duplicate titles.
                        hpsTitle = new ArrayList<>();

                        for (int i = 0; i < jsonArr.length(); i++) {
                            Province province = new Province();
                            province.id = jsonArr.getJSONObject(i).getInt("id");
                            province.name = jsonArr.getJSONObject(i).getString("title");
                            province.name_th = jsonArr.getJSONObject(i).getString("title");
                            hpsTitle.add(province);
                        }

                        // Added after the loop, so when parsing succeeds others is the last entry.
                        // If parsing fails part way, the catch skips it and the list holds only
                        // the titles parsed so far.
                        Province province = new Province();
                        province.id = 0;
                        province.name = ""+getString(R.string.others);
                        province.name_th = ""+getString(R.string.others);
                        hpsTitle.add(province);



                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void completedWithFailed(JSONObject result) {
                }

                @Override
                public void completedWithFailed(String result) {
                }
            }, false,true);



        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Sends the edited unit, title and description for the record with json's id, then uploads any
     * new photos against the id in the reply. Unlike createHPS it needs no photo; with none queued
     * it shows the success dialog straight away. The outer catch has no body, so a failure while
     * building the request shows nothing.
     */
    public void updateHPS(String title, String description){
        try{

            if(selectedUnit == null){
                Toast.makeText(getContext(),"Plaese select a Unit to update",Toast.LENGTH_LONG).show();
                return;
            }

            Map<String, String> headerRequest = new HashMap<>();
            headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headerRequest.put("Accept", "application/json");
            headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

            Map<String, String> bodyRequest = new HashMap<>();
            bodyRequest.put("residence_unit_id", selectedUnit+"");
            bodyRequest.put("title", title+"");
            bodyRequest.put("description", description+"");
            // updated_by is the stored user id, read at submit time.
            bodyRequest.put("updated_by", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

            // With json null or lacking id, this line throws before anything is sent, and the
            // outer catch ends the method.
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/house-patrol/"+json.getString("id"), headerRequest, bodyRequest, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject jsonObj) {
                    try{
                    Log.v("test",jsonObj.toString());
                        // With no new photos there are no upload callbacks to wait for, so success
                        // is reported here.
                        if(arrayListStr.size() == 0){
                            Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int position, String category) {
                                    HomeCommunity.home.loadFragment(new HousePatrolList());
                                }
                            });
                        }else{
                            for(int i = 0; i <  arrayListStr.size(); i++ ) {
                                Map<String, String> headerRequest = new HashMap<>();
                                headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                                headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                                headerRequest.put("Accept", "application/json");
                                headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

                                Map<String, String> bodyRequest = new HashMap<>();
                                // Each upload's record id is read from the update reply's data
                                // object, not from json.
                                bodyRequest.put("house_patrol_id", jsonObj.getJSONObject("data").get("id") + "");
                                bodyRequest.put("base64_image", arrayListStr.get(i));

                                // A copy of i, because the callback can capture only an
                                // effectively final local; each callback then knows its own index.
                                int tmpid = i;
                                JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/house-patrol/upload", headerRequest, bodyRequest, new JRequest.CompletedDataProcess() {
                                    // Each upload's success callback compares its own index with
                                    // the last index. Example: with three queued photos, only the
                                    // callback whose tmpid is 2 resets the form; the callbacks for
                                    // 0 and 1 do nothing, whichever order they arrive in.
                                    @Override
                                    public void completedSuccess(JSONObject jsonObj) {
                                        // reset the form once the last image has been uploaded
                                        if (tmpid == arrayListStr.size() - 1) {
                                            ((EditText) view.findViewById(R.id.input_title)).setText("");
                                            ((EditText) view.findViewById(R.id.input_description)).setText("");

                                            ((TextView) view.findViewById(R.id.input_unitno)).setText("");
                                            currentBase64Bitmap = "";
                                            view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                                            Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                                @Override
                                                public void getPosition(int position, String category) {
                                                    HomeCommunity.home.loadFragment(new HousePatrolList());
                                                }
                                            });


                                        }

                                    }

                                    @Override
                                    public void completedWithFailed(JSONObject result) {

                                    }

                                    @Override
                                    public void completedSuccess(JSONArray jsonArr) {
                                    }

                                    @Override
                                    public void completedWithFailed(String result) {
                                    }
                                }, true, true);
                            }

                        }}catch (Exception ex){
                        ex.getStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray jsonArr) {

                }

                @Override
                public void completedWithFailed(JSONObject result) {
                    // Failure replies are only logged; the form stays filled, so the user can
                    // submit again.
                    Log.v("test",result.toString());

                }

                @Override
                public void completedWithFailed(String result) {
                }
            }, true,true);







        }catch (Throwable t){


        }
    }

    /**
     * Creates a new record, then uploads each queued photo against the id returned for it. It
     * stops with a toast when no unit is chosen or no photo is queued. Headers and body match
     * updateHPS except for created_by and the plain /house-patrol path.
     */
    public void createHPS(String title, String description){
        if(selectedUnit == null){
            Toast.makeText(getContext(), "Plaese select a Unit",Toast.LENGTH_LONG).show();
            return;
        }
        if(arrayListStr.size() == 0){
            Toast.makeText(getContext(), "Plaese upload at least one photo",Toast.LENGTH_LONG).show();
            return;
        }



        Map<String, String> headerRequest = new HashMap<>();
        headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headerRequest.put("Accept", "application/json");
        headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> bodyRequest = new HashMap<>();
        bodyRequest.put("residence_unit_id", selectedUnit+"");
        bodyRequest.put("title", title+"");
        bodyRequest.put("description", description+"");
        bodyRequest.put("created_by", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/house-patrol", headerRequest, bodyRequest, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObj) {
                try{
                    Log.v("test",jsonObj.toString());

                    // Loops over arrayListStr as it stands when the create reply arrives, so
                    // photos added after submit but before the reply are uploaded too.
                    for(int i = 0; i <  arrayListStr.size(); i++ ) {
                        Map<String, String> headerRequest = new HashMap<>();
                        headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                        headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                        headerRequest.put("Accept", "application/json");
                        headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

                        Map<String, String> bodyRequest = new HashMap<>();
                        // data.id from the create reply ties each image to the new record; if the
                        // reply lacks it, getJSONObject throws on the first pass and no uploads
                        // are sent.
                        bodyRequest.put("house_patrol_id", jsonObj.getJSONObject("data").get("id")+"");
                        bodyRequest.put("base64_image", arrayListStr.get(i));

                        int tmpid = i;
                        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/house-patrol/upload", headerRequest, bodyRequest, new JRequest.CompletedDataProcess() {
                            @Override
                            public void completedSuccess(JSONObject jsonObj) {
                                // Same last-index rule as in updateHPS: with two photos, only
                                // tmpid 1 resets the form and shows the success dialog, which then
                                // returns to the patrol list.
                                if(tmpid == arrayListStr.size() - 1){
                                    ((EditText)view.findViewById(R.id.input_title)).setText("");
                                    ((EditText)view.findViewById(R.id.input_description)).setText("");

                                    ((TextView)view.findViewById(R.id.input_unitno)).setText("");
                                    currentBase64Bitmap = "";
                                    view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                                    Utils.showSuccessDialog(getActivity(), (position, category) -> HomeCommunity.home.loadFragment(new HousePatrolList()));


                                }

                            }

                            @Override
                            public void completedWithFailed(JSONObject result) {

                            }

                            @Override
                            public void completedSuccess(JSONArray jsonArr) {
                            }

                            @Override
                            public void completedWithFailed(String result) {
                            }
                        }, false,true);
                    }
                }catch (Exception ex){
                    ex.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArr) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {
                // Only logged; the form keeps its values and queued photos.
                Log.v("test",result.toString());

            }

            @Override
            public void completedWithFailed(String result) {
            }
        }, true,true);


    }


    /**
     * Opens the search screen over the residence units. It shows a toast instead while the list is
     * empty, which includes the time before loadResidenceUnit's reply arrives.
     */
    public void showUnit(){
        if (residenceUnitList.size() == 0){
            Toast.makeText(getActivity(), R.string.unit_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        for(int i = 0; i < residenceUnitList.size(); i++){
            items.add( residenceUnitList.get(i).unit+"");
        }


        // Passes the whole Province list with the kind Unit and the caller tag HPS; this method
        // only starts the search screen and reads no choice back.
        SearchActivity.start(getActivity(),residenceUnitList,"Unit","HPS");

    }

    /**
     * Same pattern as showUnit, using the kind hpsTitle. An empty hpsTitle means no reply has
     * filled it yet, or parsing failed on the first title.
     */
    public void showHPSTitle(){
        if (hpsTitle.size() == 0){
            Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
            return;
        }

        SearchActivity.start(getActivity(),hpsTitle,"hpsTitle","HPS");
    }

    /**
     * Replaces residenceUnitList with an empty list at once, then fills it from the first page of
     * units for the stored residence id. Only page 1 is requested, so units on later pages never
     * appear. A JSON failure reply shows a generic toast; a string failure reply with http_code
     * 500 logs the user out.
     */
    public void loadResidenceUnit(){
        residenceUnitList = new ArrayList<>();
        Map<String, String> headerRequest = new HashMap<>();
        headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headerRequest.put("Accept", "application/json");
        headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,  DeviceInfo.SERVER + "/residence-units" +"?residence_id="+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity())+"&page=1" , headerRequest, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObj) {
                try{
                    JSONArray jsonArr = jsonObj.getJSONArray("data");
                    Log.v("test",jsonArr.toString());

                    for (int i = 0; i < jsonArr.length(); i++) {

                        Province province = new Province();
                        province.id = jsonArr.getJSONObject(i).getInt("id");
                        province.residence_id = jsonArr.getJSONObject(i).getInt("residence_id");
                        province.unit = jsonArr.getJSONObject(i).getString("unit") +"";
                        province.street = jsonArr.getJSONObject(i).getString("street") + "";
                        province.floor = jsonArr.getJSONObject(i).getString("floor") + "";
                        province.block = jsonArr.getJSONObject(i).getString("block") + "";
                        // One try covers the whole loop, so an entry missing any of these keys
                        // stops parsing there. Example: if the third of five entries lacks floor,
                        // the list keeps the first two.
                        residenceUnitList.add(province);


                    }
                }catch (Throwable t ){
                t.getStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArr) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String result) {

                try {
                    JSONObject jsObj = new JSONObject(result);
                    // The failure text is parsed as JSON holding message and http_code; text that
                    // is not JSON lands in the JSONException catch, and nothing else happens.
                    Log.wtf("tracersss", jsObj.get("message").toString());
                    // a server error ends the session and returns to the login screen
                    if (jsObj.get("http_code").toString().equals("500")) {

                        // The host activity is finished and the login screen started before the
                        // stored data is wiped; the wipe has its own try, so its failures stay out
                        // of the outer catch.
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
        }, true,true);
    }

    /**
     * Rebuilds residenceUnitUser from the users of one unit, with the same failure handling as
     * loadResidenceUnit. Each entry has its own try, so an entry without a user object is skipped
     * and the rest still load. Example: three entries where the second lacks user give two names,
     * followed by Others.
     */
    public void loadResidenceUser(String residence_unit_id){
        residenceUnitUser = new ArrayList<>();
        Map<String, String> headerRequest = new HashMap<>();
        headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headerRequest.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headerRequest.put("Accept", "application/json");
        headerRequest.put("Content-Type", "application/x-www-form-urlencoded");

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/residence-users" +"?residence_unit_id="+ residence_unit_id , headerRequest, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObj) {
                try{
                    JSONArray jsonArr = jsonObj.getJSONArray("data");

                    for (int i = 0; i < jsonArr.length(); i++) {

                        JSONObject objStation = jsonArr.getJSONObject(i);
                        try{

                            Log.e("tracer","--- "+objStation.getJSONObject("user").getString("name"));
                            Province province = new Province();
                            province.name = objStation.getJSONObject("user").getString("name")+"";
                            province.name_th = objStation.getJSONObject("user").getString("name")+"";
                            residenceUnitUser.add(province);
                        }catch (Throwable t){

                            t.printStackTrace();
                        }

                    }

                    // The trailing label is literal text, not the localised string resource that
                    // getHPSTitle uses for its others entry.
                    Province province = new Province();
                    province.name = ""+"Others";
                    province.name_th = ""+"Others";
                    residenceUnitUser.add(province);

                }catch (Throwable t ){
                    t.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArr) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String result) {
                try {
                    JSONObject jsObj = new JSONObject(result);
                    Log.wtf("tracersss", jsObj.get("message").toString());
                    if (jsObj.get("http_code").toString().equals("500")) {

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
        }, true,true);
    }

    /**
     * Asks any app that can pick an image to return one; the result reaches onActivityResult with
     * the picked content URI in the intent's data.
     */
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Makes an empty temp file in the app's external pictures folder and records its path. The
     * name starts with JPEG_, then the current time as yyyyMMdd_HHmmss and an underscore, and ends
     * in .jpg; createTempFile inserts a generated part between prefix and suffix, so two photos
     * taken in the same second still get separate files.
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

        // Recorded for reference; onActivityResult reads from photoFile instead.
        mCurrentPhotoPath = image.getAbsolutePath();


        return image;
    }

    /**
     * Starts a camera app that writes the full photo into a fresh temp file shared through
     * FileProvider. Nothing happens when no installed app handles the capture intent.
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
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest with a path
                // covering the external pictures folder; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT set, the camera writes into the file and the result intent may
                // carry no data, which is why onActivityResult reads the file rather than the
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Turns a returned photo into a grid entry and an upload string. Both branches read the
     * bitmap, rotate it by its EXIF orientation, shrink it, append it to arrayList and
     * arrayListStr, and refresh the grid. Results that are not RESULT_OK do nothing, and any
     * exception ends the branch after logging.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tracer", "onActivityResult............");
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {



                // Reads back through the same FileProvider URI the camera wrote to, so photoFile
                // must still point at the file from the last dispatch.
                Bitmap bitmap = 	MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile));

                ExifInterface ei = null;
                try {
                   Log.e("tracer",photoFile.getAbsolutePath()+"");
                    // EXIF is read from the file path; if that fails, ei stays null and the bitmap
                    // is used unrotated.
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap rotatedBitmap = bitmap;
                if(ei != null) {

                    // A missing orientation tag yields ORIENTATION_UNDEFINED, which goes to
                    // Utils.rotateBitmap like any other value.
                    rotatedBitmap = Utils.rotateBitmap(bitmap, ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
                }

                 // Camera photos go through getResizedBitmap with 480 and 780; gallery picks below
                 // use 380 and 680, so the two sources are not scaled alike.
                 currentBitmap = Utils.getResizedBitmap(rotatedBitmap, 480,780);

                arrayList.add(currentBitmap);
                // Encoding follows the add, so on the normal path the grid list and the upload
                // list each grow by one entry per photo.
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);

                arrayListStr.add(currentBase64Bitmap);
                imageAdapter.notifyDataSetChanged();




            }catch (Throwable t){
                t.printStackTrace();
            }

        }
        // any other successful result is handled as a gallery pick
        else if (resultCode == getActivity().RESULT_OK) {
            try {
                // data is the pick's result intent; a null intent or URI throws and is caught by
                // the outer catch.
                Uri uri = data.getData();
                Bitmap bitmap;
                // try-with-resources closes the stream after decoding, even when decoding throws.
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                ExifInterface ei = null;
                try {
                    Log.e("tracer",uri+"");
                    // ExifInterface needs a file path here, so the content URI is first converted
                    // by Utils.getRealPathFromURIPath; only IOException is caught at this level,
                    // and other errors reach the outer catch.
                    ei = new ExifInterface(Utils.getRealPathFromURIPath(uri,getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap rotatedBitmap = bitmap;
                if(ei != null) {

                    rotatedBitmap = Utils.rotateBitmap(bitmap, ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
                }
                currentBitmap = Utils.getResizedBitmap(rotatedBitmap, 380,680);
                arrayList.add(currentBitmap);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);

                arrayListStr.add(currentBase64Bitmap);
                imageAdapter.notifyDataSetChanged();

            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Logs this device out: the stored user, residence and owner values and the saved PIN are
     * overwritten with empty strings, then the server is asked to remove the device. The body is
     * built first from packageName and deviceID, which are fields the wipe does not touch.
     */
    public void clearDeviceID(){
        Map<String, String> bodyRequest = new HashMap<String, String>();
        bodyRequest.put("package_name", packageName);
        bodyRequest.put("device_id", deviceID);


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



        // ACCESS_TOKEN is not among the cleared keys, so this header still carries the token of
        // the session being ended.
        Map<String, String> headerRequest = new HashMap<String, String>();
        headerRequest.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headerRequest, bodyRequest, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObj) {

                try{

                    // Success is judged by http_code in the reply body; any code other than 200
                    // shows nothing.
                    int httpCode = jsonObj.getInt("http_code");

                    if(httpCode == 200){
                        Toast.makeText(getContext(), R.string.success_logout,Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void completedSuccess(JSONArray jsonArr) {

            }

            @Override
            public void completedWithFailed(JSONObject result) {

            }

            @Override
            public void completedWithFailed(String result) {
            }
        }, false, true);

    }

}
