/*
 * Sends a status update for one maintenance record, given as a JSON object with an "id", based on
 * the in-progress and complete radio buttons. onCreateView restores that JSON from the arguments
 * and wires the buttons. The camera and gallery buttons start activities whose results reach
 * onActivityResult, which rotates, resizes and shows the image and keeps it as Base64 in
 * currentBase64Bitmap. addClaim then combines the radio choice, the remark text and that string
 * into the request. Back and a successful submit both reload MyFacilities2 with tabid 0.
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
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditClaimStatus extends Fragment {
    JSONObject json;
    public EditClaimStatus(){
    }
    /**
     * The JSON is also stored as a string in the arguments bundle. The framework recreates
     * fragments through the no-argument constructor and restores only the bundle, and onCreateView
     * parses json back from it.
     */
    public EditClaimStatus(JSONObject json){
        this.json=json;
        Bundle args=new Bundle();
        args.putString("json",json.toString());
        setArguments(args);
    }
    String packageName;
    String deviceID;
    View view;
    /**
     * Holds the last picked image after rotation and resizing. currentBase64Bitmap is its Base64
     * form and stays "" until an image is picked, which is what addClaim tests before a complete
     * submission.
     */
    public Bitmap currentBitmap = null;
    public String currentBase64Bitmap = "", bitmapURl;
    String startDate,endDate,title,desc,status;

    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            try {
                // If the bundle string does not parse, the error is only printed and json keeps
                // the value it already had.
                json=new JSONObject(getArguments().getString("json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        view =inflater.inflate(R.layout.edit_claims,container,false);
        // Records this screen under the "myfacility" page name in HomeCommunity's static state.
        HomeCommunity.currentPageView = "myfacility";
        Log.e("ravenlog","Edit "+json);
        packageName = HomeCommunity.home.getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static tabid to 0 before loading a new MyFacilities2, the same two
                // steps the successful submit runs.
                MyFacilities2.tabid = 0;
                HomeCommunity.home.loadFragment(new MyFacilities2());
            }
        });

        // Choosing in progress hides the upload area. An image already picked stays in
        // currentBase64Bitmap, but addClaim does not send it for this status.
        view.findViewById(R.id.check_in_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.upload_imgs).setVisibility(View.GONE);
            }
        });
        // The upload area starts hidden and appears only once check_complete is tapped.
        view.findViewById(R.id.upload_imgs).setVisibility(View.GONE);
        view.findViewById(R.id.check_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.upload_imgs).setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClaim();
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

        return view;

    }

    /**
     * Builds the form fields from the radio choice and the remark box, then posts them to
     * /maintenances/verify/{id} with the stored bearer token and language. Example: with complete
     * chosen and no image, currentBase64Bitmap is "", so a toast is shown and no request is made;
     * with in progress chosen, the remark goes out as progress_remark with status "1".
     */
    public void addClaim() {

        try{

            final Map<String,String> param = new HashMap<>();

            // Any state other than check_in_progress being checked is sent as status "2". The same
            // input_desc text is then keyed as remark_complete, and an image is required.
            if(((RadioButton)view.findViewById(R.id.check_in_progress)).isChecked()) {
                param.put("status","1");
                param.put("progress_remark",((EditText)view.findViewById(R.id.input_desc)).getText()+"");
            }else {
                param.put("status","2");
                param.put("remark_complete",((EditText)view.findViewById(R.id.input_desc)).getText()+"");
                if (currentBase64Bitmap.equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please select a images", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    param.put("complete_image", currentBase64Bitmap+"");
                }
            }

            final Map headers = new HashMap();
            // Token and language are loaded from JTools storage on each submit, so the values
            // stored at the moment of the tap are the ones sent.
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
            headers.put("Content-Language",JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            // json.getString("id") throws JSONException when json has no id, and the outer catch
            // then ends addClaim with no request and no message.
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2,DeviceInfo.SERVER+"/maintenances/verify/"+json.getString("id"),headers,param, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject result) {
                    try{
                        // Only an http_code of "200" counts as success; any other value shows the
                        // error alert.
                        String code = result.getString("http_code")+"";
                        if(code.equalsIgnoreCase("200")){
                            // Navigation runs inside the dialog's callback rather than right after
                            // the dialog is shown.
                            Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int position, String caption) {
                                    MyFacilities2.tabid = 0;
                                    HomeCommunity.home.loadFragment(new MyFacilities2());
                                }
                            });
                        }else{
                            Utils.showAlert(getActivity(),"Error Submission");
                        }
                    }catch (Exception e){
                        e.getStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(JSONObject result) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void completedWithFailed(String result) {
                    // The raw failure text and the sent fields are both handed to
                    // Utils.showError2.
                    Utils.showError2(getActivity(),result,param);
                }

                @Override
                public void completedSuccess(JSONArray result) {}
            },true,true);

        }catch (Throwable x) {

        }
    }

    /**
     * These are request codes for startActivityForResult. onActivityResult tests only
     * REQUEST_IMAGE_CAPTURE, so SELECT_PHOTO results fall into its other branch.
     */
    private static final int SELECT_PHOTO = 2;
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private void dispatchTakePictureIntentV1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }
    /**
     * Set by dispatchTakePictureIntent and read again in onActivityResult, because the camera
     * writes the full image into this file through EXTRA_OUTPUT.
     */
    File photoFile = null;

    String mCurrentPhotoPath;

    /**
     * Creates an empty .jpg in the app's external Pictures directory. File.createTempFile adds
     * random characters after the "JPEG_" plus yyyyMMdd_HHmmss prefix, so two photos in the same
     * second still get different names.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg",storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE or the file cannot be created. The
     * camera is given a content URI from FileProvider, and getUriForFile throws unless a provider
     * with the package name plus ".fileprovider" authority covers that directory.
     */
    private void dispatchTakePictureIntent(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(takePictureIntent.resolveActivity(getActivity().getPackageManager())!=null) {

            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getActivity(),getActivity().getApplicationContext().getPackageName() + ".fileprovider",photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT , photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ravenlog","onActivityResult............");
        // getActivity() is checked before RESULT_OK is compared, so a result that arrives while
        // the fragment is detached is ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE && getActivity() != null && resultCode == getActivity().RESULT_OK) {
            try{
                // The URI is rebuilt from photoFile with the same authority used when the capture
                // started, and the full image is decoded from it.
                final Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                ExifInterface ei = null;
                try {
                    Log.e("ravenlog",""+photoFile.getAbsolutePath());
                    // EXIF orientation is read from the file path. If that read fails, ei stays
                    // null, orientation is 0 and the bitmap is used unrotated.
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int orientation = ei!=null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED) : 0;

                Bitmap rotatedBitmap = null;
                if(ei != null) rotatedBitmap = Utils.rotateBitmap(bitmap, orientation);
                else rotatedBitmap = bitmap;
                // Camera images are passed to getResizedBitmap with 480 and 780; gallery images
                // below get 380 and 680.
                currentBitmap = Utils.getResizedBitmap(rotatedBitmap, 480, 780);

                ((ImageView)view.findViewById(R.id.images_upload)).setImageBitmap(currentBitmap);

                // If anything throws before this line, the previous currentBase64Bitmap stays in
                // place.
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);

            }catch (Throwable credential){
                credential.printStackTrace();
            }
        } else if (getActivity() != null && resultCode == getActivity().RESULT_OK) {
            // Any other successful result is handled as a gallery pick
            try {
                // A null data intent throws here and is caught below, so nothing changes.
                final Uri imageUri = data.getData();
                final InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                ExifInterface ei = null;
                try {
                    Log.e("ravenlog",""+imageUri);
                    // ExifInterface is given a file path, so Utils.getRealPathFromURIPath maps the
                    // content URI to one. An IOException skips rotation, as in the camera branch.
                    ei = new ExifInterface(Utils.getRealPathFromURIPath(imageUri,getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = ei!=null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED) : 0;

                Bitmap rotatedBitmap = null;
                if(ei != null) rotatedBitmap = Utils.rotateBitmap(selectedImage, orientation);
                else rotatedBitmap = selectedImage;

                currentBitmap = Utils.getResizedBitmap(rotatedBitmap, 380, 680);
                ((ImageView)view.findViewById(R.id.images_upload)).setImageBitmap(currentBitmap);

                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);

            } catch (Throwable credential){
                credential.printStackTrace();
            }
        }
    }
}
