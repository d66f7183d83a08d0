/*
 * Lists maintenance claims in a fragment and also holds the camera, gallery and
 * verification-upload helpers used around claim pictures. onCreateView inflates the layout and
 * wires the add, back and pull-to-refresh controls. onResume and each pull-to-refresh call
 * loadFacilityClaim, which empties the list, sends an authorized request built from saved login
 * values and type_id, and inflates one row per entry in the response's data array. The static
 * claim field points at the most recently created instance, and dispatchTakePictureIntent reads
 * its activity through it. Picture flows store their output in fields (photoFile,
 * currentPhotoPath, currentBase64Bitmap2) that a later result callback or verifyRemark reads, so a
 * capture or pick has to finish before those readers run.
 */
package com.solnevex.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.ClaimDetailActivity;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.dialog.DialogCheckPicture;
import com.solnevex.community.model.Booking;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-argument constructor lets the framework recreate the fragment; type_id then comes back
 * only through the arguments bundle read in onCreateView, since plain fields are not restored on
 * recreation.
 */
public class FacilityClaim extends Fragment {

    /**
     * Request code for the camera intent. onActivityResult and onActivityResultDialog compare
     * against it, and it differs from SELECT_PHOTO (2) and REQUEST (112), so results can be told
     * apart.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int SELECT_PHOTO = 2;
    /**
     * view, container and inflater are saved in onCreateView so the network callbacks can inflate
     * rows later; loadFacilityClaim needs onCreateView to have run first, or view is null.
     */
    View view;
    ViewGroup container;
    LayoutInflater inflater;

    public FacilityClaim() {
    }

    /**
     * Writes type_id both to the field and to the arguments bundle, so the value survives
     * recreation through the no-argument constructor. The lint suppression is there because
     * non-default fragment constructors are flagged.
     */
    @SuppressLint("ValidFragment")
    public FacilityClaim(String type_id) {
        this.type_id = type_id;
        Bundle args = new Bundle();
        args.putString("type_id", type_id);
        setArguments(args);
    }

    /**
     * facilities is replaced with a new list at the start of each loadFacilityClaim call.
     */
    ArrayList<Booking> booking = new ArrayList();
    ArrayList<Facility> facilities = new ArrayList();
    /**
     * Set to this in onCreateView. dispatchTakePictureIntent uses claim.getActivity(), so the
     * fragment whose view was created most recently supplies the activity and package manager.
     */
    public static FacilityClaim claim;
    public static int action_type;
    /**
     * Permission request code that checkPermission sends and onRequestPermissionsResult matches.
     */
    private static final int REQUEST = 112;
    /**
     * "1" selects the residence-wide type 1 list; any other value selects a type 2 list.
     * loadFacilityClaim calls equalsIgnoreCase on it, so it must be non-null by then.
     */
    public String type_id;
    /**
     * createImageFile sets currentPhotoPath and setPic reads it. packageName and deviceID are
     * captured in onCreateView and later sent by clearDeviceID.
     */
    String currentPhotoPath, packageName, deviceID;
    File filePhoto;
    /**
     * Set by dispatchTakePictureIntent before the camera starts, and read again in
     * onActivityResultDialog to reload the full-size capture through the same FileProvider
     * authority.
     */
    File photoFile = null;
    String photoBase64, mCurrentPhotoPath;
    /**
     * onActivityResultDialog fills both picture fields. verifyRemark refuses to upload while
     * currentBase64Bitmap2 still holds its initial empty value.
     */
    public Bitmap currentBitmap2 = null;
    public String currentBase64Bitmap2 = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle overrides the field, so a recreated fragment still gets the type id
        // passed to the one-argument constructor.
        if (getArguments() != null) {
            type_id = getArguments().getString("type_id");
        }

        view = inflater.inflate(R.layout.facility_claim, container, false);
        // If reading HomeCommunity.home throws, for example because it is not set, the package
        // name comes from this fragment's own context instead.
        try {
            packageName = HomeCommunity.home.getPackageName();
        } catch (Exception e) {
            packageName = getContext().getPackageName();
        }
        // ANDROID_ID is kept for the device_id parameter that clearDeviceID posts.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        claim = this;
        HomeCommunity.currentPageView = "";
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyHome());
            }
        });

        // The listener is attached, but the button is hidden immediately, so it only fires if
        // something makes the button visible again.
        view.findViewById(R.id.btn_back).setVisibility(View.GONE);

        this.inflater = inflater;
        this.container = container;
        // Opens FacilityClaimForm with this screen's type_id, so a new claim is created under the
        // same type that is being listed.
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacilityClaimForm cf = new FacilityClaimForm(type_id, false);
                HomeCommunity.home.loadFragment(cf);
            }
        });

        // Property managers get no add button; they get a per-row edit button instead, which is
        // set up in the response loop.
        if (DeviceInfo.isPropertyManager) {
            view.findViewById(R.id.btn_add).setVisibility(View.GONE);
        }

        SwipeRefreshLayout refresh_swipe = view.findViewById(R.id.refresh_swipe);
        // The spinner is cleared once a response parses or the request fails.
        refresh_swipe.setOnRefreshListener(() -> {
            loadFacilityClaim();
        });
        return view;
    }

    @Override
    public void onResume() {
        // Reloading on every resume keeps the list current after returning from the claim form or
        // the detail screen. It also covers first display, since onResume runs after onCreateView.
        super.onResume();
        loadFacilityClaim();
    }

    public void loadFacilityClaim() {
        // Resetting the list and removing all rows before the request means repeated refreshes
        // don't append duplicate rows.
        facilities = new ArrayList();
        facilities.clear();
        ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
        // The bearer token and content language come from values saved at login. The Accept and
        // Content-Type headers are sent even though this request has no body.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String serviceURL = "";
        // Chooses the query from type_id and role. "1" gives residence_id plus type_id=1. Any
        // other value gives residence_id plus type_id=2 for a property manager, and otherwise
        // entity_id, taken from the saved address id, plus type_id=2.
        if (type_id.equalsIgnoreCase("1")) {
            serviceURL = DeviceInfo.SERVER + "/maintenances?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&type_id=1";
        } else {
            if (DeviceInfo.isPropertyManager) {
                serviceURL = DeviceInfo.SERVER + "/maintenances?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&type_id=2";
            } else {
                serviceURL = DeviceInfo.SERVER + "/maintenances?entity_id=" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()) + "&type_id=2";
            }
        }

        // The body is null. The callbacks run later, on the response, and they use the saved view,
        // inflater and container fields.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, serviceURL, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {

                try {
                    // If data is missing, or a row throws outside its own try blocks, the outer
                    // catch skips the remaining rows and also skips the setRefreshing(false) call
                    // at the end of the loop.
                    JSONArray jsonArray = response.getJSONArray("data");
                    // The whole array is logged with an indent of 2 spaces.
                    Log.wtf("response", jsonArray.toString(2));
                    for (int a = 0; a < jsonArray.length(); a++) {
                        // container is passed only for layout parameters, with attachToRoot false;
                        // the row is added to list_claims explicitly at the end of each iteration.
                        View view4 = inflater.inflate(R.layout.item_claims4, container, false);

                        if (DeviceInfo.isPropertyManager) {
                            view4.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                            // Capturing the row object per iteration makes each edit button open
                            // EditClaimStatus with its own claim.
                            JSONObject jsonClaims = jsonArray.getJSONObject(a);
                            view4.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        EditClaimStatus ecs = new EditClaimStatus(jsonClaims);
                                        HomeCommunity.home.loadFragment(ecs);
                                    } catch (Throwable e) {

                                    }
                                }
                            });
                        } else {
                            view4.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                        }

                        try {
                            // org.json returns the text "null" for a JSON null, so that text means
                            // no private title. The title then becomes the remark up to its first
                            // comma: "Leaking pipe, kitchen" gives "Leaking pipe". With no comma,
                            // substring(0, -1) throws, the catch logs it, and the title keeps the
                            // layout's default text.
                            if (("" + jsonArray.getJSONObject(a).getString("private_claim_title")).equalsIgnoreCase("null")) {
                                ((TextView) view4.findViewById(R.id.txt_title)).setText(("" + jsonArray.getJSONObject(a).getString("remark")).substring(0, ("" + jsonArray.getJSONObject(a).getString("remark")).indexOf(",")));
                            } else {
                                ((TextView) view4.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(a).getString("private_claim_title"));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // The subtitle is the remark after the first comma, trimmed: "Leaking
                        // pipe, kitchen" gives "kitchen". With no comma, indexOf returns -1, so
                        // the substring starts at 0 and the whole remark is used. The unit view is
                        // filled but hidden, and the unit is shown inside the created-by line
                        // instead.
                        try {
                            ((TextView) view4.findViewById(R.id.txt_title2)).setText(("" + jsonArray.getJSONObject(a).getString("remark")).substring(("" + jsonArray.getJSONObject(a).getString("remark")).indexOf(",") + 1).trim());
                            ((TextView) view4.findViewById(R.id.txt_unit)).setText(("" + jsonArray.getJSONObject(a).getString("residence_unit")).trim());
                            ((TextView) view4.findViewById(R.id.txt_unit)).setVisibility(View.GONE);
                            ((TextView) view4.findViewById(R.id.txt_createdby)).setText((getString(R.string.created_by) + " " + jsonArray.getJSONObject(a).getString("created_by")).trim() + " (Unit: " + jsonArray.getJSONObject(a).getString("residence_unit") + ")");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {
                            // created_at is an object whose date field is parsed as yyyy-MM-dd
                            // HH:mm:ss. A saved time-format value of "0" selects 12-hour output
                            // with AM/PM; any other value selects 24-hour output.
                            String input = jsonArray.getJSONObject(a).getJSONObject("created_at").getString("date");
                            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                                ((TextView) view4.findViewById(R.id.txt_desc)).setText("" + Utils.changeTime(getActivity(), input, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a "));
                            } else {
                                ((TextView) view4.findViewById(R.id.txt_desc)).setText("" + Utils.changeTime(getActivity(), input, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm"));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        ((TextView) view4.findViewById(R.id.txt_desc)).setLines(1);
                        // Status "0" means pending, "1" in progress and "2" completed, each with
                        // its own text colour. A completed claim with verification "1" adds the
                        // verified label. Any other status keeps the layout's default text, and a
                        // missing status key throws into the outer catch.
                        if (("" + jsonArray.getJSONObject(a).getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view4.findViewById(R.id.txt_status)).setText(R.string.pending);
                            ((TextView) view4.findViewById(R.id.txt_status)).setTextColor(0xffff0101);
                        }

                        if (("" + jsonArray.getJSONObject(a).getString("status")).equalsIgnoreCase("1")) {
                            ((TextView) view4.findViewById(R.id.txt_status)).setText(R.string.in_progress);
                            ((TextView) view4.findViewById(R.id.txt_status)).setTextColor(0xffC9BB01);
                        }
                        if (("" + jsonArray.getJSONObject(a).getString("status")).equalsIgnoreCase("2")) {
                            if (("" + jsonArray.getJSONObject(a).getString("verification")).equalsIgnoreCase("1")) {
                                ((TextView) view4.findViewById(R.id.txt_status)).setText(getString(R.string.completed) + " & " + getString(R.string.verified));
                            } else {
                                ((TextView) view4.findViewById(R.id.txt_status)).setText(R.string.completed);
                            }
                            ((TextView) view4.findViewById(R.id.txt_status)).setTextColor(0xff03D731);
                        }

                        // The logo placeholder shows until the image loads. A missing image_url
                        // key throws into the outer catch and stops the loop.
                        Picasso.with(getContext()).load("" + jsonArray.getJSONObject(a).getString("image_url")).placeholder(R.drawable.my_mooban_logo_small)
                                .into(((ImageView) view4.findViewById(R.id.img_claims)));
                        // The loop counter is copied into an effectively final local, so the click
                        // lambda can capture it.
                        int index = a;

                        view4.setOnClickListener((View.OnClickListener) ((View view2) -> {
                            // The detail screen receives the whole row as a JSON string plus
                            // type_id, so it needs no second request.
                            String data = jsonArray.optJSONObject(index).toString();
                            Intent i = new Intent(getContext(), ClaimDetailActivity.class);
                            i.putExtra("data", data);
                            i.putExtra("type_id", type_id);
                            getActivity().startActivity(i);
                        }));

                        ((LinearLayout) view.findViewById(R.id.list_claims)).addView(view4);
                    }

                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (type_id.equalsIgnoreCase("1")) {
                }
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedWithFailed(JSONObject response) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String response) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                try {
                    JSONObject object = new JSONObject(response);
                    Log.wtf("robinsss", object.get("message").toString());
                    if (object.get("http_code").toString().equals("500")) {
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
        }, false, true);
    }

    /**
     * Builds the same claim rows as loadFacilityClaim, with these differences: it always queries
     * residence_id with type_id=1; it sends only the token and language headers; it does not clear
     * list_claims first; it sets no image placeholder; and a string failure only stops the
     * spinner.
     */
    public void loadFacilityClaimOld() {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        String serviceURL = DeviceInfo.SERVER + "/maintenances?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&type_id=1";

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, serviceURL, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("data");

                    for (int a = 0; a < jsonArray.length(); a++) {
                        View view4 = inflater.inflate(R.layout.item_claims4, container, false);

                        if (DeviceInfo.isPropertyManager) {
                            view4.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                            JSONObject jsonClaims = jsonArray.getJSONObject(a);
                            view4.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        EditClaimStatus ecs = new EditClaimStatus(jsonClaims);
                                        HomeCommunity.home.loadFragment(ecs);
                                    } catch (Throwable e) {

                                    }
                                }
                            });
                        } else {
                            view4.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                        }

                        try {
                            if (("" + jsonArray.getJSONObject(a).getString("private_claim_title")).equalsIgnoreCase("null")) {
                                ((TextView) view4.findViewById(R.id.txt_title)).setText(("" + jsonArray.getJSONObject(a).getString("remark")).substring(0, ("" + jsonArray.getJSONObject(a).getString("remark")).indexOf(",")));
                            } else {
                                ((TextView) view4.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(a).getString("private_claim_title"));
                            }
                        } catch (Throwable e) {

                        }

                        try {
                            // When splitting the remark throws, the subtitle falls back to the
                            // full remark text.
                            try {
                                ((TextView) view4.findViewById(R.id.txt_title2)).setText(("" + jsonArray.getJSONObject(a).getString("remark")).substring(("" + jsonArray.getJSONObject(a).getString("remark")).indexOf(",") + 1).trim());
                            } catch (Throwable e) {
                                ((TextView) view4.findViewById(R.id.txt_title2)).setText("" + jsonArray.getJSONObject(a).getString("remark"));
                            }

                            ((TextView) view4.findViewById(R.id.txt_unit)).setText(("" + jsonArray.getJSONObject(a).getString("residence_unit")).trim());
                            ((TextView) view4.findViewById(R.id.txt_unit)).setVisibility(View.GONE);
                            ((TextView) view4.findViewById(R.id.txt_createdby)).setText((getString(R.string.created_by) + " " + jsonArray.getJSONObject(a).getString("created_by")).trim() + " (Unit: " + jsonArray.getJSONObject(a).getString("residence_unit") + ")");
                        } catch (Throwable e) {

                        }

                        try {
                            String input = jsonArray.getJSONObject(a).getJSONObject("created_at").getString("date");
                            if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                                ((TextView) view4.findViewById(R.id.txt_desc)).setText("" + Utils.changeTime(getActivity(), input, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a "));
                            } else {
                                ((TextView) view4.findViewById(R.id.txt_desc)).setText("" + Utils.changeTime(getActivity(), input, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm "));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        ((TextView) view4.findViewById(R.id.txt_desc)).setLines(1);
                        if (("" + jsonArray.getJSONObject(a).getString("status")).equalsIgnoreCase("0")) {
                            ((TextView) view4.findViewById(R.id.txt_status)).setText(R.string.pending);
                            ((TextView) view4.findViewById(R.id.txt_status)).setTextColor(0xffff0101);
                        }

                        if (("" + jsonArray.getJSONObject(a).getString("status")).equalsIgnoreCase("1")) {
                            ((TextView) view4.findViewById(R.id.txt_status)).setText(R.string.in_progress);
                            ((TextView) view4.findViewById(R.id.txt_status)).setTextColor(0xffC9BB01);
                        }
                        if (("" + jsonArray.getJSONObject(a).getString("status")).equalsIgnoreCase("2")) {
                            if (("" + jsonArray.getJSONObject(a).getString("verification")).equalsIgnoreCase("1")) {
                                ((TextView) view4.findViewById(R.id.txt_status)).setText(getString(R.string.completed) + " & " + getString(R.string.verified));
                            } else {
                                ((TextView) view4.findViewById(R.id.txt_status)).setText(R.string.completed);
                            }
                            ((TextView) view4.findViewById(R.id.txt_status)).setTextColor(0xff03D731);
                        }

                        // Without a placeholder, the row's image view keeps its layout content
                        // until Picasso finishes.
                        Picasso.with(getContext()).load("" + jsonArray.getJSONObject(a).getString("image_url"))
                                .into(((ImageView) view4.findViewById(R.id.img_claims)));
                        int index = a;
                        view4.setOnClickListener(view2 -> {
                            String data = jsonArray.optJSONObject(index).toString();
                            Intent i = new Intent(getContext(), ClaimDetailActivity.class);
                            i.putExtra("data", data);
                            i.putExtra("type_id", type_id);
                            getActivity().startActivity(i);
                        });

                        ((LinearLayout) view.findViewById(R.id.list_claims)).addView(view4);
                    }
                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedWithFailed(JSONObject response) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String response) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }
        }, false, true);
    }

    /**
     * postParam is built from the fields before the stored values are wiped. The wipe covers the
     * saved credentials, user, residence, address, owner and tenant ids, and the PIN. ACCESS_TOKEN
     * is not among the wiped keys, so the remove-device request below still carries the bearer
     * token.
     */
    public void clearDeviceID() {

        Map<String, String> postParam = new HashMap<>();
        postParam.put("package_name", packageName);
        postParam.put("device_id", deviceID);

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
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, postParam, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                try {

                    // A success toast appears only when the body reports http_code 200; all
                    // failure callbacks do nothing.
                    if (response.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            @Override
            public void completedWithFailed(JSONObject response) {
            }

            @Override
            public void completedWithFailed(String response) {
            }
        }, false, true);
    }

    /**
     * On Android M and later, storage permissions are requested if either one is missing, and the
     * answer comes back with request code REQUEST. Older versions, or permissions that are already
     * granted, go straight to the camera.
     */
    private void checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (!hasPermissions(getContext(), PERMISSIONS)) {
                ActivityCompat.requestPermissions((Activity) getContext(), PERMISSIONS, REQUEST );
            } else {
                dispatchTakePictureIntent();
            }
        } else {
            dispatchTakePictureIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, is checked. If it is denied, checkPermission
        // runs again and asks again.
        switch (requestCode) {
            case REQUEST:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    dispatchTakePictureIntent();
                } else {
                    //Code for deny
                    checkPermission();

                }
                break;
        }
    }

    /**
     * Runs only if an activity can handle the capture intent. It creates a file, turns it into a
     * content URI whose authority is the package name plus ".fileprovider" (this must match the
     * app's FileProvider), and asks the camera to write the full image there. The result returns
     * with REQUEST_IMAGE_CAPTURE.
     */
    public void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(claim.getActivity().getPackageManager()) != null) {

            // Create the File where the photo should go
            try {
                // When createImageFile throws, photoFile keeps whatever it held before; it is null
                // on first use, and then no camera is started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(claim.getActivity(),
                        claim.getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * The file is named "PNG_" plus a yyyyMMdd_HHmmss stamp, a random suffix added by
     * createTempFile, and ".png". It lives in the app-specific Pictures directory. Its absolute
     * path goes to currentPhotoPath for setPic.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        // Save a file: path for use with ACTION_VIEW intents
        currentPhotoPath = mFile.getAbsolutePath();
        return mFile;
    }


    /**
     * Builds dcim/MyRecipes under the external storage root when storage is mounted. mkdirs
     * returning false is accepted if the directory already exists. The method returns null when
     * the directory can't be created or storage isn't mounted.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = new File(Environment.getExternalStorageDirectory() + "/dcim/MyRecipes");
            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }
        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    /**
     * First decodes only the bounds to read the photo size, then decodes with a sample size chosen
     * for a 300x200 target. For a 4000x3000 photo, 4000/300=13 and 3000/200=15; the smaller, 13,
     * is used, and the decoder rounds it down to the power of two 8. A 200x100 photo gives 0,
     * which is raised to 1.
     */
    private void setPic() {
        // Get the dimensions of the View
        int targetW = 300;
        int targetH = 200;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.max(1, Math.min(photoW / targetW, photoH / targetH));

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        // The Base64 data URI is placed in the shared Utils.facilityPath for other screens, and
        // DialogCheckPicture is then shown with the full-size file path.
        photoBase64 = encodeToBase64(bitmap);

        Utils.facilityPath = photoBase64;

        new DialogCheckPicture(getActivity(), currentPhotoPath).show();
    }

    /**
     * Scales to exactly 350x350, ignoring aspect ratio, and encodes as PNG, a lossless format that
     * ignores the quality argument. Base64.DEFAULT breaks lines every 76 characters, so the
     * newlines are stripped to keep the data URI on one line.
     */
    public String encodeToBase64(Bitmap bitmap) {
        bitmap = Bitmap.createScaledBitmap(bitmap, 350, 350, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        Log.e("LOOK", encodedImage);
        return "data:image/png;base64," + encodedImage.replace(" ", "").replace("\n", "");
    }


    /**
     * The pick result returns with SELECT_PHOTO. onActivityResultDialog decodes a picked URI for
     * any RESULT_OK that is not a camera capture.
     */
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Without EXTRA_OUTPUT, the camera returns only a small thumbnail in the result intent rather
     * than writing a file.
     */
    private void dispatchTakePictureIntentV1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * A JPEG variant of createImageFile. It stores its path in mCurrentPhotoPath rather than
     * currentPhotoPath, so setPic does not see it.
     */
    private File createImageFile2() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Handles pictures for the remark dialog held in Utils.mRemarkDialog, which must be showing
     * when this is called. A camera capture is reloaded from photoFile and fitted within 480x780.
     * Any other OK result is treated as a gallery pick and fitted within 380x680. Both show the
     * bitmap in the dialog and store its Base64 form for verifyRemark.
     */
    public void onActivityResultDialog(int requestCode, int resultCode, Intent data) {
        ExifInterface ei = null;
        String TAG = "robin";

        Log.e(TAG, "onActivityResult............");
        // RESULT_OK is a static constant reached through the activity instance, so this is the
        // same as comparing with Activity.RESULT_OK.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {
                Bitmap bitmap =
                        MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                                FileProvider.getUriForFile(
                                        getActivity(),
                                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                                        photoFile));
                try {
                    Log.e(TAG, "" + photoFile.getAbsolutePath());
                    // An EXIF read that fails with IOException leaves ei null, and the bitmap is
                    // then kept unrotated.
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (ei != null) {
                    // A missing orientation tag yields ORIENTATION_UNDEFINED, which is passed to
                    // Utils.rotateBitmap like any other value.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    bitmap = Utils.rotateBitmap(bitmap, orientation);
                }

                int maxWidth = 480;
                int maxHeight = 780;
                currentBitmap2 = Utils.getResizedBitmap(bitmap, maxWidth, maxHeight);
                ImageView images_upload = Utils.mRemarkDialog.findViewById(R.id.images_upload);

                images_upload.setImageBitmap(currentBitmap2);
                currentBase64Bitmap2 = Utils.bitmapToBase64String(currentBitmap2);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }

        if (resultCode == getActivity().RESULT_OK) {
            try {
                // data must carry a URI here. A null intent or URI throws into the outer catch,
                // and the stored picture is left unchanged.
                Uri myuri = data.getData();
                InputStream inputStream = getActivity().getContentResolver().openInputStream(myuri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                try {
                    Log.e("robin", "" + myuri);
                    // The EXIF data is read from the file path that Utils resolves from the
                    // content URI. Exceptions other than IOException reach the outer catch, and
                    // the whole pick is then dropped.
                    ei = new ExifInterface(Utils.getRealPathFromURIPath(myuri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (ei != null) {
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    bitmap = Utils.rotateBitmap(bitmap, orientation);
                }
                int maxWidth = 380;
                int maxHeight = 680;
                currentBitmap2 = Utils.getResizedBitmap(bitmap, maxWidth, maxHeight);
                ImageView images_upload = Utils.mRemarkDialog.findViewById(R.id.images_upload);
                images_upload.setImageBitmap(currentBitmap2);
                currentBase64Bitmap2 = Utils.bitmapToBase64String(currentBitmap2);

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Posts the verification status, the remark text from the dialog and the chosen picture to
     * /maintenances/verify/ followed by the id, as form data. It sends only after a picture has
     * been stored; otherwise it shows a toast. Any throwable, such as a missing dialog, ends the
     * method with no message.
     */
    public void verifyRemark(Context context, String status, String maintenance_id) {
        try {
            Map<String, String> postParam = new HashMap<>();
            postParam.put("verification", "" + status);
            // Prefixing "" turns the Editable returned by getText into its plain text.
            postParam.put("verification_remark", "" + ((EditText) Utils.mRemarkDialog.findViewById(R.id.input_desc)).getText());

            if (!currentBase64Bitmap2.equalsIgnoreCase("")) {

                postParam.put("verification_image", "" + currentBase64Bitmap2);

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/maintenances/verify/" + maintenance_id, headers, postParam, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject response) {

                        try {
                            // http_code is compared as text, so a numeric 200 and a string "200"
                            // both count as success, because getString converts numbers. On
                            // success, the dialog callback resets MyFacilities2.tabid to 0 and
                            // loads that fragment.
                            if (("" + response.getString("http_code")).equalsIgnoreCase("200")) {
                                Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                    @Override
                                    public void getPosition(int position, String msg) {
                                        MyFacilities2.tabid = 0;
                                        HomeCommunity.home.loadFragment(new MyFacilities2());
                                    }
                                });
                            } else {
                                // Any other code shows a fixed error alert. Failure callbacks are
                                // left empty, so transport errors show nothing here.
                                Utils.showAlert(getActivity(), "Error Submission");
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject response) {

                    }

                    @Override
                    public void completedWithFailed(String response) {

                    }
                }, true, true);


            } else {

                Toast.makeText(getContext(),"Please select a images",Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String TAG = "robin";
        Log.e(TAG, "FClaim onActivityResult.................");
        // Only a successful camera capture goes on to setPic. Every other result, including a
        // cancelled capture and SELECT_PHOTO, shows the toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            setPic();
        }else{
            Toast.makeText(getContext(),"gagal",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when below Android M, when context or permissions is null, or when all listed
     * permissions are granted. It returns false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
