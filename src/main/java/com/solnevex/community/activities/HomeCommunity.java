package com.solnevex.community.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solnevex.community.R;
import com.solnevex.community.fragment.AddParcels;
import com.solnevex.community.fragment.DetailPropertyFragment;
import com.solnevex.community.fragment.MyHome;
import com.solnevex.community.fragment.MyPMHome;
import com.solnevex.community.fragment.MyParcels;
import com.solnevex.community.fragment.MySCHome;
import com.solnevex.community.fragment.checkpoint;
import com.solnevex.community.helper.chat.LoginViewChat;
import com.solnevex.community.model.repository.RemoveDeviceRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of the old UI, used by guards and property managers. It hosts the screens in one fragment
 * container, keeps the staff position for checkpoints, receives scanner results and holds the
 * shared page state the old fragments read and write.
 */
public class HomeCommunity extends AppCompatActivity {
    /** The running instance; null when the app runs under NewHomeActivity. */
    public static HomeCommunity home;
    /** Set by each screen; the back key uses it to decide where to go. */
    public static String currentPageView = "";
    public static boolean subscribeGuardPanel = false;
    public static boolean paidCheck = false;
    /** Which screen started the scanner, so onActivityResult knows where the code goes. */
    public static String qrcode_screen = "";
    public static Location currentLocation;
    public JSONObject sosJson = null;

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final int PERMISSION_REQUEST = 1;
    private LocationManager locationManager;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            currentLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_community);
        home = this;
        findViewById(R.id.btn_chat).setOnClickListener(v -> enterChat());
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST);
        startLocationUpdates();
        if (savedInstanceState == null) {
            loadFragment(roleHome());
        }
    }

    /** The start screen for the signed-in role: property manager first, then guard. */
    private Fragment roleHome() {
        if (DeviceInfo.isPropertyManager) {
            return new MyPMHome();
        } else if (DeviceInfo.isGuard) {
            return new MySCHome();
        }
        return new MyHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (home == this) {
            home = null;
        }
    }

    /**
     * Replaces the shown screen. Old screens navigate with this and do not use the back stack.
     * State loss is allowed because callers may run from network callbacks or other activities.
     */
    public void loadFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.new_frameLayout, fragment)
                .commitAllowingStateLoss();
    }

    /** Opens a detail screen on the back stack, so the back key returns to the caller's list. */
    public void loadBackFragment(DetailPropertyFragment fragment, FragmentTransaction transaction, String tag) {
        transaction.replace(R.id.new_frameLayout, fragment);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        Fragment shown = fm.findFragmentById(R.id.new_frameLayout);
        if (shown instanceof MyPMHome || shown instanceof MySCHome || shown instanceof MyHome) {
            super.onBackPressed();
        } else {
            loadFragment(roleHome());
        }
    }

    /** Tells the user that the community has no active guard panel subscription. */
    public static void showAlert() {
        if (home != null) {
            Utils.showAlert(home, home.getString(R.string.guard_panel_not_subscribed));
        }
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * Reloads the unread notification count into the badge of the shown home screen, if it has
     * one. A count of 0 hides the badge.
     */
    public void getUnreadMsg() {
        String userId = JTools.loadData(DeviceInfo.CONST_USER_ID, this);
        if (("" + userId).isEmpty()) {
            return;
        }
        JRequest.getInstance().StringReqQueue(this, (byte) 0,
                DeviceInfo.SERVER + "/notifications/user/" + userId + "/unread-count", headers(), null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject object) {
                        TextView badge = findViewById(R.id.txt_badge_notif);
                        if (badge == null || object.isNull("count")) {
                            return;
                        }
                        String count = object.optString("count");
                        badge.setText(count);
                        badge.setVisibility(count.equals("0") ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void completedSuccess(JSONArray array) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        Log.e("HomeCommunity", "unread count " + error);
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                    }
                }, false, false);
    }

    /** Refreshes what the home screens show after returning to them. */
    public void homeResume() {
        getUnreadMsg();
    }

    /** Stamps a visitor as the resident's own (resident_status 1). The list updates itself. */
    public void confirmVisitor(String id) {
        visitorDecision(id, "1");
    }

    /** Marks a visitor as not the resident's (resident_status 2). */
    public void notMyVisitor(String id) {
        visitorDecision(id, "2");
    }

    private void visitorDecision(String id, String status) {
        Map<String, String> headers = headers();
        headers.put("Content-Type", "application/json");
        JRequest.getInstance().JSONReqQueue(this, (byte) 2,
                DeviceInfo.SERVER + "/visitors/" + id + "/decision?resident_status=" + status,
                headers, new HashMap<>(), new HomeCommunityRequestCallback(this), true, true);
    }

    /** Asks to confirm and then signs the staff user out of this device. */
    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_confirmation);
        ((TextView) dialog.findViewById(R.id.alert_msg)).setText(R.string.are_you_sure);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dialog.dismiss();
            RemoveDeviceRepository.getInstance(this).clearDeviceID();
            startActivity(new Intent(this, LoginCommunity.class));
            finish();
        });
        dialog.show();
    }

    /**
     * Opens the chat of a property manager: the server hands out the chat signature for the
     * user, then the chat login opens the conversation list. Guards who are not also managers have no chat.
     */
    public void enterChat() {
        if (DeviceInfo.isGuard && !DeviceInfo.isPropertyManager) {
            return;
        }
        final String userId = JTools.loadData(DeviceInfo.CONST_USER_ID, this);
        JRequest.getInstance().StringReqQueue(this, (byte) 0,
                DeviceInfo.SERVER + "/instant-message?pm_id=" + userId, headers(), null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject object) {
                        PojoLoginPresenter presenter = new PojoLoginPresenter(new LoginViewChat(HomeCommunity.this));
                        presenter.imLoginForDev4(userId, object.optString("data"), true, true);
                    }

                    @Override
                    public void completedSuccess(JSONArray array) {
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        Toast.makeText(getApplicationContext(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void completedWithFailed(JSONObject error) {
                        Toast.makeText(getApplicationContext(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, false, true);
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && currentLocation == null) {
                currentLocation = last;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            startLocationUpdates();
        }
    }

    /**
     * Scanner results go where qrcode_screen says: a parcel's tracking number into the add-parcel
     * form, a parcel code to the parcel pickup, a checkpoint code to the checkpoint form. Other
     * results go on to the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String screen = qrcode_screen;
        qrcode_screen = "";
        String code = result.getContents();
        if (code == null) {
            Toast.makeText(this, R.string.cancel, Toast.LENGTH_SHORT).show();
            return;
        }
        if (screen.equalsIgnoreCase("tracking_number")) {
            ((EditText) AddParcels.facilityClaimForm.view.findViewById(R.id.input_desc)).setText(code);
        } else if (screen.equalsIgnoreCase("Parcels")) {
            MyParcels.parcels.loadParcelDetailsWithUpdate(code);
        } else if (screen.equalsIgnoreCase("checkpoint")) {
            loadFragment(new checkpoint(code));
        }
    }

    /** The home title: the stored residence may be the residence itself (guards) or wrap it under "residence". */
    public String residenceName() {
        try {
            JSONObject obj = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, this));
            JSONObject residence = obj.has("residence") ? obj.getJSONObject("residence") : obj;
            String name = residence.optString("name");
            if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, this).equalsIgnoreCase("th")
                    && !residence.isNull("name_th")) {
                name = residence.optString("name_th");
            }
            return name;
        } catch (JSONException e) {
            return "";
        }
    }
}
