/*
 * A screen for creating a vote with a title, description, start and end date and one photo, then
 * sending it to the server. The photo comes from the camera or the gallery and reaches the
 * fragment in onActivityResult. There it is rotated from its EXIF orientation, resized, shown in a
 * preview and encoded to base64 in currentBase64Bitmap. Submitting needs that string to be
 * non-empty. The submit first posts the vote fields to /votes, then posts the image with the id
 * the server returned to /votes/upload. After both succeed the form is cleared and a success
 * dialog leads back to MyVotes.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVotes extends Fragment {
    View view;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int SELECT_PHOTO = 2;
    String vote_id;
    public Bitmap currentBitmap = null;
    /**
     * An empty string means no photo has been picked yet; addVote refuses to submit in that state,
     * and a successful upload resets it to empty.
     */
    public String currentBase64Bitmap = "";
    File photoFile = null;
    Calendar date;
    /**
     * Resized bitmaps of every photo picked so far; the grid adapter is built over this same list.
     * arrayListStr holds their base64 forms, but only the latest one, kept in currentBase64Bitmap,
     * is ever sent.
     */
    public ArrayList<Bitmap> arrayList = new ArrayList<>();
    public ArrayList<String> arrayListStr = new ArrayList<>();
    public ImageAdapter imageAdapter = null;
    int countImg = 0;
    /**
     * Holds the last date chosen in either picker, formatted as yyyy-MM-dd.
     */
    String dobString = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_votes, container, false);
        // Keeps the layout from resizing or panning when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Static marker on the host activity recording which page is on screen.
        HomeCommunity.currentPageView = "myvote";
        ((TextView) view.findViewById(R.id.txt_title)).setText("Add Vote");
        ((EditText) view.findViewById(R.id.input_residence_id)).setText(JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));

        // Back leaves the form without saving and shows the vote list.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyVotes());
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

        // Both date fields open the same picker and differ only in which TextView receives the
        // chosen date.
        view.findViewById(R.id.input_startdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(((TextView) view.findViewById(R.id.input_startdate)));
            }
        });

        view.findViewById(R.id.input_enddate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(((TextView) view.findViewById(R.id.input_enddate)));
            }
        });

        // Field values are read at click time, so the dates are whatever text the pickers last
        // wrote into the two date views.
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVote(
                        ((EditText) view.findViewById(R.id.input_title)).getText().toString(),
                        ((EditText) view.findViewById(R.id.input_desc)).getText().toString(),
                        ((TextView) view.findViewById(R.id.input_startdate)).getText().toString(),
                        ((TextView) view.findViewById(R.id.input_enddate)).getText().toString()
                );
            }
        });

        // Any failure while wiring the image grid is swallowed, so the rest of the form still
        // works without it.
        try {
            MyGridView gridView = view.findViewById(R.id.gridView1);
            imageAdapter = new ImageAdapter(getActivity(), arrayList);
            gridView.setAdapter(imageAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        } catch (Throwable th) {
        }
        Log.e("votetrace", "Casted Vote " + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        return view;
    }

    /**
     * The dialog opens on today's date. The date field is reset to a fresh Calendar each time, so
     * a pick never builds on a previous one.
     */
    public void showDatePicker(TextView editText) {
        Calendar calendar = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker reports the month zero-based, which is the form Calendar.set expects,
                // so no adjustment is needed before formatting.
                date.set(year, month, day);
                dobString = "" + DateFormat.format("yyyy-MM-dd", date);
                editText.setText("" + dobString);
            }
        };

        new DatePickerDialog(getActivity(), R.style.datepicker, datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The vote is created first and the image is attached in a second request. The image cannot go
     * first because the upload needs the id that only the first response carries.
     */
    public void addVote(String title, String desc, String startDate, String endDate) {
        if (currentBase64Bitmap.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        final Map<String, String> param2 = new HashMap<>();
        // Residence, user, token and language all come from values stored on the device, not from
        // the form fields.
        param2.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        param2.put("title", "" + title);
        param2.put("description", "" + desc);
        param2.put("start_at", "" + startDate);
        param2.put("end_at", "" + endDate);
        param2.put("status", "0");
        param2.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        Map<String, String> mheader = new HashMap<>();
        // The same header map is reused for the image upload below, so both calls carry the same
        // bearer token and language.
        mheader.put("Content-Type", "application/x-www-form-urlencoded");
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // A string failure goes to Utils.showError along with the submitted parameters, while a
        // JSON failure only shows the generic failed message.
        JRequest.getInstance().JSONReqQueue(getActivity(),(byte) 1,DeviceInfo.SERVER+"/votes",mheader,param2,new JRequest.CompletedDataProcess(){
            @Override
            public void completedWithFailed(String s) {
                Utils.showError(getActivity(),s, param2);
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    Log.wtf("votetraces",jsonObject.getJSONObject("data").getString("id"));
                    Map<String, String> param1 = new HashMap<>();
                    // The new vote's id is read from data.id of the create response. If that key
                    // is missing, the JSONException is caught below and no upload is attempted.
                    param1.put("id", jsonObject.getJSONObject("data").getString("id"));
                    // This sends the image currently selected.
                    param1.put("base64_image", currentBase64Bitmap);

                    // Second request uploads the image for the newly created vote
                    JRequest.getInstance().JSONReqQueue(getActivity(),(byte) 1,DeviceInfo.SERVER+"/votes/upload",mheader, param1,new JRequest.CompletedDataProcess(){
                        @Override
                        public void completedWithFailed(String s) {
                            Utils.showError(getActivity(), s, param1);
                        }

                        @Override
                        public void completedWithFailed(JSONObject jsonObject) {
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }

                        // Clearing happens only after the upload succeeds. If the upload fails,
                        // the fields and the photo stay so the user can submit again.
                        @Override
                        public void completedSuccess(JSONObject jsonObject) {
                            ((EditText) view.findViewById(R.id.input_title)).setText("");
                            ((EditText) view.findViewById(R.id.input_desc)).setText("");
                            ((EditText) view.findViewById(R.id.input_residence_id)).setText("");
                            // The photo marker is reset so a second submit needs a new photo. The
                            // start and end date views are not cleared here.
                            currentBase64Bitmap = "";
                            ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(View.GONE);
                            view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

                            // Whatever the user picks in the success dialog, the screen returns to
                            // the vote list.
                            Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int position, String value) {
                                    HomeCommunity.home.loadFragment(new MyVotes());
                                }
                            });
                        }

                        @Override
                        public void completedSuccess(JSONArray jsonArray) {
                        }
                    }, true, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {
            }
        }, false, true);
    }

    /**
     * Get image from gallery
     */
    public void fromGallery() {
        // ACTION_PICK for any image type. The result arrives in onActivityResult, where every OK
        // result that is not a camera capture is treated as this gallery pick.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, SELECT_PHOTO);
    }

    /**
     * Starts the camera app to take a photo into a temporary file
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent is only sent if some app can handle it. Otherwise the tap does
        // nothing.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // An IOException is ignored here; the null check on photoFile then decides whether
                // the camera starts.
                photoFile = createImageFile();
            } catch (IOException ex) { }
            if (photoFile != null) {
                // The camera writes its full-size image into photoFile through this content URI.
                // getUriForFile needs a FileProvider registered under the package name plus
                // .fileprovider, or it throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    String mCurrentPhotoPath;

    /**
     * The file lives in the app's external Pictures directory. createTempFile adds a unique part
     * between the prefix and the .jpg suffix, so repeated captures within the same second do not
     * collide.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // The path is kept here, but onActivityResult reads the photo through photoFile instead.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("votetrace", "onActivityResult............");
        // Stays null if the EXIF data cannot be read, and then the image is used without rotation.
        ExifInterface exif = null;
        // Camera branch: the image is read back from photoFile, the file the camera was told to
        // write. The intent's data is not used.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile));
                try {
                    Log.e("votetrace", "" + photoFile.getAbsolutePath());
                    exif = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (exif != null) {
                    // When the file has no orientation tag, 0 is passed on to Utils.rotateBitmap.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    bitmap = Utils.rotateBitmap(bitmap, orientation);
                }

                // The camera photo is resized with 480 and 780, while gallery picks use 380 and
                // 680. The preview shows the unresized bitmap, but the resized one is what gets
                // encoded and uploaded.
                currentBitmap = Utils.getResizedBitmap(bitmap, 480, 780);
                ((ImageView) view.findViewById(R.id.images_upload)).setImageBitmap(bitmap);
                ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_upload).setVisibility(View.GONE);
                arrayList.add(currentBitmap);
                // Each new photo replaces the previous upload candidate, so only the latest
                // capture or pick is submitted.
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);

            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            try {
                Uri imageUri = data.getData();

                Bitmap bitmap;
                // try-with-resources closes the content stream even when decoding throws.
                try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                try {
                    Log.e("votetrace", "" + imageUri);
                    // EXIF needs a file path, so the content URI is first turned into a path by
                    // Utils.getRealPathFromURIPath. If that fails, the unrotated bitmap is used.
                    exif = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (exif != null) {
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    bitmap = Utils.rotateBitmap(bitmap, orientation);
                }

                currentBitmap = Utils.getResizedBitmap(bitmap, 380, 680);
                ((ImageView) view.findViewById(R.id.images_upload)).setImageBitmap(bitmap);
                ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_upload).setVisibility(View.GONE);
                arrayList.add(currentBitmap);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
