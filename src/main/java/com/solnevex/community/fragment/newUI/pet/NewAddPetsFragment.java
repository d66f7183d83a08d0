/*
 * Collects six photos of a pet (front, back, top, bottom, left and right) together with its type,
 * birth year and breed, and posts them all as one form request. getDataImage fills a fixed
 * six-slot list and binds it to a three-column grid. A photo comes from a camera overlay or from
 * the gallery and goes into the first empty slot (camera and gallery buttons) or into a tapped
 * slot (grid item). The shared fields fromList and position tell onActivityResult which slot to
 * use. addPet shows a progress dialog, then addPet4 checks the slots and fields, builds the params
 * and posts to "/my-pets", closing the dialog at each check failure, in its catch and in all four
 * callbacks.
 */
package com.solnevex.community.fragment.newUI.pet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.activities.CameraOverlayPet;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.newUIAdapter.pet.ImagePetAdapter;
import com.solnevex.community.databinding.FragmentNewAddPetsBinding;
import com.solnevex.community.dialog.DialogNewAlert;
import com.solnevex.community.dialog.DialogSuccessResponse;
import com.solnevex.community.model.newUI.ModelImagePet;
import com.solnevex.community.model.repository.RemoveDeviceRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.miriria.base.JApplication;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAddPetsFragment extends Fragment {

    FragmentNewAddPetsBinding mBinding;
    /**
     * The slots are kept in a fixed order. addPet4 reads indexes 0 to 5 as front, back, top,
     * bottom, left and right, so the add order in getDataImage is what ties each image to its form
     * key.
     */
    ArrayList<ModelImagePet> modelImagePets = new ArrayList<>();
    /**
     * True only when the gallery was opened from a grid item; onActivityResult then writes into
     * position instead of the first empty slot.
     */
    boolean fromList;
    /**
     * The slot index saved before a gallery pick from the grid.
     */
    int position;
    ImagePetAdapter imagePetAdapter;
    ImageView tappedImage;
    int count;

    // camera intent
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Set by createImageFile to the absolute path of the temp file it just created.
     */
    String mCurrentPhotoPath;
    /**
     * Kept as a field, so a failed createImageFile leaves whatever value an earlier call stored.
     */
    File photoFile = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_add_pets, container, false);
        mBinding = DataBindingUtil.bind(view);

        // Must run after bind, because it sets the adapter and layout manager on
        // mBinding.listPicture.
        getDataImage();



        mBinding.btnCamera.setOnClickListener(v -> {

            // The counter goes up on every tap, even when all slots are already filled and no
            // overlay opens.
            count++;
            // find item to be used for upload -----------------------
            for(ModelImagePet modelImagePet : modelImagePets) {

                if(modelImagePet.getBitmap() == null) {
                    CameraOverlayPet cameraOverlay = new CameraOverlayPet();
                    cameraOverlay.start(getContext(), modelImagePet.getResImage(), modelImagePet.getMessage(), modelImagePet.getSubMessage());
                    // The callback captures this slot, so the picture lands where the overlay was
                    // opened even if other slots change in the meantime.
                    cameraOverlay.setBitmapClickAdapterListener(bitmap -> {
                        modelImagePet.setBitmap(bitmap);
                        imagePetAdapter.setModelImagePets(modelImagePets);

                    });

                    break;
                }
            }
            // --------------------------------------------------
        });

        mBinding.lnTypeAddPets.setOnClickListener(v -> {
            ArrayList<String> items = new ArrayList<>();
            items.add("Dog");
            items.add("Cat");
            // Both the row and the field open the same two-item chooser; addPet4 later compares
            // the chosen text with "Dog".
            Utils.showListDialog(getActivity(), items, "Type", (pos, item) -> mBinding.inputType.setText(item));
        });

        mBinding.inputType.setOnClickListener(v -> {
            ArrayList<String> items = new ArrayList<>();
            items.add("Dog");
            items.add("Cat");
            Utils.showListDialog(getActivity(), items, "Type", (pos, item) -> mBinding.inputType.setText(item));
        });

        mBinding.lnYobAddPets.setOnClickListener(v -> {
            ArrayList<String> items = new ArrayList<>();
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            // Lists 100 years, newest first: if the current year is Y, the entries run from Y down
            // to Y − 99.
            for (int i = 0; i < 100; i++) {
                items.add(thisYear - i + "");
            }

            Utils.showListDialog(getActivity(), items, getString(R.string.year_birth) + "",
                    (pos, item) -> mBinding.inputYob.setText(item + ""));
        });

        mBinding.inputYob.setOnClickListener(v -> {
            ArrayList<String> items = new ArrayList<>();
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 100; i++) {
                items.add(thisYear - i + "");
            }

            // Same list and dialog as the row listener above, so tapping either one sets inputYob.
            Utils.showListDialog(getActivity(), items, getString(R.string.year_birth) + "",
                    (pos, item) -> mBinding.inputYob.setText(item + ""));

        });



        mBinding.btnGallery.setOnClickListener(v -> {
            // pick from gallery
            fromList = false;
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The gallery pick reuses the same request code as the camera, so onActivityResult
            // tells the two only by fromList.
            startActivityForResult(pickPhoto, REQUEST_IMAGE_CAPTURE);
        });

        mBinding.btnSubmit.setOnClickListener(v -> {
            // add pet
            addPet();
        });


        mBinding.btnBack.setOnClickListener(v -> {
            // Returns to the previous fragment; the six slots stay in the field list while this
            // instance is kept on the back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        });

        // Shown every time the view is created, including when the user returns from the back
        // stack.
        DialogNewAlert dialogNewAlert = new DialogNewAlert(getActivity(), getString(R.string.my_pet_msg));
        dialogNewAlert.show();


        return view;
    }

    /**
     * Writes a full-size photo to a file shared through a FileProvider whose authority is the
     * package name plus ".fileprovider"; that authority must match the provider declared in the
     * manifest.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go

            try {
                // An IOException is swallowed here; the photoFile check below then decides whether
                // the camera starts.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp; createTempFile adds random digits and
     * ".jpg", so two calls in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null; createTempFile then falls back to the default
        // temporary directory.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked. If the pick is cancelled, data is null, so
        // data.getData() throws before count changes and the catch leaves every slot as it was.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            try {

                Uri filePath = data.getData();
                count++;

                // Reads the picked content Uri through the ContentResolver, then passes the bitmap
                // to Utils.getResizedBitmap with 480 and 680.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), filePath);

                int bitMapWidth = 480;
                int bitMapHeight = 680;
                bitmap = Utils.getResizedBitmap(bitmap, bitMapWidth, bitMapHeight);

                if (!fromList) {

                    // find item to be used for upload -----------------------
                    for(ModelImagePet modelImagePet : modelImagePets) {
                        // The same first-empty-slot rule as the camera button; if all six slots
                        // are filled, the picked image is dropped.
                        if(modelImagePet.getBitmap() == null) {
                            modelImagePet.setBitmap(bitmap);
                            imagePetAdapter.setModelImagePets(modelImagePets);
                            break;
                        }
                    }

                    // --------------------------------------------------

                } else {
                    // A tapped slot is replaced even if it already has a picture, and the whole
                    // grid is redrawn.
                    modelImagePets.get(position).setBitmap(bitmap);
                    imagePetAdapter.notifyDataSetChanged();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter goes up on each camera-button tap, each gallery result and each overlay
        // capture. The upload button is hidden only when every slot has a picture at resume.
        int filled = 0;
        // For example, four filled slots out of six leave the button alone; it is hidden only at
        // six of six, and nothing here shows it again.
        for (ModelImagePet modelImagePet : modelImagePets) {
            if (modelImagePet.getBitmap() != null) filled++;
        }
        if (filled == modelImagePets.size())
            mBinding.btnUpload.setVisibility(View.GONE);
    }

    private void getDataImage() {

        // The fragment instance keeps this list when its view is rebuilt from the back stack, so
        // the guard keeps earlier photos and stops the six slots being added twice.
        if (modelImagePets.isEmpty()) {
        modelImagePets.add(new ModelImagePet(R.drawable.pet_front, "Front View", getString(R.string.front)));
        modelImagePets.add(new ModelImagePet(R.drawable.pet_back, "Back View", getString(R.string.back)));
        modelImagePets.add(new ModelImagePet(R.drawable.pet_top, "Top View", getString(R.string.top)));
        modelImagePets.add(new ModelImagePet(R.drawable.pet_bottom, "Bottom View", getString(R.string.bottom)));
        modelImagePets.add(new ModelImagePet(R.drawable.pet_left, "Left View", getString(R.string.left)));
        modelImagePets.add(new ModelImagePet(R.drawable.pet_right, "Right View", getString(R.string.right)));
        }

        imagePetAdapter = new ImagePetAdapter(modelImagePets);
        // In the choice dialog, button 1 opens the gallery for this slot; any other choice opens
        // the camera overlay for it.
        imagePetAdapter.setClickListener((position, item, view) -> {
            Utils.showGalleryCameraDialog(getActivity(), (buttonListener, label) -> {
                if (buttonListener == 1) {
                    // this will call gallery
                    this.position = position;
                    fromList = true;
                    this.tappedImage = view;

                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, REQUEST_IMAGE_CAPTURE);
                } else {
                    // this will call camera
                    CameraOverlayPet cameraOverlay = new CameraOverlayPet();
                    cameraOverlay.start(getContext(), modelImagePets.get(position).getResImage(), item.getMessage(), item.getSubMessage());
                    cameraOverlay.setBitmapClickAdapterListener(bitmap -> {
                        // On this overlay path count goes up only when a picture is actually
                        // delivered.
                        count++;
                        modelImagePets.get(position).setBitmap(bitmap);
                        imagePetAdapter.setModelImagePets(modelImagePets);
                    });
                }
            });
        });

        // Three columns lay the six slots out as two rows.
        mBinding.listPicture.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.listPicture.setAdapter(imagePetAdapter);
    }

    private void addPet() {

        // The dialog opens before checking starts; addPet4 must close it on every path that ends
        // without a request.
        JApplication.getInstance().showProgressDialog(getContext());

        try {
            // When called from a UI-thread click, runOnUiThread runs addPet4 straight away instead
            // of posting it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPet4();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPet4() {
        try {

            // check all components -----------------
            for(ModelImagePet modelImagePet : modelImagePets) {
                if(modelImagePet.getBitmap() == null) {
                    Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
                    JApplication.getInstance().dismissProgressDialog();
                    return;
                }
            }
            // --------------------------------------


            final HashMap<String, String> params = new HashMap<String, String>();

            // bare information ----------------------------
            params.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            params.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
            // The stored residence info is parsed as JSON; if it is invalid or has no "id", the
            // exception goes to the outer catch, which closes the dialog with no message.
            JSONObject userData = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            params.put("residence_user_id", "" + userData.getInt("id"));
            // ---------------------------------------------

            // result image --------------------------------
            params.put("base64_image_front", "" + modelImagePets.get(0).getBase64());
            params.put("base64_image_back", "" + modelImagePets.get(1).getBase64());
            params.put("base64_image_top", "" + modelImagePets.get(2).getBase64());
            params.put("base64_image_bottom", "" + modelImagePets.get(3).getBase64());
            params.put("base64_image_left", "" + modelImagePets.get(4).getBase64());
            params.put("base64_image_right", "" + modelImagePets.get(5).getBase64());

            // The front image is sent a second time under the general key.
            params.put("base64_image", "" + modelImagePets.get(0).getBase64());

            params.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
            // ---------------------------------------------

            // check for other fields----------------------------------
            if ((mBinding.inputType.getText() + "").equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Pets Type Field", Toast.LENGTH_SHORT).show();
                JApplication.getInstance().dismissProgressDialog();
                return;
            }
            if ((mBinding.inputYob.getText() + "").equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Year Of Birth Field", Toast.LENGTH_SHORT).show();
                JApplication.getInstance().dismissProgressDialog();
                return;
            }
            if ((mBinding.inputBreed.getText() + "").equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Invalid Breed Field", Toast.LENGTH_SHORT).show();
                JApplication.getInstance().dismissProgressDialog();
                return;
            }
            // ---------------------------------------------------------

            if ((mBinding.inputType.getText() + "").equalsIgnoreCase("Dog")) {
                params.put("type", "0");
            } else {
                params.put("type", "1");
            }
            params.put("year", "" + mBinding.inputYob.getText());
            params.put("breed", "" + mBinding.inputBreed.getText());

            final HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headerParams.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headerParams.put("Accept", "application/json");
            headerParams.put("Content-Type", "application/x-www-form-urlencoded");

            // Request kind 1 to SERVER + "/my-pets", with the form params and the bearer token
            // header.
            JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/my-pets", headerParams, params, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONObject response) {
                    JApplication.getInstance().dismissProgressDialog();
                    try {

                        // Closing the success dialog through its trigger pops this fragment off
                        // the back stack.
                        DialogSuccessResponse dialogSuccessResponse = new DialogSuccessResponse(getActivity(), "Pets Updated");
                        dialogSuccessResponse.setTriggerListener(v -> {
                            getActivity().getSupportFragmentManager().popBackStack();
                        });
                        dialogSuccessResponse.show();

                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                }

                @Override
                public void completedSuccess(JSONArray response) {
                    JApplication.getInstance().dismissProgressDialog();
                }

                @Override
                public void completedWithFailed(String error) {
                    JApplication.getInstance().dismissProgressDialog();

                    try {
                        // The error is shown first; it is then parsed, and a non-JSON error ends
                        // in the JSONException catch.
                        Utils.showError(getActivity(), error, params);
                        JSONObject response = new JSONObject(error);
                        Log.wtf("appdevsss", response.get("message").toString());
                        // An http_code of "500" closes the activity, opens the login screen and
                        // clears the stored device id, in that order.
                        if (response.get("http_code").toString().equals("500")) {

                            getActivity().finish();
                            Intent intent = new Intent(getContext(), LoginCommunity.class);
                            startActivity(intent);
                            try {
                                RemoveDeviceRepository.getInstance(getActivity()).clearDeviceID();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void completedWithFailed(JSONObject error) {
                    JApplication.getInstance().dismissProgressDialog();
                    // A JSON-object failure shows only the fixed failure message.
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }
            }, false, true);

        } catch (Exception e) {
            // Also catches failures while building params; the dialog is closed here because no
            // callback will run.
            e.printStackTrace();
            JApplication.getInstance().dismissProgressDialog();
        }
    }
}
