/*
 * Lets the user fill six fixed pet photo slots (front, back, top, bottom, left, right) from a
 * camera overlay or the system image picker, and shows them in a three-column grid. getDataImage
 * creates the slot list once and connects the grid adapter. The camera and gallery buttons fill
 * the first empty slot, and tapping a grid cell fills that cell. Gallery picks come back through
 * onActivityResult, where the fromList and position fields, set just before the picker opens,
 * decide which slot gets the bitmap. count tracks filled slots, and onResume hides the upload
 * button once it reaches six.
 */
package com.solnevex.community.fragment.newUI.pet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.activities.CameraOverlayPet;
import com.solnevex.community.adapter.newUIAdapter.pet.ImagePetAdapter;
import com.solnevex.community.databinding.FragmentNewAddPetsBinding;
import com.solnevex.community.model.newUI.ModelImagePet;
import com.solnevex.community.request.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class NewUpdateFragment extends Fragment {

    FragmentNewAddPetsBinding mBinding;
    ImagePetAdapter imagePetAdapter;
    /**
     * The adapter and every handler share this slot list, and a slot counts as empty while its
     * bitmap is null.
     */
    ArrayList<ModelImagePet> modelImagePets = new ArrayList<>();
    /**
     * Set before each picker launch, so that onActivityResult knows whether to fill the tapped
     * slot at position or the first empty slot.
     */
    boolean fromList;
    int position;
    ImageView tappedImage;

    /**
     * Number of filled slots. It goes up only when a null bitmap becomes non-null, so replacing an
     * existing picture leaves it unchanged.
     */
    int count;
    public NewUpdateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_add_pets, container, false);
        mBinding = DataBindingUtil.bind(view);
        getDataImage();


        mBinding.btnCamera.setOnClickListener(view1 -> {
            // Open the camera overlay for the first slot that has no picture yet
            for (ModelImagePet modelImagePet : modelImagePets) {
                if (modelImagePet.getBitmap() == null) {


                    CameraOverlayPet camera = new CameraOverlayPet();
                    camera.start(getContext(),modelImagePet.getResImage(), modelImagePet.getMessage(), modelImagePet.getSubMessage());
                    camera.setBitmapClickAdapterListener(bitmap -> {
                        // There is no null check here because this slot was empty when the camera
                        // was opened for it.
                        count++;
                        modelImagePet.setBitmap(bitmap);
                        imagePetAdapter.setModelImagePets(modelImagePets);
                    });
                    // Returning here opens at most one camera session per click, and when all six
                    // slots hold bitmaps the click does nothing.
                    return;

                }
            }
        });

        mBinding.btnGallery.setOnClickListener(view1 -> {
            fromList = false;
            // onActivityResult matches on request code 1, so the tap handler in getDataImage must
            // use the same code.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);

        });




        return view;
    }

    private void getDataImage() {
        // The list lives on the fragment instance, so this check keeps a second onCreateView from
        // adding another six slots.
        if (modelImagePets.isEmpty()) {
            modelImagePets.add(new ModelImagePet(R.drawable.pet_front, "Front View", "Front"));
            modelImagePets.add(new ModelImagePet(R.drawable.pet_back, "Back View", "Back"));
            modelImagePets.add(new ModelImagePet(R.drawable.pet_top, "Top View", "Top"));
            modelImagePets.add(new ModelImagePet(R.drawable.pet_bottom, "Bottom View", "Bottom"));
            modelImagePets.add(new ModelImagePet(R.drawable.pet_left, "Left View", "Left"));
            modelImagePets.add(new ModelImagePet(R.drawable.pet_right, "Right View", "Right"));
        }


        imagePetAdapter = new ImagePetAdapter(modelImagePets);
        imagePetAdapter.setClickListener((index, modelImagePet, view) -> {
            Utils.showGalleryCameraDialog(getActivity(),((option, result) -> {
                // Option 1 opens the gallery, and any other option opens the camera overlay for
                // the tapped slot.
                if (option == 1){
                    position = index;
                    fromList = true;
                    tappedImage = view;
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);


                }else {
                    CameraOverlayPet camera = new CameraOverlayPet();
                    camera.start(getContext(),modelImagePets.get(index).getResImage(), modelImagePet.getMessage(), modelImagePet.getSubMessage());
                    camera.setBitmapClickAdapterListener(bitmap -> {
                        // The slot is counted only if it was empty, so retaking the Front picture
                        // after it is already set keeps count the same.
                        if (modelImagePets.get(index).getBitmap() == null) count++;
                        modelImagePets.get(index).setBitmap(bitmap);
                        imagePetAdapter.setModelImagePets(modelImagePets);
                    });
                }
            }));
        });


        mBinding.listPicture.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.listPicture.setAdapter(imagePetAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without returned data there is no image URI, so no slot changes.
        if (requestCode == 1 && data != null) {
            Uri imagePath = data.getData();
            try {

                // Decodes the full image through the content resolver, and an IOException goes to
                // the catch below, which shows a toast.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imagePath);

                if(fromList){
                    // Same rule as the camera path, so that replacing a filled slot does not raise
                    // count toward six.
                    if (modelImagePets.get(position).getBitmap() == null) count++;
                    modelImagePets.get(position).setBitmap(bitmap);
                    imagePetAdapter.notifyDataSetChanged();
                }else{

                    // Put the picked image into the first empty slot
                    for (ModelImagePet modelImagePet : modelImagePets) {
                        if (modelImagePet.getBitmap() == null) {
                            count++;
                            modelImagePet.setBitmap(bitmap);
                            imagePetAdapter.setModelImagePets(modelImagePets);
                            // Only the first empty slot is filled, and if every slot is full the
                            // picked image is not stored.
                            return;
                        }
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Unable to load image", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs each time the fragment resumes, for example after the picker or camera
        // returns, and the button is hidden only when exactly six slots are filled.
        if (count == 6){
            mBinding.btnUpload.setVisibility(View.GONE);
        }
    }
}
