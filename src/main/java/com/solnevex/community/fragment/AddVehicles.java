/*
 * Builds the vehicle form, fills its pick lists from the server and sends the result as a create
 * or an update. onCreateView clears every selection and the photo, and wires the fields. When
 * jsonObject holds a vehicle, it preloads the stored text and photo through fillForm; it then
 * starts loading provinces, brands and insurances. Each loadList call fills one shared list when
 * its response arrives, and the province response also selects the stored province when editing.
 * loadModel refills modelList for the current brand. submit sends only the selections that are
 * set, and a string failure with http_code 500 ends the session through sessionCheck.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Province;
import com.solnevex.community.model.repository.RemoveDeviceRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a vehicle, or edits the one in jsonObject: plate number, province, brand, model,
 * insurance and a photo. Province, brand, model and insurance are picked in SearchActivity,
 * whose SearchAdapter writes the choice back through addVehicles.
 */
public class AddVehicles extends Fragment {
    /** The form whose view was created last; SearchAdapter writes picks into it. */
    public static AddVehicles addVehicles;
    /** The vehicle row being edited, or null to add a new vehicle. */
    public static JSONObject jsonObject;

    /**
     * Request code checked in onActivityResult; results with any other code are ignored.
     */
    private static final int SELECT_PHOTO = 2;

    public View view;
    /**
     * The picked entries stay null until chosen. submit sends an id only for the ones that are
     * set, and id 0 means the Others entry.
     */
    public Province selectProvince;
    /**
     * Set together with selectProvince when the province list matches the edited vehicle.
     */
    public String selectProvinceId = "";
    public Province selectBrand;
    public Province selectModel;
    public Province selectInsurance;
    /**
     * Empty means no new photo was picked, so submit leaves base64_image out.
     */
    String base64Image = "";

    /**
     * Filled asynchronously by loadList; pick will not open a list that is still empty.
     */
    ArrayList<Province> provinceList = new ArrayList<>();
    ArrayList<Province> brandList = new ArrayList<>();
    ArrayList<Province> modelList = new ArrayList<>();
    ArrayList<Province> insuranceList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_vehicles, container, false);
        addVehicles = this;
        HomeCommunity.currentPageView = "toProfile2";
        // onCreateView can run again on the same instance, so earlier picks and the photo are
        // cleared here.
        selectProvince = null;
        selectProvinceId = "";
        selectBrand = null;
        selectModel = null;
        selectInsurance = null;
        base64Image = "";

        view.findViewById(R.id.btn_back).setOnClickListener(v -> back());
        // Each list goes to SearchActivity.start with its own title and tag, and shows its own
        // message when empty.
        view.findViewById(R.id.input_province).setOnClickListener(v ->
                pick(provinceList, "Province", "AddVec", R.string.province_not_available));
        view.findViewById(R.id.input_brand).setOnClickListener(v ->
                pick(brandList, "Brand", "brand", R.string.no_data_found));
        view.findViewById(R.id.input_model).setOnClickListener(v -> {
            // Models depend on the brand, because only loadModel fills modelList, and it does so
            // for selectBrand.
            if (selectBrand == null) {
                Toast.makeText(getActivity(), R.string.select_brand_first, Toast.LENGTH_SHORT).show();
                return;
            }
            pick(modelList, "Model", "model", R.string.no_data_found);
        });
        view.findViewById(R.id.input_insurance).setOnClickListener(v ->
                pick(insuranceList, "Insurance", "insurance", R.string.no_data_found));
        view.findViewById(R.id.btn_gallery).setOnClickListener(v -> {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, SELECT_PHOTO);
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());

        // The free-text boxes start hidden. fillForm shows the brand and model boxes again when
        // the edited vehicle has such text.
        view.findViewById(R.id.show_others_brand).setVisibility(View.GONE);
        view.findViewById(R.id.show_others_model).setVisibility(View.GONE);
        view.findViewById(R.id.show_others_insure).setVisibility(View.GONE);

        if (jsonObject != null) {
            // Runs before the lists load, so only stored text is shown at first. The province
            // label is set later by the province response.
            fillForm(jsonObject);
        }
        // Models are not loaded here because they need a brand first. The provinces list gets no
        // Others entry.
        loadList("/provinces", provinceList, false);
        loadList("/vehicle-brands", brandList, true);
        loadList("/vehicle-insurances", insuranceList, true);
        return view;
    }

    /**
     * Shows stored text only and sets no selection. On update, brand, model and insurance are
     * therefore sent only if picked again; editing just the plate sends no brand_id.
     */
    private void fillForm(JSONObject vehicle) {
        ((EditText) view.findViewById(R.id.input_plate)).setText(text(vehicle, "plate_no"));
        ((TextView) view.findViewById(R.id.input_brand)).setText(text(vehicle, "brand"));
        ((TextView) view.findViewById(R.id.input_model)).setText(text(vehicle, "model"));
        String brandOthers = text(vehicle, "brand_others");
        if (!brandOthers.isEmpty()) {
            view.findViewById(R.id.show_others_brand).setVisibility(View.VISIBLE);
            ((EditText) view.findViewById(R.id.input_brand_others)).setText(brandOthers);
        }
        String modelOthers = text(vehicle, "model_others");
        if (!modelOthers.isEmpty()) {
            view.findViewById(R.id.show_others_model).setVisibility(View.VISIBLE);
            ((EditText) view.findViewById(R.id.input_model_others)).setText(modelOthers);
        }
        String image = text(vehicle, "image_url");
        if (image.startsWith("http")) {
            // Only an http URL is shown, through Picasso. The stored photo is never re-sent; only
            // a newly picked one is.
            Picasso.with(getActivity()).load(image).into((ImageView) view.findViewById(R.id.img_vehicle));
        }
    }

    /**
     * isNull is true for a missing key or a JSON null, so {"brand": null} gives "" rather than the
     * text "null".
     */
    private static String text(JSONObject obj, String key) {
        return obj.isNull(key) ? "" : obj.optString(key).trim();
    }

    private void pick(ArrayList<Province> list, String name, String fileType, int emptyMsg) {
        // An empty list, such as before its response arrives or after a failure, shows emptyMsg
        // instead of opening the search.
        if (list.isEmpty()) {
            Toast.makeText(getActivity(), emptyMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        SearchActivity.start(getActivity(), list, name, fileType);
    }

    private void back() {
        if (HomeCommunity.home != null) {
            HomeCommunity.home.loadFragment(new MyList("My Vehicle"));
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private Map<String, String> headers() {
        // A fresh map for each request, carrying the stored access token as a Bearer token.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    /**
     * Fills list from the "data" array of path. withOthers adds an "Others" entry (id 0), which
     * makes SearchAdapter show the free-text box.
     */
    private void loadList(String path, final ArrayList<Province> list, final boolean withOthers) {
        // Emptied right away, so pick reports no data while the request is in flight.
        list.clear();
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + path, headers(), null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject data) {
                        // Cleared again when the response arrives. If two loads of one list
                        // overlap, such as after two quick brand picks, the later response
                        // replaces the earlier one instead of adding to it.
                        list.clear();
                        try {
                            // A missing "data" array or a bad item is caught and logged. Items
                            // read so far stay in the list, and Others is still added.
                            JSONArray array = data.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                Province province = new Province();
                                province.id = item.optInt("id");
                                province.name = text(item, "name");
                                province.name_th = text(item, "name_th");
                                province.json = item;
                                list.add(province);
                                // Checks provinceList by reference and compares ids as text with
                                // the edited vehicle's trimmed province_id. A province_id of "10"
                                // selects the item with id 10 and shows its name.
                                if (list == provinceList && jsonObject != null
                                        && ("" + province.id).equals(text(jsonObject, "province_id"))) {
                                    selectProvince = province;
                                    selectProvinceId = "" + province.id;
                                    ((TextView) view.findViewById(R.id.input_province)).setText(province.name);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Others goes last with id 0, and submit sends the matching free text
                        // whenever a picked id is 0.
                        if (withOthers) {
                            Province others = new Province();
                            others.id = 0;
                            others.name = "Others";
                            list.add(others);
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray data) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // A string failure only goes through the session check; no message is
                        // shown here.
                        sessionCheck(error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, false, true);
    }

    /** Loads the models of the picked brand. An "Others" brand has only the "Others" model. */
    public void loadModel() {
        // With no brand, or the Others brand (id 0), modelList becomes just Others and no request
        // is made.
        if (selectBrand == null || selectBrand.id == 0) {
            modelList.clear();
            Province others = new Province();
            others.id = 0;
            others.name = "Others";
            modelList.add(others);
            return;
        }
        // Brand id 5 requests /vehicle-models?brand_id=5, and that list also gets Others appended.
        loadList("/vehicle-models?brand_id=" + selectBrand.id, modelList, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and a null Intent.
        if (requestCode != SELECT_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Uri imageUri = data.getData();
            Bitmap photo;
            try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                photo = BitmapFactory.decodeStream(in);
            }
            // EXIF errors are logged and leave the photo unrotated; orientation 0 is used when the
            // tag is missing.
            try {
                ExifInterface exif = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                photo = Utils.rotateBitmap(photo, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The preview shows the same resized bitmap that is encoded for upload.
            Bitmap bitmap = Utils.getResizedBitmap(photo, 480, 780);
            base64Image = Utils.bitmapToBase64String(bitmap);
            ((ImageView) view.findViewById(R.id.img_vehicle)).setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        String plate = ("" + ((EditText) view.findViewById(R.id.input_plate)).getText()).trim();
        // A plate is required for both create and update.
        if (plate.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_enter_plate_no, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean update = jsonObject != null;
        // Only create needs a province, brand and model; an update can go out with none of them
        // picked.
        if (!update && (selectProvince == null || selectBrand == null || selectModel == null)) {
            Toast.makeText(getActivity(), R.string.please_complete_vehicle, Toast.LENGTH_SHORT).show();
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        params.put("residence_unit_id", "" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()));
        try {
            JSONObject residence = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            params.put("residence_user_id", "" + residence.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("plate_no", plate);
        // Each selection is sent only when set, and an id of 0 also adds the matching free-text
        // field.
        if (selectProvince != null) {
            params.put("province_id", "" + selectProvince.id);
        }
        if (selectBrand != null) {
            params.put("brand_id", "" + selectBrand.id);
            if (selectBrand.id == 0) {
                params.put("brand_others", "" + ((EditText) view.findViewById(R.id.input_brand_others)).getText());
            }
        }
        if (selectModel != null) {
            params.put("model_id", "" + selectModel.id);
            if (selectModel.id == 0) {
                params.put("model_others", "" + ((EditText) view.findViewById(R.id.input_model_others)).getText());
            }
        }
        if (selectInsurance != null) {
            params.put("insurance_id", "" + selectInsurance.id);
            if (selectInsurance.id == 0) {
                params.put("insurance_others", "" + ((EditText) view.findViewById(R.id.input_insure_others)).getText());
            }
        }
        if (!base64Image.isEmpty()) {
            params.put("base64_image", base64Image);
        }
        params.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        // An edited vehicle with id 7 goes to SERVER + /user-vehicle/update/7, and a new one goes
        // to /user-vehicle/create.
        String url = update ? DeviceInfo.SERVER + "/user-vehicle/update/" + jsonObject.optInt("id")
                : DeviceInfo.SERVER + "/user-vehicle/create";
        JRequest.getInstance().StringReqQueue(getActivity(), update ? (byte) 2 : (byte) 1, url, headers(), params,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject response) {
                        // Cleared so the next form opens for a new vehicle.
                        jsonObject = null;
                        Utils.showSuccessDialog(getActivity(), (pos, value) -> back());
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // Shows the error together with the sent params, then runs sessionCheck.
                        Utils.showError(getActivity(), error, params);
                        sessionCheck(error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        // A JSONObject failure gets only the generic toast, with no session check.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }

    /** http_code 500 means the session is gone: back to login and sign this device out. */
    private void sessionCheck(String error) {
        try {
            // Error text that is not JSON throws here and is only logged, so nothing else happens.
            if (new JSONObject(error).optString("http_code").equals("500")) {
                // The host activity is closed before login opens, and the device id is cleared
                // after that.
                getActivity().finish();
                startActivity(new Intent(getContext(), LoginCommunity.class));
                RemoveDeviceRepository.getInstance(getActivity()).clearDeviceID();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
