/*
 * Shows two slide-to-confirm switches that raise an emergency alert: sliding either switch resets
 * it, vibrates briefly and opens a confirmation dialog. Confirming calls callHelp, which posts to
 * the alarm endpoint and can open a DialogUpdateSos whose trigger feeds updateSOS, and then
 * newSOS, which posts the alert itself; both requests run asynchronously. All three requests share
 * the same bearer-token and language headers read from JTools storage, plus the locationModel
 * field filled by the LocationData callback. While no fix has arrived, location fields are omitted
 * and location_type is sent as "0". A successful newSOS stores the reply and alert state under
 * Alarm keys and, for type "1", schedules an Alarm with the returned id.
 */
package com.solnevex.community.fragment.newUI.MySos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.databinding.FragmentMySosBinding;
import com.solnevex.community.dialog.DialogPhoneAlert;
import com.solnevex.community.dialog.DialogUpdateSos;
import com.solnevex.community.helper.location.LocationData;
import com.solnevex.community.helper.location.LocationModel;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.RemoveDeviceRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.services.Alarm;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySosFragment extends Fragment {
    FragmentMySosBinding mBinding;
    /**
     * Latest fix from LocationData; stays null until the first callback, and every request checks
     * it before adding coordinates, accuracy and address.
     */
    LocationModel locationModel;
    LocationData locationData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sos, container, false);
        mBinding = DataBindingUtil.bind(view);

        // Built from the hosting activity, so the fragment must be attached when the view is
        // created.
        locationData = new LocationData(getActivity());

        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        // Keeps the latest location fix. newSOS and updateSOS send its longitude, latitude,
        // accuracy and address when a fix has arrived.
        locationData.start(locationModel -> {
            this.locationModel = locationModel;
            try {
                // Wrapped so that a failure while logging the address cannot escape the location
                // callback and stop the field update above from being useful.
                Log.v(getClass().getSimpleName(), locationModel.getAddress());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        mBinding.policeSwitch.setOnSlideCompleteListener(v -> {
            // Reset before the dialog opens, so the switch is ready again whether or not the user
            // confirms.
            mBinding.policeSwitch.resetSlider();
            DialogPhoneAlert dialogPhoneAlert = new DialogPhoneAlert(getActivity(), "Are you sure want to call the police?",
                    R.drawable.ic_police_blue);
            dialogPhoneAlert.setTriggerListener(alertView -> {
                try {
                    // The police switch sends type_id "2" and the hospital switch below sends "1";
                    // newSOS gets location_type "1" when a fix is held, else "0". Example: with no
                    // fix yet, this path posts location_type "0", type_id "2".
                    callHelp("2");
                    if (locationModel != null) {
                        newSOS("1", "2");
                    } else {
                        newSOS("0", "2");
                    }
                } catch (Throwable e) {
                    // Nested try so that a failure while showing the Toast, such as a missing
                    // context, is also swallowed instead of crashing the dialog callback.
                    try {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "No Contact Found", Toast.LENGTH_LONG).show();

                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
            });

            try {
                // Vibration is best-effort; any failure is logged and the dialog is still shown.
                Vibrator vi = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialogPhoneAlert.show();
        });
        mBinding.hospitalSwitch.setOnSlideCompleteListener(v -> {
            mBinding.hospitalSwitch.resetSlider();
            DialogPhoneAlert dialogPhoneAlert = new DialogPhoneAlert(getActivity(), getString(R.string.sure_ambulance),
                    R.drawable.ic_hospital_red);
            dialogPhoneAlert.setTriggerListener(alertView -> {
                try {
                    callHelp("1");
                    if (locationModel != null) {
                        newSOS("1", "1");
                    } else {
                        newSOS("0", "1");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "No Contact Found", Toast.LENGTH_LONG).show();
                }
            });

            try {
                Vibrator vi = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialogPhoneAlert.show();
        });

        return view;
    }

    /**
     * Builds a form-encoded POST to /command-centers/add-sos-alert from stored residence data and
     * the current fix. status is sent as location_type and is also saved under Alarm.PHF before
     * the request goes out; type_id selects the alert kind. Missing or malformed residence info
     * only drops residence_user_id, and the request is still sent.
     */
    public void newSOS(String status, String type_id) {
        try {
            HashMap<String, String> map_field = new HashMap<>();
            map_field.put("location_type", "" + status);
            try {
                JSONObject residence;
                // Residence info is stored as a JSON string; its "id" integer becomes
                // residence_user_id.
                residence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                map_field.put("residence_user_id", "" + residence.getInt("id"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (locationModel != null) {
                map_field.put("longitude", "" + locationModel.getLongitude());
                map_field.put("latitude", "" + locationModel.getLatitude());
            }
            map_field.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            map_field.put("type_id", "" + type_id);
            JTools.saveData(Alarm.PHF, "" + status, getActivity());
            if (locationModel != null) {
                // Accuracy comes from the underlying Location object rather than from the model
                // itself.
                map_field.put("accuracy", "" + locationModel.getLocation().getAccuracy());
                map_field.put("address", "" + locationModel.getAddress());
            }
            HashMap<String, String> map_header = new HashMap<>();
            map_header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            map_header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            map_header.put("Accept", "application/json");
            map_header.put("Content-Type", "application/x-www-form-urlencoded");
            // Only a reply whose message equals "Success", ignoring case, changes stored state;
            // any other reply, unparsable JSON or missing key is logged and dropped.
            HTTPUtils.getInstance(getActivity()).setPostResponseListener("/command-centers/add-sos-alert", map_header, map_field, result -> {
                try {
                    Log.v("response", (new JSONObject(result)).toString(2));
                    JSONObject jObject = new JSONObject(result);
                    if (("" + jObject.getString("message")).equalsIgnoreCase("Success")) {

                        Log.e("jordan", "newSOS.................... " + status);
                        try {
                            // Receives the same status that was sent as location_type; a failure
                            // here does not stop the saves below.
                            Utils.selectAction(getActivity(), status);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        JTools.saveData(Alarm.SOSJson, "" + jObject.toString(), getActivity());
                        // For type "1" the returned data.id is saved under Alarm.SOSInfo and then
                        // read back from storage to set the Alarm, so the alarm uses the stored
                        // value; other types only record their type in SOSHomeLive.
                        if (type_id.equalsIgnoreCase("1")) {
                            JTools.saveData(Alarm.SOSHomeLive, "" + type_id, getActivity());
                            JTools.saveData(Alarm.SOSInfo, "" + jObject.getJSONObject("data").getString("id"), getActivity());
                            Log.e("jordan", "saved sos id " + JTools.loadData(Alarm.SOSInfo, getActivity()));
                            new Alarm().setAlarm(getActivity(), "" + JTools.loadData(Alarm.SOSInfo, getActivity()));
                        } else {
                            JTools.saveData(Alarm.SOSHomeLive, "" + type_id, getActivity());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (Throwable e) {
            e.getStackTrace();
        }
    }

    /**
     * Posts type_id and residence_user_id to /notifications/alarm. On a "Success" message it opens
     * DialogUpdateSos with the reply; if the reply cannot be parsed and equals the string
     * "failed", it opens the same dialog with null data. Either dialog's trigger passes the chosen
     * id, type and status to updateSOS.
     */
    private void callHelp(String type_id) {
        try {
            HashMap<String, String> map_field = new HashMap<>();
            map_field.put("type_id", "" + type_id);

            try {
                JSONObject residence;
                residence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                map_field.put("residence_user_id", "" + residence.getInt("id"));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            HashMap<String, String> map_header = new HashMap<>();
            map_header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            map_header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            map_header.put("Accept", "application/json");
            map_header.put("Content-Type", "application/x-www-form-urlencoded");


            try {
                JSONObject residence;
                residence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                map_field.put("residence_user_id", "" + residence.getInt("id"));
            } catch (Throwable e) {
                e.printStackTrace();

            }
            HTTPUtils.getInstance(getActivity()).setPostResponseListener("/notifications/alarm", map_header, map_field, response -> {
                try {
                    Log.v("response", (new JSONObject(response)).toString(2));
                    JSONObject jObject = new JSONObject(response);
                    if (("" + jObject.getString("message")).equalsIgnoreCase("Success")) {
                        DialogUpdateSos dialogPhoneAlert = new DialogUpdateSos(getActivity(), jObject, true);
                        dialogPhoneAlert.setTriggerListener(view -> {
                            updateSOS(view.getId(), view.getType_id(), view.getStatus());
                        });
                        dialogPhoneAlert.show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                    // Reached only when parsing or key lookup throws; the literal "failed" reply
                    // lands here because it is not JSON.
                    if (Objects.equals(response, "failed")) {
                        DialogUpdateSos dialogPhoneAlert = new DialogUpdateSos(getActivity(), null, true);
                        dialogPhoneAlert.setTriggerListener(view -> {
                            updateSOS(view.getId(), view.getType_id(), view.getStatus());
                        });
                        dialogPhoneAlert.show();
                    }
                }
            });
        } catch (Throwable e) {
            e.getStackTrace();

        }
    }

    /**
     * Sends the alert update to DeviceInfo.SERVER plus /command-centers/update-sos-alert/ and the
     * id, through JRequest rather than HTTPUtils. Any status other than "2" clears SOSInfo and
     * SOSHomeLive to "-1" and is sent as the status field; with "2" stored state is kept and no
     * status field is sent. type_id goes out as location_type.
     */
    private void updateSOS(String id, String type_id, String status) {
        if (!status.equalsIgnoreCase("2")) {
            JTools.saveData(Alarm.SOSInfo, "-1", getActivity());
            JTools.saveData(Alarm.SOSHomeLive, "-1", getActivity());
        }
        Map<String, String> map = new HashMap<>();
        map.put("location_type", "" + type_id);
        try {
            JSONObject residence;
            residence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            map.put("residence_user_id", "" + residence.getInt("id"));
        } catch (Throwable e) {

        }
        if (locationModel != null) {
            map.put("longitude", "" + locationModel.getLongitude());
            map.put("latitude", "" + locationModel.getLatitude());
        }
        map.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
        if (locationModel != null) {
            map.put("accuracy", "" + locationModel.getLocation().getAccuracy());
            map.put("address", "" + locationModel.getAddress());
        }
        if (!status.equalsIgnoreCase("2")) {
            map.put("status", "" + status);
        }
        Map<String, String> map_header = new HashMap<>();
        map_header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        map_header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        map_header.put("Accept", "application/json");
        map_header.put("Content-Type", "application/x-www-form-urlencoded");

        String url = DeviceInfo.SERVER + "/command-centers/update-sos-alert/" + id;
        // The byte 2 and trailing flags are passed to JRequest as given; of the four callbacks,
        // only completedWithFailed(String) acts on the result.
        JRequest.getInstance().StringReqQueue(getActivity(),
                (byte) 2, url, map_header, map, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONArray result) {

                    }

                    @Override
                    public void completedSuccess(JSONObject result) {

                    }

                    @Override
                    public void completedWithFailed(JSONObject result) {

                    }

                    @Override
                    public void completedWithFailed(String result) {
                        try {
                            JSONObject jObject = new JSONObject(result);
                            Log.wtf("jordansss", jObject.get("message").toString());

                            // An http_code of "500" in a failure reply ends this activity, opens
                            // LoginCommunity and clears the stored device id; a failure while
                            // clearing is only logged.
                            if (jObject.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                getActivity().startActivity(new Intent(getActivity(), LoginCommunity.class));
                                try {
                                    RemoveDeviceRepository repository = RemoveDeviceRepository.getInstance(getActivity());
                                    repository.clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                }, false, true);
    }
}
