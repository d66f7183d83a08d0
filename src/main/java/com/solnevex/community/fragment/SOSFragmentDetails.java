/*
 * Shows one SOS alert passed in an Intent, lets the user attach photos from the camera or gallery,
 * and submits a remark with the photos to the server. The Intent enters through the constructor
 * and is kept in the arguments bundle so onCreateView can read it back; its extras fill the text
 * fields and the image grid. Each picked photo is rotated by its EXIF orientation, resized, then
 * added to arrayList for the grid and, as Base64, to arrayListStr for upload. Submitting creates
 * or updates the SOS record first, and only after that succeeds sends one upload per Base64
 * string, ending with a dialog that returns to the SOS list.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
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
import com.solnevex.community.adapter.ImageAdapter;
import com.solnevex.community.adapter.MyGridView;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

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
import org.json.JSONObject;

public class SOSFragmentDetails extends Fragment {

    View view;
    public static String code = "";

    /**
     * Latest photo only; the lists below hold every photo picked on this instance.
     */
    public Bitmap currentBitmap = null;
    public String currentBase64Bitmap = "";
    /**
     * Request codes tell the camera (1) from the gallery (2) in onActivityResult, whose second
     * branch accepts any code other than 1.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    String mCurrentPhotoPath;
    /**
     * Set by dispatchTakePictureIntent and read back in onActivityResult, so it must still hold
     * the file when the camera returns.
     */
    File photoFile = null;

    private static final int SELECT_PHOTO = 2;

    /**
     * arrayList and arrayListStr grow together, one entry per photo in the same order: the grid
     * shows the bitmaps, the uploads send the strings.
     */
    public ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
    public ArrayList<String> arrayListStr = new ArrayList<>();
    public ImageAdapter imageAdapter = null;

    String packageName;
    String deviceID;

    public Intent intent;

    /**
     * The framework recreates fragments through a public no-argument constructor; the intent then
     * comes back from the arguments bundle.
     */
    public SOSFragmentDetails() {
    }

    public SOSFragmentDetails(Intent _intent) {
        intent = _intent;
        Bundle args = new Bundle();
        // The Intent is stored as a Parcelable in the arguments so it survives recreation, when
        // the field alone would be lost.
        args.putParcelable("intent", _intent);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist whenever the one-argument constructor ran, even for a null intent, which
        // reads back as null.
        if (getArguments() != null) {
            intent = getArguments().getParcelable("intent");
        }

        view = inflater.inflate(R.layout.fragment_sos_details, container, false);
        // ADJUST_PAN shifts the window so the focused remark field stays above the keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        HomeCommunity.currentPageView = "SOSMDETAILS";

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new SOSFragment());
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
                updateSosManagement();
            }
        });

        try {
            // The grid is built on arrayList, and onActivityResult calls notifyDataSetChanged
            // after each photo it adds; tapping an item does nothing.
            MyGridView mGrid = view.findViewById(R.id.gridView1);
            imageAdapter = new ImageAdapter(getActivity(), arrayList);
            mGrid.setAdapter(imageAdapter);
            mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                }
            });
        } catch (Throwable e) {
            e.getStackTrace();
        }

        if (intent != null) {
            try {
                // Gender "2" shows female and any other value male; a missing extra throws, is
                // swallowed, and leaves the layout's own text.
                if (intent.getStringExtra("gender").equalsIgnoreCase("2")) {
                    ((TextView) view.findViewById(R.id.txt_sosgender)).setText("" + getString(R.string.female));
                } else {
                    ((TextView) view.findViewById(R.id.txt_sosgender)).setText("" + getString(R.string.male));
                }
            } catch (Throwable ignored) {

            }

            try {
                ((TextView) view.findViewById(R.id.txt_sosage)).setText(intent.getStringExtra("age") + " Years Old");
            } catch (Throwable ignored) {

            }

            try {
                ((TextView) view.findViewById(R.id.txt_location)).setText(intent.getStringExtra("body") + "");
            } catch (Throwable ignored) {

            }

            try {
                ((TextView) view.findViewById(R.id.txt_sosname)).setText(intent.getStringExtra("name") + "");
            } catch (Throwable ignored) {

            }

            try {
                // Appending "" turns a missing remark into "null", which this check skips so the
                // field stays empty; a remark that is literally "null" in any case is skipped too.
                if (!(intent.getStringExtra("remark") + "").equalsIgnoreCase("null"))
                    ((EditText) view.findViewById(R.id.input_remarks)).setText(intent.getStringExtra("remark") + "");
            } catch (Throwable ignored) {

            }

            try {
                // A missing img_size becomes "null", parseInt throws and no images are listed.
                // Example: img_size "3" reads img_0, img_1 and img_2 into mobileValues.
                int img_size = Integer.parseInt(intent.getStringExtra("img_size") + "");


                // mobileValues is replaced by a fresh list here, and these strings are kept apart
                // from the picked bitmaps in arrayList.
                imageAdapter.mobileValues = new ArrayList<String>();
                for (int i = 0; i < img_size; i++) {
                    imageAdapter.mobileValues.add(intent.getStringExtra("img_" + i) + "");
                }

                imageAdapter.notifyDataSetChanged();
            } catch (Throwable ignored) {

            }
        }

        // Resets the latest Base64 photo each time the view is built; arrayList and arrayListStr
        // are not reset.
        currentBase64Bitmap = "";

        return view;
    }

    /**
     * An empty sosmid creates a record by POST. Any other value updates /sos-management/{sosmid}
     * by PUT. A missing extra becomes "null", not empty, and so takes the PUT path. Without an
     * intent (the SOS list's details button) there is no alert to send, so only the failure
     * message is shown.
     */
    private void updateSosManagement() {
        if (intent == null) {
            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            return;
        }
        if (("" + intent.getStringExtra("sosmid")).equalsIgnoreCase("")) {
            addSosManagement();
            return;
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> params = new HashMap<String, String>();
        // addSosManagement sends the same four fields; remark is read from the field at submit
        // time and accepted_by is the stored user id.
        params.put("sos_alert_id", intent.getStringExtra("id") + "");
        params.put("code", intent.getStringExtra("code") + "");
        params.put("remark", ((EditText) view.findViewById(R.id.input_remarks)).getText() + "");
        params.put("accepted_by", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "");

        // Method 2: PUT
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/sos-management/" + intent.getStringExtra("sosmid"), headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonarray) {

            }

            @Override
            public void completedSuccess(JSONObject obj) {

                try {
                    // With no photos the success dialog shows at once; otherwise it waits on the
                    // uploads.
                    if (arrayListStr.size() == 0) {
                        Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String json) {
                                HomeCommunity.home.loadFragment(new SOSFragment());
                            }
                        });
                    } else {
                        // All uploads are queued together, one request per photo, each naming the
                        // existing record by sosmid.
                        for (int i = 0; i < arrayListStr.size(); i++) {

                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                            headers.put("Accept", "application/json");
                            headers.put("Content-Type", "application/x-www-form-urlencoded");

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("sos_management_id", intent.getStringExtra("sosmid") + "");
                            params.put("base64_image", arrayListStr.get(i));

                            // Copied into a final local so each callback knows its own index.
                            final int tmpid = i;
                            JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/sos-management/upload", headers, params, new JRequest.CompletedDataProcess() {
                                @Override
                                public void completedSuccess(JSONArray jsonarray) {
                                }

                                @Override
                                public void completedSuccess(JSONObject obj) {

                                    // Only the callback for the last index opens the dialog,
                                    // whatever order responses arrive in; with three photos only
                                    // the upload at index 2 shows it.
                                    if (tmpid == arrayListStr.size() - 1)
                                        Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                            @Override
                                            public void getPosition(int position, String json) {
                                                HomeCommunity.home.loadFragment(new SOSFragment());
                                            }
                                        });
                                }

                                @Override
                                public void completedWithFailed(JSONObject obj) {
                                }

                                @Override
                                public void completedWithFailed(String result) {
                                }
                            }, false, true);
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject obj) {

            }

            @Override
            public void completedWithFailed(String result) {

            }
        }, true, true);
    }

    /**
     * Creates a new SOS record from the alert's id and code; unlike the PUT path, the uploads must
     * name the id the server assigns.
     */
    private void addSosManagement() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> params = new HashMap<String, String>();
        params.put("sos_alert_id", intent.getStringExtra("id") + "");
        params.put("code", intent.getStringExtra("code") + "");
        params.put("remark", ((EditText) view.findViewById(R.id.input_remarks)).getText() + "");
        params.put("accepted_by", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "");

        // Method 1: POST
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/sos-management", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonarray) {

            }

            @Override
            public void completedSuccess(JSONObject obj) {

                try {
                    if (arrayListStr.size() == 0) {
                        Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String json) {
                                HomeCommunity.home.loadFragment(new SOSFragment());
                            }
                        });
                    } else {
                        for (int i = 0; i < arrayListStr.size(); i++) {

                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                            headers.put("Accept", "application/json");
                            headers.put("Content-Type", "application/x-www-form-urlencoded");

                            Map<String, String> params = new HashMap<String, String>();
                            // The new record's id is read from data.id in the POST response; if
                            // either is missing, the exception ends the loop there and no further
                            // uploads are sent.
                            JSONObject job = obj.getJSONObject("data");
                            params.put("sos_management_id", job.getString("id") + "");
                            params.put("base64_image", arrayListStr.get(i));

                            final int tmpid = i;
                            JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/sos-management/upload", headers, params, new JRequest.CompletedDataProcess() {
                                @Override
                                public void completedSuccess(JSONArray jsonarray) {
                                }

                                @Override
                                public void completedSuccess(JSONObject obj) {

                                    if (tmpid == arrayListStr.size() - 1)
                                        Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                            @Override
                                            public void getPosition(int position, String json) {
                                                HomeCommunity.home.loadFragment(new SOSFragment());
                                            }
                                        });
                                }

                                @Override
                                public void completedWithFailed(JSONObject obj) {
                                }

                                @Override
                                public void completedWithFailed(String result) {
                                }
                            }, false, true);
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

            }

            @Override
            public void completedWithFailed(JSONObject obj) {

            }

            @Override
            public void completedWithFailed(String result) {

            }
        }, true, true);
    }


    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the app's own external Pictures directory; createTempFile adds a unique
        // number between the prefix and ".jpg".
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Only photoFile is read back in onActivityResult; this path is recorded alongside it.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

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
                // The camera app writes into this content Uri; the authority must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("alex", "onActivityResult............");
        // With EXTRA_OUTPUT given, the photo is read from photoFile rather than from data.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                Uri _uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                Bitmap mbitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), _uri);
                ExifInterface ei = null;
                try {
                    Log.e("alex", photoFile.getAbsolutePath() + "");
                    // EXIF is read from the file path; if that fails the bitmap is used without
                    // rotation.
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ei != null) {
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    mbitmap = Utils.rotateBitmap(mbitmap, orientation);
                }
                // Camera photos pass 480 and 780 to Utils.getResizedBitmap, gallery photos 380 and
                // 680.
                mbitmap = Utils.getResizedBitmap(mbitmap, 480, 780);

                currentBitmap = mbitmap;

                arrayList.add(mbitmap);

                // The resized, rotated bitmap is what gets encoded, so the upload matches the grid
                // preview.
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);

                imageAdapter.notifyDataSetChanged();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                Bitmap mbitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                ExifInterface ei = null;
                try {
                    Log.e("alex", imageUri + "");
                    // EXIF for a gallery image needs a file path, got through
                    // Utils.getRealPathFromURIPath; an IOException just skips the rotation.
                    ei = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ei != null) {
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    mbitmap = Utils.rotateBitmap(mbitmap, orientation);
                }

                mbitmap = Utils.getResizedBitmap(mbitmap, 380, 680);

                currentBitmap = mbitmap;
                arrayList.add(mbitmap);

                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);

                imageAdapter.notifyDataSetChanged();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
