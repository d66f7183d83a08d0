/*
 * Collects a pet's type, birth year, breed and six side photos, then sends them to the server to
 * create a pet or update the edited one. onCreateView clears the photo state and wires the
 * buttons. When jsonObject holds a pet, it also preloads that pet's fields and stored photo URLs
 * through fillForm. Photos fill arrayList and arrayListStr slot by slot in SIDES order while
 * startPic counts them; CameraOverlay.actionCmd and CameraOverlay.tmpID decide whether a gallery
 * pick appends or replaces. submit checks the photos and fields and sends the form. Success clears
 * jsonObject and goes back, and a string failure with http_code 500 signs the user out.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.CameraOverlay;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ImageAdapter;
import com.solnevex.community.adapter.MyGridView;
import com.solnevex.community.model.repository.RemoveDeviceRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a pet, or edits the one in jsonObject, with six photos (front, back, top, bottom, left,
 * right). Photos come from CameraOverlay, which writes them straight into this form's fields
 * through facilityClaimForm, or from the gallery.
 */
public class AddPets extends Fragment {
    /** The form whose view was created last; CameraOverlay and ImageAdapter work through it. */
    public static AddPets facilityClaimForm;
    /** The pet row being edited, or null to add a new pet. */
    public static JSONObject jsonObject;

    /**
     * Request code for the gallery picker; onActivityResult ignores results with any other code.
     */
    private static final int SELECT_PHOTO = 2;
    /**
     * Sets the slot order for the per-photo arrays and list indexes. Index i is read from img_url_
     * plus SIDES[i] in fillForm and sent as base64_image_ plus SIDES[i] in submit, so index 2 is
     * top.
     */
    private static final String[] SIDES = {"front", "back", "top", "bottom", "left", "right"};

    public View view;
    /** arrayList and arrayListStr stay parallel: a bitmap (null for a stored photo) and its Base64 text or URL. */
    public ArrayList<Bitmap> arrayList = new ArrayList<>();
    public ArrayList<String> arrayListStr = new ArrayList<>();
    public ImageAdapter imageAdapter;
    /**
     * The last gallery photo after EXIF rotation and resizing; currentBase64Bitmap holds its
     * encoding.
     */
    public Bitmap currentBitmap;
    public String currentBase64Bitmap = "";
    /** Number of photos taken so far; also the slot the camera guide shows next. */
    public int startPic = 0;
    public int[] arrayImg = {R.drawable.pet_front, R.drawable.pet_back, R.drawable.pet_top,
            R.drawable.pet_bottom, R.drawable.pet_left, R.drawable.pet_right};
    /** Guide text shown by the camera for each slot. */
    public String[] arrayMsg = {"Front View", "Back View", "Top View", "Bottom View", "Left View", "Right View"};
    /** Caption under each slot of the grid. */
    public String[] arrayMsg2 = new String[6];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container.
        view = inflater.inflate(R.layout.add_pets, container, false);
        // Reassigned on every view creation, so callbacks reach the instance whose view was made
        // last.
        facilityClaimForm = this;
        HomeCommunity.currentPageView = "toProfile2";
        // Built here because getString needs the fragment attached to a context, and field
        // initializers run before that.
        arrayMsg2 = new String[]{getString(R.string.front), getString(R.string.back), getString(R.string.top),
                getString(R.string.bottom), getString(R.string.left), getString(R.string.right)};

        // onCreateView can run again on the same instance, for example on return from the back
        // stack. Without this reset, fillForm would append the stored photos a second time and
        // startPic could pass 6.
        arrayList = new ArrayList<>();
        arrayListStr = new ArrayList<>();
        startPic = 0;
        currentBase64Bitmap = "";

        MyGridView gridView = view.findViewById(R.id.gridView1);
        // The adapter gets arrayList itself, and every later change to that list is followed by
        // notifyDataSetChanged.
        imageAdapter = new ImageAdapter(getActivity(), arrayList, "pets", true);
        gridView.setAdapter(imageAdapter);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> back());
        view.findViewById(R.id.btn_upload).setOnClickListener(v -> {
            // Six photos fill every slot. updateUploadButtons also hides the buttons, and this
            // guard still blocks a seventh photo.
            if (startPic >= 6) {
                return;
            }
            // Tells onActivityResult to append rather than replace a slot.
            CameraOverlay.actionCmd = "add";
            startActivity(new Intent(getActivity(), CameraOverlay.class));
        });
        view.findViewById(R.id.btn_gallery).setOnClickListener(v -> {
            if (startPic >= 6) {
                return;
            }
            CameraOverlay.actionCmd = "add";
            fromGallery();
        });
        view.findViewById(R.id.input_type).setOnClickListener(v -> {
            ArrayList<String> items = new ArrayList<>();
            items.add("Dog");
            items.add("Cat");
            // The picked text goes straight into the field; submit later maps Dog to 0 and
            // anything else to 1.
            Utils.showListDialog(getActivity(), items, "Type", (pos, item) ->
                    ((TextView) view.findViewById(R.id.input_type)).setText(item));
        });
        view.findViewById(R.id.input_yob).setOnClickListener(v -> {
            ArrayList<String> items = new ArrayList<>();
            // Offers the last 100 years, newest first: for a current year Y, the list runs Y, Y-1,
            // down to Y-99.
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 100; i++) {
                // The subtraction runs before the string concatenation, so each entry is the year
                // number itself.
                items.add(thisYear - i + "");
            }
            Utils.showListDialog(getActivity(), items, getString(R.string.year_birth), (pos, item) ->
                    ((TextView) view.findViewById(R.id.input_yob)).setText(item));
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());

        // When editing, the fields and stored photos are loaded before button visibility is
        // computed.
        if (jsonObject != null) {
            fillForm(jsonObject);
        }
        updateUploadButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // CameraOverlay adds photos while this form is paused.
        imageAdapter.notifyDataSetChanged();
        // startPic may have reached 6 while the form was paused, which hides both upload buttons.
        updateUploadButtons();
    }

    private void fillForm(JSONObject pet) {
        // A type of "1" or "Cat" (any case) shows Cat; anything else, even an empty value, shows
        // Dog.
        String type = pet.optString("type");
        ((TextView) view.findViewById(R.id.input_type)).setText(
                type.equals("1") || type.equalsIgnoreCase("Cat") ? "Cat" : "Dog");
        ((TextView) view.findViewById(R.id.input_yob)).setText(pet.optString("year"));
        ((EditText) view.findViewById(R.id.input_breed)).setText(pet.optString("breed").trim());
        // Stops at the first side without an http URL, so the filled slots stay contiguous from
        // front. For example, stored front and back photos with top missing give startPic 2, and
        // any stored left or right photo is not loaded.
        for (String side : SIDES) {
            String url = pet.optString("img_url_" + side);
            if (!url.startsWith("http")) {
                break;
            }
            // A null bitmap marks a stored photo whose URL sits in arrayListStr; submit sends no
            // Base64 for it.
            arrayList.add(null);
            arrayListStr.add(url);
            startPic++;
        }
    }

    private void updateUploadButtons() {
        int visibility = startPic >= 6 ? View.GONE : View.VISIBLE;
        view.findViewById(R.id.btn_upload).setVisibility(visibility);
        view.findViewById(R.id.btn_gallery).setVisibility(visibility);
    }

    /**
     * Goes back through HomeCommunity.home when it exists; otherwise it pops the fragment back
     * stack.
     */
    private void back() {
        if (HomeCommunity.home != null) {
            HomeCommunity.home.loadFragment(new MyList("My Pets"));
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /** Picks a photo from the gallery for the next slot, or for CameraOverlay.tmpID when replacing. */
    public void fromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results with no Intent.
        if (requestCode != SELECT_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Uri imageUri = data.getData();
            Bitmap photo;
            try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                photo = BitmapFactory.decodeStream(in);
            }
            // A failure reading EXIF is only logged, so the photo stays unrotated. Orientation 0
            // is used when the tag is absent.
            try {
                ExifInterface exif = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                photo = Utils.rotateBitmap(photo, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Resized before encoding, so the Base64 sent by submit is of the resized bitmap.
            currentBitmap = Utils.getResizedBitmap(photo, 480, 780);
            currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
            // Replaces only when CameraOverlay is not in add mode and tmpID is an existing index.
            // With six photos, tmpID 3 overwrites the bottom slot. tmpID 6 fails the check and
            // falls to the append branch, which does nothing because startPic is already 6.
            boolean replace = !CameraOverlay.actionCmd.equalsIgnoreCase("add")
                    && CameraOverlay.tmpID >= 0 && CameraOverlay.tmpID < arrayList.size();
            if (replace) {
                arrayList.set(CameraOverlay.tmpID, currentBitmap);
                arrayListStr.set(CameraOverlay.tmpID, currentBase64Bitmap);
            } else if (startPic < 6) {
                arrayList.add(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);
                startPic++;
            }
            imageAdapter.notifyDataSetChanged();
            updateUploadButtons();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        String type = "" + ((TextView) view.findViewById(R.id.input_type)).getText();
        String year = "" + ((TextView) view.findViewById(R.id.input_yob)).getText();
        String breed = ("" + ((EditText) view.findViewById(R.id.input_breed)).getText()).trim();
        // The checks run in this order and stop at the first failure: six photos, then type, year
        // and breed.
        if (arrayListStr.size() < 6) {
            Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        if (type.isEmpty()) {
            Toast.makeText(getActivity(), "Invalid Pets Type Field", Toast.LENGTH_SHORT).show();
            return;
        }
        if (year.isEmpty()) {
            Toast.makeText(getActivity(), "Invalid Year Of Birth Field", Toast.LENGTH_SHORT).show();
            return;
        }
        if (breed.isEmpty()) {
            Toast.makeText(getActivity(), "Invalid Breed Field", Toast.LENGTH_SHORT).show();
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        params.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()));
        // residence_user_id comes from the stored residence JSON. If that JSON fails to parse, the
        // request still goes out without it.
        try {
            JSONObject residence = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            params.put("residence_user_id", "" + residence.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored photos (URLs) are not sent again; only new ones go up as Base64.
        for (int i = 0; i < SIDES.length; i++) {
            String image = arrayListStr.get(i);
            if (!image.startsWith("http")) {
                params.put("base64_image_" + SIDES[i], image);
                // The front photo is also sent under base64_image, so a new front photo appears
                // under both keys.
                if (i == 0) {
                    params.put("base64_image", image);
                }
            }
        }
        // The reverse of fillForm: Dog sends 0, and Cat or any other text sends 1.
        params.put("type", type.equalsIgnoreCase("Dog") ? "0" : "1");
        params.put("year", year);
        params.put("breed", breed);
        params.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        // jsonObject decides between create and update. A pet with id 12 goes to SERVER +
        // /my-pets/update/12, and a missing id gives 0.
        boolean update = jsonObject != null;
        String url = update ? DeviceInfo.SERVER + "/my-pets/update/" + jsonObject.optInt("id")
                : DeviceInfo.SERVER + "/my-pets";
        JRequest.getInstance().StringReqQueue(getActivity(), update ? (byte) 2 : (byte) 1, url, headers, params,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject response) {
                        // Cleared so the next form opens empty instead of editing this pet again.
                        jsonObject = null;
                        Utils.showSuccessDialog(getActivity(), (pos, value) -> back());
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        try {
                            // The error is shown first. Only a JSON body with http_code "500"
                            // leads to sign-out, and non-JSON text is caught and logged.
                            Utils.showError(getActivity(), error, params);
                            JSONObject response = new JSONObject(error);
                            if (response.optString("http_code").equals("500")) {
                                // Closes the host activity, opens login and clears the stored
                                // device id.
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                RemoveDeviceRepository.getInstance(getActivity()).clearDeviceID();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        // An error delivered as a JSONObject gets only the generic failure toast,
                        // with no session check.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }
}
