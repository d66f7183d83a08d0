/*
 * Shows one claim whose JSON text arrives in the "data" extra: it fills the header fields, the
 * image grids, the status badge and a progress timeline. When the "type_id" extra is "2", it also
 * loads the comment list and lets the user post text with an optional picture. onCreate parses the
 * claim into the json field, which the send button and the picture dialogs later read for the
 * claim id. A picture goes through checkPermission, then the camera or the gallery picker, then
 * onActivityResult and a preview dialog that fills photoBase64, and finally sendMessage. That last
 * step posts the comment and reloads the list. photoBase64 and currentPhotoPath are shared across
 * these steps and are cleared after a successful post or when the preview is cancelled.
 */
package com.solnevex.community.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solnevex.community.R;
import com.solnevex.community.adapter.CommentAdapter;
import com.solnevex.community.adapter.ImageAdapter;
import com.solnevex.community.adapter.MyGridView;
import com.solnevex.community.adapter.newUIAdapter.claim.ImageClaimAdapter;
import com.solnevex.community.databinding.ActivityClaimDetailBinding;
import com.solnevex.community.dialog.DialogCheckPicture;
import com.solnevex.community.dialog.DialogPicture;
import com.solnevex.community.model.repository.CommentRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.miriria.base.JApplication;
import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimDetailActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate. It serves as both the Context for requests and the
     * Activity whose inflater builds the timeline rows.
     */
    Activity context;
    /**
     * Taken from the "type_id" extra. The value "2" selects the private layout with comments, and
     * any other value selects the public layout with the facility row.
     */
    public String type_id;
    /**
     * Holds the confirmed picture as a data URI string. When it is empty, sendMessage posts text
     * only. It is reset to empty after a successful post or when the preview dialog is cancelled.
     */
    String photoBase64 = "";

    /**
     * Root of the bound layout, so findViewById on it reaches the same views that mBinding
     * exposes.
     */
    View dialog;
    ActivityClaimDetailBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and sets it as the content view, so this must run
        // before any mBinding or dialog lookup.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_claim_detail);
        dialog = mBinding.getRoot();
        context = ClaimDetailActivity.this;
        try {
            // Everything up to the matching catch shares one try. A missing extra, a missing key
            // or a null action bar therefore logs the error and skips every remaining step of this
            // block. The timeline section after the catch still runs.
            getSupportActionBar().hide();
            // The "data" extra must be JSON object text. The parsed object replaces the field's
            // empty default and is what every later handler reads.
            json = new JSONObject(getIntent().getStringExtra("data"));
            Log.e("wesley", "claim\n" + json);
            type_id = getIntent().getStringExtra("type_id");

            // equalsIgnoreCase is called on the extra itself, so callers must always supply
            // "type_id". Private claims show the comment views, hide the facility row and fetch
            // comments without scrolling.
            if (type_id.equalsIgnoreCase("2")) {
                String id = json.getString("id");
                mBinding.headerTitle.setText("" + getString(R.string.private_claim));
                mBinding.txtTitle.setText("" + getString(R.string.private_claim));
                mBinding.labelComment.setVisibility(View.VISIBLE);
                mBinding.listComment.setVisibility(View.VISIBLE);
                mBinding.commentSection.setVisibility(View.VISIBLE);
                mBinding.selectFacility.setVisibility(View.GONE);
                getCommentList(id, false);
            } else {
                mBinding.commentSection.setVisibility(View.GONE);
                mBinding.selectFacility.setVisibility(View.VISIBLE);
                mBinding.txtTitle.setText("" + getString(R.string.my_claim_public));
            }

            // A stored time-format value of "0" selects 12-hour output with am/pm; any other value
            // selects 24-hour output. For example, 14:05 prints as 02:05 PM in the first case and
            // 14:05 in the second. A created_at made of all zeros is treated as no appointment and
            // shows N/A.
            if (JTools.loadData(DeviceInfo.CONST_T_format, context).equalsIgnoreCase("0")) {
                if (json.getJSONObject("created_at").getString("date").equalsIgnoreCase("0000-00-00 00:00:00")) {
                    ((TextView) dialog.findViewById(R.id.input_appointment_date)).setText("Appointment Date: N/A");
                } else {
                    ((TextView) dialog.findViewById(R.id.input_appointment_date)).setText("Appointment Date:" + "\n" + Utils.changeTime(ClaimDetailActivity.this, "" + json.getJSONObject("created_at").getString("date"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a"));
                }
                ((TextView) dialog.findViewById(R.id.input_datetime)).setText("Created Date:\n" + Utils.changeTime(ClaimDetailActivity.this, "" + json.getJSONObject("created_at_true").getString("date"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a"));

            } else {
                if (json.getJSONObject("created_at").getString("date").equalsIgnoreCase("0000-00-00 00:00:00")) {
                    ((TextView) dialog.findViewById(R.id.input_appointment_date)).setText("Appointment Date: N/A");
                } else {
                    ((TextView) dialog.findViewById(R.id.input_appointment_date)).setText("Appointment Date:" + "\n" + Utils.changeTime(ClaimDetailActivity.this, "" + json.getJSONObject("created_at").getString("date"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm"));
                }
                ((TextView) dialog.findViewById(R.id.input_datetime)).setText("Created At:\n" + Utils.changeTime(ClaimDetailActivity.this, "" + json.getJSONObject("created_at_true").getString("date"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm"));
            }

            // optString turns a JSON null into the text "null", so this branch runs when the title
            // key exists but holds null. The title then comes from the remark: the text before the
            // first comma is the title, and the trimmed rest is the description. For example,
            // "Leak, under sink" gives "Leak" and "under sink". With no comma, indexOf returns -1
            // and substring throws, so the catch puts the whole remark into the description.
            if (json.has("private_claim_title") && ("" + json.optString("private_claim_title")).equalsIgnoreCase("null")) {
                try {
                    ((TextView) dialog.findViewById(R.id.input_title)).setText(("" + json.getString("remark")).substring(0, ("" + json.getString("remark")).indexOf(",")));
                    ((TextView) dialog.findViewById(R.id.input_desc)).setText(("" + json.getString("remark")).substring(("" + json.getString("remark")).indexOf(",") + 1).trim());
                } catch (Throwable e) {
                    ((TextView) dialog.findViewById(R.id.input_desc)).setText("" + json.getString("remark"));
                }
            } else {
                ((TextView) dialog.findViewById(R.id.input_title)).setText("" + json.getString("private_claim_title"));
                ((TextView) dialog.findViewById(R.id.input_desc)).setText("" + json.getString("remark"));
            }

            // The unit number row is hidden for every claim type.
            mBinding.llUnitNo.setVisibility(View.GONE);
            // Property managers also see the creator's mobile number on a second line.
            if (DeviceInfo.isPropertyManager) {
                mBinding.inputCreatedby.setText(" " + json.getString("created_by") + "\n" + json.getString("creator_mobile_no"));
            } else {
                mBinding.inputCreatedby.setText(" " + json.getString("created_by"));

            }

            // Looks up the facility name asynchronously from entity_id. The name is filled in and
            // the row made visible only when the request succeeds; a failure leaves both
            // untouched.
            getFacilityEntity(context, dialog.findViewById(R.id.select_facility), ((TextView) dialog.findViewById(R.id.input_facility)), json.getString("entity_id"));

            MyGridView gridView = dialog.findViewById(R.id.gridView1);
            ArrayList<String> imageURL = new ArrayList<>();
            // image_urls must be present. The same URL list feeds both the old grid and the
            // RecyclerView below, so an index in either one maps to the same picture.
            JSONArray imagelist = json.getJSONArray("image_urls");
            for (int x = 0; x < imagelist.length(); x++) {
                imageURL.add("" + imagelist.getString(x));
            }

            // Tapping grid cell i opens the URL at index i of imageURL in the shared image viewer.
            gridView.setAdapter(new ImageAdapter(context, imageURL, ""));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Utils.showImages(context, imageURL.get(i), true);
                }
            });

            // The same URLs also fill a three-column RecyclerView, whose taps open the tapped path
            // in a DialogPicture.
            ImageClaimAdapter adapter = new ImageClaimAdapter(imageURL);
            adapter.setAdapterListener(imagePath -> {
                DialogPicture dialog = new DialogPicture(ClaimDetailActivity.this, imagePath);
                dialog.show();
            });

            mBinding.listPicture.setAdapter(adapter);
            mBinding.listPicture.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

            // Status 0 maps to pending on red, 1 to in progress on yellow, and 2 to completed on
            // green. Any other value leaves the badge as the layout defines it.
            if (json.getInt("status") == 0) {
                mBinding.status.setText(R.string.pending);
                mBinding.status.setBackgroundResource(R.drawable.rounded_button_red_background);
            } else if (json.getInt("status") == 1) {
                mBinding.status.setText(R.string.in_progress);
                mBinding.status.setBackgroundResource(R.drawable.rounded_button_yellow_background);
            } else if (json.getInt("status") == 2) {
                mBinding.status.setText(getString(R.string.completed));
                mBinding.status.setBackgroundResource(R.drawable.rounded_button_green_background);
            }

            // A verification value of 1 overrides the badge with verified on green whatever the
            // status. optInt returns 0 for a missing key, so there is then no override.
            if (json.optInt("verification") == 1) {
                mBinding.status.setText(getString(R.string.verified_capitlal));
                mBinding.status.setBackgroundResource(R.drawable.rounded_button_green_background);
            }
        } catch (Throwable e) {
            Log.d("error_parsing", e.getMessage());
        }
        // Builds the progress timeline, one inflated row per maintenance_progress entry, appended
        // in order to status_list.
        JSONArray list = null;

        {
            try {
                // If maintenance_progress is missing or is not an array, the catch builds a single
                // entry from the claim's own fields when status is 1 or 2. For status 0 the list
                // stays null.
                list = json.getJSONArray("maintenance_progress");
            } catch (Throwable e) {
                try {
                    Log.e("wesley", "catch error");
                    e.printStackTrace();
                    if (("" + json.getInt("status")).equalsIgnoreCase("1") || ("" + json.getInt("status")).equalsIgnoreCase("2")) {
                        list = new JSONArray();
                        JSONObject l = new JSONObject();
                        l.put("id", 0);
                        l.put("maintenance", 0);
                        l.put("remark", "");
                        l.put("created_by", "" + json.getString("created_by"));
                        l.put("status", "" + json.getString("status"));
                        l.put("created_at", json.getJSONObject("created_at"));
                        l.put("updated_at", json.getString("updated_at"));
                        // In org.json, putting a null value removes the key. The synthetic entry
                        // therefore has no image_maintenance_progress, and optJSONArray later
                        // returns null for it.
                        l.put("image_maintenance_progress", null);
                        list.put(l);
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // A null list makes length() throw, and the outer catch then hides the whole
                // show_status section. An empty array for status 1 or 2 is replaced by the same
                // single synthetic entry built above.
                if (list.length() == 0) {
                    if (("" + json.getInt("status")).equalsIgnoreCase("1") || ("" + json.getInt("status")).equalsIgnoreCase("2")) {
                        try {
                            list = new JSONArray();
                            JSONObject l = new JSONObject();
                            l.put("id", 0);
                            l.put("maintenance", 0);
                            l.put("remark", "");
                            l.put("created_by", "" + json.getString("created_by"));
                            l.put("status", "" + json.getString("status"));
                            l.put("created_at", json.getJSONObject("created_at"));
                            l.put("updated_at", json.getString("updated_at"));
                            l.put("image_maintenance_progress", null);
                            list.put(l);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                for (int a = 0; a < list.length(); a++) {
                    JSONObject status = list.getJSONObject(a);
                    // Inflating with attach set to false gives the row the container's layout
                    // params without adding it yet. It is added only after all its fields are set.
                    View view = context.getLayoutInflater().inflate(R.layout.item_claims5, ((LinearLayout) dialog.findViewById(R.id.status_list)), false);
                    String time;
                    // Same stored format setting as the header, but only the time part is
                    // reformatted for each row.
                    if (JTools.loadData(DeviceInfo.CONST_T_format, context).equalsIgnoreCase("0")) {
                        time = "hh:mm a";
                    } else {
                        time = "HH:mm";
                    }
                    // A zeroed created_at falls back to updated_at. In both branches the date
                    // shown is the raw text before the first space, and only the time goes through
                    // Utils.changeTime.
                    if (status.getJSONObject("created_at").getString("date").equalsIgnoreCase("0000-00-00 00:00:00")) {
                        ((TextView) view.findViewById(R.id.txt_date)).setText(context.getString(R.string.date) + ": " + ("" + status.getString("updated_at")).split(" ")[0]);
                        ((TextView) view.findViewById(R.id.txt_time)).setText(context.getString(R.string.time) + ": " + Utils.changeTime(context, "" + status.getString("updated_at"), "yyyy-MM-dd HH:mm:ss", time));
                    } else {
                        ((TextView) view.findViewById(R.id.txt_date)).setText(context.getString(R.string.date) + ": " + ("" + status.getJSONObject("created_at").getString("date")).split(" ")[0]);
                        ((TextView) view.findViewById(R.id.txt_time)).setText(context.getString(R.string.time) + ": " + Utils.changeTime(context, "" + status.getJSONObject("created_at").getString("date"), "yyyy-MM-dd HH:mm:ss", time));
                    }

                    // For a completed claim (status 2), every row except the last reads in
                    // progress and the last reads completed. For example, three entries give in
                    // progress, in progress, completed. For any other status every row reads in
                    // progress and the verify buttons are hidden.
                    if (("" + json.getInt("status")).equalsIgnoreCase("2")) {
                        if (a < list.length() - 1) {
                            ((TextView) view.findViewById(R.id.txt_title)).setText(Html.fromHtml("Status: <font color='#c9bb01'>" + context.getString(R.string.in_progress) + "</font> "));
                            view.findViewById(R.id.show_veriornot).setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.txt_title)).setText(Html.fromHtml("Status: <font color='#03d731'>" + context.getString(R.string.completed) + "</font>  "));
                            try {
                                // getString throws when verification is absent. Control then jumps
                                // to the catch below, and the verify buttons get no click
                                // listeners. A value of "1" adds verified to the label and hides
                                // the buttons; any other value shows them.
                                if (("" + json.getString("verification")).equalsIgnoreCase("1")) {
                                    ((TextView) view.findViewById(R.id.txt_title)).setText(Html.fromHtml("Status: <font color='#03d731'>" + context.getString(R.string.completed) + " & " + context.getString(R.string.verified) + "</font>  "));
                                    view.findViewById(R.id.show_veriornot).setVisibility(View.GONE);
                                } else {
                                    try {
                                        view.findViewById(R.id.show_veriornot).setVisibility(View.VISIBLE);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        view.findViewById(R.id.show_veriornot).setVisibility(View.GONE);
                                    }
                                }

                                // Sends verification code "1" for this claim id. The result
                                // callback is empty, so the screen does not change after the call.
                                view.findViewById(R.id.btn_verified).setOnClickListener(v1 -> {
                                    try {
                                        Utils.verifiedFix(context, "1", "" + json.getString("id"), (code, message) -> {
                                        });
                                    } catch (Throwable e) {
                                    }
                                });
                                // finish() only schedules the activity to close, so the
                                // verifiedFix2 call with code "2" on the next line still runs.
                                view.findViewById(R.id.btn_notverify).setOnClickListener(v2 -> {
                                    try {
                                        finish();
                                        Utils.verifiedFix2(context, "2", "" + json.getString("id"), (code, message) -> {
                                        });
                                    } catch (Throwable e) {
                                    }
                                });
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }


                        }
                    } else {
                        ((TextView) view.findViewById(R.id.txt_title)).setText(Html.fromHtml("Status: <font color='#c9bb01'>" + context.getString(R.string.in_progress) + "</font> "));
                        view.findViewById(R.id.show_veriornot).setVisibility(View.GONE);

                    }
                    try {
                        // The claim-level verification_remark is added as a second line only when
                        // the key exists and is not JSON null. Any error falls back to the plain
                        // remark.
                        if (json.isNull("verification_remark")) {
                            ((TextView) view.findViewById(R.id.txt_remarks)).setText("Remarks: " + status.getString("remark"));
                        } else {
                            ((TextView) view.findViewById(R.id.txt_remarks)).setText("Remarks: " + status.getString("remark") + "\nVerified Remark: " + json.getString("verification_remark"));
                        }
                    } catch (Throwable e) {
                        ((TextView) view.findViewById(R.id.txt_remarks)).setText("Remarks: " + status.getString("remark"));
                    }
                    try {
                        MyGridView GV_riv_photos = view.findViewById(R.id.gridView2);
                        ArrayList<String> adapter_list = new ArrayList<>();

                        // optJSONArray returns null for a missing key or a non-array value, which
                        // leaves that row with no progress photos.
                        JSONArray img = status.optJSONArray("image_maintenance_progress");
                        if (img != null) {
                            for (int i = 0; i < img.length(); i++) {
                                adapter_list.add("" + img.getString(i));
                            }
                        }

                        try {
                            // The claim-level verification photo is appended to each row's photo
                            // list whenever its text is not "null". getString throws when the key
                            // is absent, and the catch then skips it.
                            if (!("" + json.getString("image_maintenance_verification")).equalsIgnoreCase("null")) {
                                adapter_list.add("" + json.getString("image_maintenance_verification"));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Each row gets its own list, so a tap at index i opens the photo at the
                        // same index of that row's list.
                        GV_riv_photos.setAdapter(new ImageAdapter(context, adapter_list, ""));
                        GV_riv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Utils.showImages(context, adapter_list.get(i), true);
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    ((LinearLayout) dialog.findViewById(R.id.status_list)).addView(view);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any error while building rows hides the whole timeline section, including rows
                // already added.
                dialog.findViewById(R.id.show_status).setVisibility(View.GONE);
            }
        }

        // Both picture buttons store their source in selectCaptureId before the permission check.
        // checkRequestSelected reads it later, possibly from the permission callback, to choose
        // between the camera and the gallery.
        mBinding.sendPicture.setOnClickListener(view -> {
            selectCaptureId = REQUEST_IMAGE_CAPTURE;
            checkPermission();
        });

        mBinding.btnBack.setOnClickListener(vi -> finish());
        mBinding.sendImageFromGallery.setOnClickListener(view -> {
            selectCaptureId = REQUEST_SELECT_IMAGE;
            checkPermission();
        });
        // Sends the typed text together with whatever photoBase64 holds. If parsing failed,
        // optString on the empty default object yields "".
        mBinding.sendMessage.setOnClickListener(view -> {
            sendMessage(json.optString("id"), ((EditText) dialog.findViewById(R.id.message)).getText().toString());
        });
        mBinding.hideKeyboard.setOnClickListener(view -> {
            closeKeyboard();
        });
    }

    /**
     * Request codes for startActivityForResult. Each result is routed back by code in
     * onActivityResult, while REQUEST tags only the storage permission request.
     */
    static final int REQUEST_IMAGE_CAPTURE = 0x01;
    static final int REQUEST_SELECT_IMAGE = 0x02;
    private static final int REQUEST = 112;

    /**
     * On API 23 and above, a missing storage permission triggers a request, and the action resumes
     * only in onRequestPermissionsResult. Below API 23, permissions are granted at install, so the
     * action runs at once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

            if (!hasPermissions(getApplicationContext(), permissions)) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST);
            }else {
                checkRequestSelected();
            }
        } else {
            checkRequestSelected();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Only the first result, read storage, is checked. A denial shows a message and
            // does not ask again.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkRequestSelected();
            }else {
                Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any value other than REQUEST_IMAGE_CAPTURE, including the field's default of 0, opens the
     * gallery picker.
     */
    private void checkRequestSelected(){
        if (selectCaptureId == REQUEST_IMAGE_CAPTURE){
            dispatchTakePictureIntent();
        } else {
            Intent selectCapture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(selectCapture, REQUEST_SELECT_IMAGE);
        }
    }
    /**
     * Path of the file the camera writes into. It is set by createImageFile, read by
     * setPictureFromCamera once the camera returns, and cleared after a successful post.
     */
    String currentPhotoPath = "";
    private int selectCaptureId;
    /**
     * If no app can handle the capture intent, or the file cannot be created, the method simply
     * returns with no message. The FileProvider authority is the package name plus ".fileprovider"
     * and must match the provider declared for the app. The camera writes the full image to that
     * URI.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Creates the file in the app-specific Pictures directory. createTempFile adds a unique part
     * before ".png", so two captures in the same second still get distinct files. The absolute
     * path is stored in currentPhotoPath as a side effect.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  ".png",  storageDir);

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size. For example, a 4000×3000 photo gives min(4000/900, 3000/900) = min(4, 3) = 3.
     * BitmapFactory rounds this down to a power of two and decodes at half size. A photo under 900
     * pixels on either side gives 0, which max raises to 1, meaning full size.
     */
    private void setPictureFromCamera() {
        // Target size
        int targetW = 900;
        int targetH = 900;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.max(1, Math.min(photoW/targetW, photoH/targetH));

        // Decode the image file into a scaled-down Bitmap
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        // The bitmap is encoded only when the user confirms in the preview and types a message.
        // Cancelling clears photoBase64, so the next plain message carries no image.
        DialogCheckPicture dialog = new DialogCheckPicture(this, currentPhotoPath);
        dialog.setSendMessageListener(messageText -> {
            String id = json.optString("id");
            photoBase64 = encodeToBase64(bitmap);
            sendMessage(id, messageText);
        });
        dialog.setCancelDialogPictureListen(() -> {
            photoBase64 = "";
        });
        dialog.show();
    }

    /**
     * The picked content URI is decoded at full size. The stream is closed in finally even when
     * decoding throws. A FileNotFoundException from opening the URI propagates to
     * onActivityResult, which shows its message.
     */
    private void setImageFromGallery(@Nullable Intent data) throws FileNotFoundException {
        Uri uriImage = data.getData();
        InputStream inputStream = getContentResolver().openInputStream(uriImage);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        DialogCheckPicture dialog = new DialogCheckPicture(this, uriImage);
        dialog.setSendMessageListener(messageText -> {
            String id = json.optString("id");
            photoBase64 = encodeToBase64(bitmap);
            sendMessage(id, messageText);
        });
        dialog.setCancelDialogPictureListen(() -> {
            photoBase64 = "";
        });
        dialog.show();
    }

    /**
     * Scales to exactly 900×900 whatever the original aspect ratio. PNG is lossless, so the
     * quality value has no effect. Base64.DEFAULT inserts line breaks, which are stripped so the
     * data URI is a single unbroken string.
     */
    public String encodeToBase64(Bitmap image) {
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(image,900,900,true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        Log.e("LOOK", encodedImage);
        return "data:image/png;base64," + encodedImage.replace(" ", "").replace("\n", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            setPictureFromCamera();
        } else if (requestCode == REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                setImageFromGallery(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "gagal", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false at the first permission not granted. It returns true below API 23 or when
     * either argument is null, because the check is then skipped.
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

    /**
     * Static, so it needs no activity state, only the stored token and language for the headers.
     * It requests the facility by id, and only the JSON-object success path acts, setting the name
     * and showing the row. The array-success and both failure callbacks do nothing.
     */
    public static void getFacilityEntity(Context context, View viewTab, TextView textview, String id) {
        try {
            Map map = new HashMap<>();
            Map mheader = new HashMap<>();
            mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, context));
            mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, context));
            mheader.put("Accept", "application/json");
            mheader.put("Content-Type", "application/json");

            JRequest.getInstance().StringReqQueue(context, (byte) 0, DeviceInfo.SERVER + "/facilities/" + id, mheader, map, new JRequest.CompletedDataProcess() {

                @Override
                public void completedSuccess(JSONObject json) {
                    try {
                        textview.setText(json.getJSONObject("data").getString("name"));
                        viewTab.setVisibility(View.VISIBLE);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void completedSuccess(JSONArray jarray) {
                }

                @Override
                public void completedWithFailed(String string) {

                }

                @Override
                public void completedWithFailed(JSONObject jerror) {

                }
            }, false, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses strdate with the frm pattern and formats it with the to pattern in the default
     * locale. If the result starts with "00:00", every "00:00" in it becomes "12:00"; for example,
     * "00:00 AM" becomes "12:00 AM". A parse failure leaves _date null, so startsWith throws, the
     * outer catch absorbs it, and null is returned.
     */
    public String changeTime(String strdate, String frm, String to) {
        String _date = null;
        try {
            if (!strdate.equalsIgnoreCase("null") || strdate != null) {
                SimpleDateFormat formatter2 = new SimpleDateFormat(to);
                SimpleDateFormat formatter = new SimpleDateFormat(frm);
                try {
                    Date date = formatter.parse(strdate);
                    _date = formatter2.format(date);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (_date.startsWith("00:00")) {
                _date = _date.replaceAll("00:00", "12:00");
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return _date;
    }

    private void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        View view = this.getCurrentFocus();

        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {

            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager
                    = (InputMethodManager)
                    getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            manager
                    .hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
        }
    }

    /**
     * Gets the repository for this claim id and registers a callback. Each time the callback
     * delivers a list, it rebuilds the label, for example "Comment(3)", and replaces the adapter.
     * When isSend is true, it scrolls to the newest comment after layout; post defers the scroll
     * until the new items have been measured.
     */
    private void getCommentList(String maintenanceId, boolean isSend) {
        CommentRepository repository = CommentRepository.getInstance(context, maintenanceId);
        repository.setDataWrapper(commentList -> {

            String comment = "Comment(" + commentList.size() + ")";
            mBinding.commentLabel.setText(comment);
            CommentAdapter adapter = new CommentAdapter(commentList);
            adapter.setShowImageListener(imagePath -> {
                DialogPicture dialog = new DialogPicture(this, imagePath);
                dialog.show();
            });
            adapterCount = adapter.getItemCount();
            mBinding.listComment.setLayoutManager(new LinearLayoutManager(context));
            mBinding.listComment.setAdapter(adapter);
            if (isSend) {
                mBinding.scrollLayout.post(() -> {
                    mBinding.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                    mBinding.listComment.smoothScrollToPosition(commentList.size() - 1);
                });
            }
        });
    }

    int adapterCount;
    /**
     * Starts as an empty object so that handlers using optString get "" instead of a
     * NullPointerException if parsing in onCreate fails.
     */
    JSONObject json = new JSONObject();

    /**
     * Posts the comment as a JSON body containing the sender id from stored data, the claim id,
     * the text and, only when photoBase64 is non-empty, the image. The getHeaders override
     * supplies the bearer token and JSON headers. On success it reloads comments with scrolling,
     * sets the message field to a single space and clears both photo fields. On error it shows the
     * server's "errors" array as raw JSON text, or a fixed toast when there is no response body or
     * the body is not parseable.
     */
    private void sendMessage(String maintenanceId, String message) {
        Map mheader = new HashMap<>();
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, ClaimDetailActivity.this));
        mheader.put("Accept", "application/json");
        mheader.put("Content-Type", "application/json");

        JSONObject payload = new JSONObject();
        try {
            payload.put("sender_user_id", JTools.loadData(DeviceInfo.CONST_USER_ID, ClaimDetailActivity.this));
            payload.put("maintenance_id", maintenanceId);
            payload.put("text_comment", message);
            if (!photoBase64.isEmpty()) {
                payload.put("image", photoBase64);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, DeviceInfo.SERVER + "/private-claims/comments",
                payload, response -> {
            getCommentList(maintenanceId, true);
            mBinding.message.setText(" ");
            currentPhotoPath = "";
            photoBase64 = "";
            Toast.makeText(context, "Message was successfully added", Toast.LENGTH_SHORT).show();
        }, error -> {
            try {
                String body;
                // parse the response body with the appropriate encoding
                body = new String(error.networkResponse.data, "utf-8");
                JSONObject msg = new JSONObject(body);
                JSONArray errors = msg.getJSONArray("errors");
                Toast.makeText(ClaimDetailActivity.this, errors.toString(), Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
                e.printStackTrace();
                Toast.makeText(ClaimDetailActivity.this, "Message was not sent", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return mheader;
            }
        };
        // Added to the shared queue from the application context. Volley delivers both callbacks
        // on the main thread, so they can touch the views directly.
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(req);
    }
}
