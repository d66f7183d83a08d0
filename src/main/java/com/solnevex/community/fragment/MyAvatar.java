/*
 * Lets the user replace their avatar with a camera photo or a gallery image, and shows their
 * residence details. The camera path writes to a file made by createImageFile and passed on as a
 * FileProvider URI. onActivityResult then decodes either that file or the picked image, rotates it
 * by its EXIF orientation, resizes it, Base64-encodes it, uploads it with updateUser and stores it
 * locally. The photoFile field keeps the capture target across the trip to the camera app and
 * across fragment recreation. onResume draws the avatar from the profile repository and fills the
 * title and address from stored residence JSON, using Thai fields when the language is "th".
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.repository.UserProfileRepository;
import com.solnevex.community.model.repository.model.UserProfile;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.squareup.picasso.Picasso;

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
import org.json.JSONObject;

public class MyAvatar extends Fragment {
    View view;
    /**
     * Resized copy of the last chosen image; this copy, not the full bitmap shown on screen, is
     * what gets encoded into currentBase64Bitmap.
     */
    public Bitmap currentBitmap = null;
    /**
     * Base64 text of currentBitmap; updateUser reads this field, so it must be assigned before
     * updateUser is called.
     */
    public String currentBase64Bitmap = "";

    /**
     * Request codes that onActivityResult uses to tell a camera result (1) from a gallery pick
     * (2).
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int SELECT_PHOTO=2;
    /**
     * Absolute path of the last file made by createImageFile.
     */
    String mCurrentPhotoPath;
    /**
     * Kept as a field because the capture branch of onActivityResult reads the same file the
     * camera was told to write to. dispatchTakePictureIntent sets it, and onCreate restores it
     * after the fragment is recreated.
     */
    File photoFile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is written only when photoFile was set, so without it photoFile stays null.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        view = layoutInflater.inflate(R.layout.myavatar, viewGroup, false);
        HomeCommunity.currentPageView = "avatar";

        view.findViewById(R.id.btn_property).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyProperty.backPage = "avatar";
                HomeCommunity.home.loadFragment(new MyProperty(1));
            }
        });

        view.findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePictureIntent();
            }
        });

        view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromGallery();
            }
        });

        view.findViewById(R.id.img_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomeCommunity.home.loadFragment(new MyProfileMap());
            }
        });

        return view;
    }

    public void fromGallery(){

        // ACTION_PICK with an image MIME filter; the result comes back under SELECT_PHOTO with the
        // picked content URI in getData().
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    private void dispatchTakePictureIntentV1(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(
                getActivity().getPackageManager()) != null) {
            // Take a picture and pass results along to onActivityResult
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Makes a new JPEG file in the app's external Pictures directory. File.createTempFile puts a
     * generated number between the prefix "JPEG_<yyyyMMdd_HHmmss>_" and ".jpg", so two captures in
     * the same second still get different names. If getExternalFilesDir returns null,
     * createTempFile uses the system temporary directory instead.
     */
    private File createImageFile() throws IOException {
        //Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
        );
        File image = File.createTempFile(
                imageFileName, /*prefix*/
                ".jpg", /*suffix*/
                storageDir /*directory*/
        );

        // Remember the path of the created file
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the camera only when some activity can handle ACTION_IMAGE_CAPTURE. The camera app
     * receives photoFile as a FileProvider content URI, and its authority, the package name plus
     * ".fileprovider", must match the one built again in onActivityResult.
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
                 Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile);

                // With EXTRA_OUTPUT set, the full-size photo goes into photoFile rather than into
                // the result Intent, so onActivityResult reads the file instead of data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("quill", "onActivityResult............");
        Bitmap photoBitmap = null;
        // data is not read in this branch, because the image is in photoFile.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {
                ExifInterface exif = null;
                // Decodes the captured file through the same FileProvider authority and file that
                // were handed to the camera.
                photoBitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(),
                        FileProvider.getUriForFile(getActivity(),
                                getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                                photoFile)
                );
                try {
                    Log.e("quill", "" + photoFile.getAbsolutePath());
                    // EXIF metadata is read from the file path; if this throws IOException, exif
                    // stays null and the photo is used unrotated.
                    exif = new ExifInterface(photoFile.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (exif != null) {
                    int orientation = ExifInterface.ORIENTATION_UNDEFINED;
                    // A photo without an orientation tag yields ORIENTATION_UNDEFINED.
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    photoBitmap = Utils.rotateBitmap(photoBitmap, orientation);
                }

                // Only the resized copy is encoded and uploaded; the two image views show the full
                // rotated bitmap.
                currentBitmap = Utils.getResizedBitmap(photoBitmap, 480, 780);
                ((ImageView) view.findViewById(R.id.set_avatar)).setImageBitmap(photoBitmap);
                ((ImageView) view.findViewById(R.id.img_avatar)).setImageBitmap(photoBitmap);
                // Encoding comes before updateUser because updateUser builds its request from
                // currentBase64Bitmap; the same string is then saved under CONST_AVATAR.
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                updateUser(JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                JTools.saveData(DeviceInfo.CONST_AVATAR, currentBase64Bitmap, getActivity());

            } catch (Throwable ex) {
                // Any exception or error in this branch is only printed, and the steps after the
                // failing one do not run.
                ex.printStackTrace();
            }

        }

        // Any other successful result is treated as a picked gallery image
        if (requestCode != REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {
                // The picked image is identified by the content URI returned in data.
                final Uri imageUri = data.getData();
                // try-with-resources closes the stream as soon as decoding ends, before the EXIF
                // lookup opens the image again by path.
                try (InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri)) {
                    photoBitmap = BitmapFactory.decodeStream(imageStream);
                }

                ExifInterface exif = null;

                try {
                    Log.e("quill", "" + imageUri);
                    // ExifInterface gets a file path resolved from the content URI by
                    // Utils.getRealPathFromURIPath; an IOException here leaves the image
                    // unrotated.
                    exif = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (exif != null) {
                    int orientation = ExifInterface.ORIENTATION_UNDEFINED;
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    photoBitmap = Utils.rotateBitmap(photoBitmap, orientation);
                }

                // Same sequence as the camera branch, but the resize is called with 380 and 680
                // instead of 480 and 780.
                currentBitmap = Utils.getResizedBitmap(photoBitmap, 380, 680);
                ((ImageView) view.findViewById(R.id.set_avatar)).setImageBitmap(photoBitmap);
                ((ImageView) view.findViewById(R.id.img_avatar)).setImageBitmap(photoBitmap);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                updateUser(JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                JTools.saveData(DeviceInfo.CONST_AVATAR, currentBase64Bitmap, getActivity());

            } catch (Throwable ex) {
                ex.printStackTrace();
            }

        }


    }

    /**
     * Sends the current Base64 avatar to SERVER + "/users/" + user_id, with the stored access
     * token as a Bearer header and the stored language as Content-Language. For user_id "42" the
     * URL ends in "/users/42". Only the JSON-object failure callback reacts, by showing a toast;
     * the other callbacks do nothing.
     */
    public void updateUser(String user_id) {
        Map<String, String> param = new HashMap<>();
        param.put("base64_avatar", "" + currentBase64Bitmap);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/users/" + user_id, headers, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject responseObj) {
            }

            @Override
            public void completedSuccess(JSONArray responseObj) {
            }

            @Override
            public void completedWithFailed(String msg) {

            }

            @Override
            public void completedWithFailed(JSONObject error) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }
        }, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // The listener loads the avatar URL into both avatar views. Disk and memory caching
            // are turned off, so a new image behind an unchanged URL is fetched again instead of
            // being shown from cache.
            UserProfileRepository.getInstance(getActivity()).setUserProfileListener((UserProfile userProfile) -> {

                Glide.with(getContext()).load(userProfile.getAvatarUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache( true )
                        .into((ImageView) view.findViewById(R.id.set_avatar));

                Glide.with(getContext()).load(userProfile.getAvatarUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache( true )
                        .into((ImageView) view.findViewById(R.id.img_avatar));
            });



            // Residence info is a JSON string stored under CONST_RESIDENCE_INFO. A malformed
            // value, or any missing key below, throws, and the catch at the end skips the rest of
            // this block.
            JSONObject resInfo = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));

            String imageUrl = resInfo.getJSONObject("residence") .getString("cover_image_url");

            Picasso.with(getActivity())
                    .load( ""+ imageUrl)
                    .into((ImageView) view.findViewById(R.id.bg_img));

            // Any language other than "th" (case ignored) uses the plain name fields; "th" uses
            // the name_th fields for the residence, subdistrict, district and province.
            if (!JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()).equalsIgnoreCase("th")) {

                ((TextView) view.findViewById(R.id.txt_title)).setText(""+resInfo.getJSONObject("residence").getString("name"));

                String address = "";

                // Joins five parts with ", ". For example, unit "12/3", street "Main Rd" and
                // subdistrict, district and province names "A", "B", "C" give "12/3, Main Rd, A,
                // B, C".
                address = resInfo.getJSONObject("residenceUnit").getString("unit")+", "+
                        resInfo.getJSONObject("residenceUnit").getString("street")+", "+
                        resInfo.getJSONObject("residence").getJSONObject("subdistrict").getString("name")+", "+
                        resInfo.getJSONObject("residence").getJSONObject("district").getString("name")+", "+
                        resInfo.getJSONObject("residence").getJSONObject("province").getString("name");

                ((TextView) view.findViewById(R.id.txt_desc)).setText(address);

            }else{

                ((TextView) view.findViewById(R.id.txt_title)).setText(""+resInfo.getJSONObject("residence").getString("name_th"));

                String address = "";

                // Unit and street use the same keys in both languages; only the area names switch
                // to name_th.
                address = resInfo.getJSONObject("residenceUnit").getString("unit")+", "+
                        resInfo.getJSONObject("residenceUnit").getString("street")+", "+
                        resInfo.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th")+", "+
                        resInfo.getJSONObject("residence").getJSONObject("district").getString("name_th")+", "+
                        resInfo.getJSONObject("residence").getJSONObject("province").getString("name_th");

                ((TextView) view.findViewById(R.id.txt_desc)).setText(address);
            }

        }catch(Throwable e){
            e.printStackTrace();
        }

    }
}
