/*
 * Hosts the home screen: a bottom navigation bar swaps fragments in one frame layout and shows
 * badges for unread chat and notification counts. On creation it asks for runtime permissions,
 * loads the home fragment, wires the menu and badges, then fetches chat sign data from the backend
 * and passes it to a chat login presenter. newSOS posts an alert with the last known location to
 * the command-centre endpoint; on success it stores the response and, for live-location alerts,
 * schedules an alarm keyed by the alert id. A GATT callback raises an SOS whenever the connected
 * BLE device reports a characteristic change, and the static home and currentLocation fields
 * expose the running instance and the last fix.
 */
package com.solnevex.community.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solnevex.community.R;
import com.solnevex.community.databinding.ActivityNewHomeBinding;
import com.solnevex.community.databinding.CustomBadgeLayoutBinding;
import com.solnevex.community.fragment.MyNotification;
import com.solnevex.community.fragment.newUI.MyHomeFragment;
import com.solnevex.community.fragment.newUI.MySos.MySosFragment;
import com.solnevex.community.fragment.newUI.profile.MyProfileFragment;
import com.solnevex.community.helper.bluetooth.MyBluetoothGat;
import com.solnevex.community.helper.chat.LoginViewChat;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.services.Alarm;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeActivity extends AppCompatActivity implements SessionManager.MessageUnreadWatcher {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static NewHomeActivity home;
    ActivityNewHomeBinding mBinding;
    /**
     * Set to true by newSOS when location_type is "1"; nothing in this class sets it back to
     * false.
     */
    public boolean isLiveLocation = false;
    CustomBadgeLayoutBinding chatBadge;
    CustomBadgeLayoutBinding notificationBadge;
    /**
     * Last add-sos-alert response whose message was "Success"; the same JSON is also persisted
     * under Alarm.SOSJson.
     */
    public JSONObject sosJson = null;
    String token = "";
    LoginViewChat loginViewChat;
    public Bitmap currentBitmap = null;
    public String currentBase64Bitmap = "";
    /**
     * Static flag raised when the chat tab is tapped; onResume consumes it once to put the Home
     * tab and fragment back.
     */
    public static boolean isFromChat = false;
    /**
     * Rebuilt from zero on every onResume by summing per-conversation unread counts.
     */
    int total_unread = 0;
    /**
     * The only request code onActivityResult compares against.
     */
    int MY_REQUEST_CODE = 110;

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    /**
     * Read by newSOS; while it is null, alerts go out without coordinates, accuracy or address.
     */
    public static Location currentLocation;

    /**
     * In milliseconds, used as the delay before the posted runnable stops a BLE scan.
     */
    private static final long SCAN_PERIOD = 10000;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    private String mDeviceAddress;
    /**
     * Replaced each time the GATT listener reports a gatt object from the device.
     */
    BluetoothGatt currentGatt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window settings below must be applied before the content view is set by data binding.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature has to run before setContentView; calling it afterwards makes
        // Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getSupportActionBar().hide();
        // Permissions are requested with request code 1 and the result is not awaited, so layout
        // setup continues at once while the dialog is shown.
        ActivityCompat.requestPermissions(NewHomeActivity.this,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1);
        // Inflates and sets the layout through data binding; every later view access goes through
        // mBinding.
        mBinding = DataBindingUtil.setContentView(NewHomeActivity.this, R.layout.activity_new_home);
        // Published only after the binding exists, so static callers reaching home find bound
        // views.
        home = this;
        // Defaults to an empty string, so the home fragment always receives a non-null title
        // unless the extra itself holds null.
        String title = "";
        if (getIntent() != null) {
            if (getIntent().hasExtra("title")) {
                title = getIntent().getStringExtra("title");
            }

            // Logs each String extra for inspection; values of other types are skipped.
            Bundle e = getIntent().getExtras();
            if (e != null) {
                for (String key : e.keySet()) {
                    Object value = e.get(key);
                    if (value instanceof String)
                        Log.e("IntentExtra", key + ": " + (String) value);
                }
            }

        } else {
            Log.e("IntentExtra", "Intent == Null");
        }

        // Loaded without a back-stack entry, which also clears any entries already on the stack.
        loadFragment(MyHomeFragment.newInstance(mBinding.newFrameLayout.getId(), title), false);
        // Must run before getUserSign: it creates loginViewChat, which the sign-in callbacks hand
        // to the login presenter, and chatBadge, which onResume writes to.
        getBottomMenu();
        setupBluetooth();
        // With isMyChat false, a resident signs in through imLoginForDev rather than
        // imLoginForDev4.
        getUserSign(false);
        Utils.updateDeviceInfo(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tap on the chat tab sets isFromChat; on returning, the first menu item is checked
        // again and a fresh home fragment replaces whatever was shown.
        if (isFromChat) {
            isFromChat = false;
            mBinding.bottomNavigationView.getMenu().getItem(0).setChecked(true);
            loadFragment(MyHomeFragment.newInstance(mBinding.newFrameLayout.getId(), ""), false);
            mBinding.imageAllert.setImageResource(R.drawable.my_sos_off);
        }

        try {
            // Any failure here, including a badge binding that is not yet set, is caught by the
            // outer catch, and the badge is left untouched.
            List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
            Log.e("tarvin", "Getting list conv................................");
            total_unread = 0;

            // Each conversation is summed in its own try, so one failing conversation drops only
            // its own count; for example unread counts 2, 0 and 5 give a badge of "7".
            for (int i = 0; i < conversationList.size(); i++) {
                try {
                    total_unread += (int) conversationList.get(i).getUnreadMessageNum();
                    Log.e("tarvin", conversationList.get(i).getLastMsg() + " " + conversationList.get(i).getUnreadMessageNum());
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
            chatBadge.textBadge.setText(String.valueOf(total_unread));
            // A zero total hides the badge rather than showing "0".
            if (total_unread == 0) {
                chatBadge.textBadge.setVisibility(View.GONE);
            } else {
                chatBadge.textBadge.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * mesg becomes the alert's type_id and the action passed to Utils.selectAction; location_type
     * "1" marks a live-location alert that also schedules an alarm on success.
     */
    public void newSOS(String mesg, String location_type) {
        try {
            // A null location_type throws here; the outer catch then prints the error and shows
            // its message as a toast.
            if (location_type.equalsIgnoreCase("1")) {
                isLiveLocation = true;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("location_type", "" + location_type);
            try {
                // Uses the id from the stored residence JSON; if that JSON cannot be parsed the
                // field is left out and the request is still sent.
                map.put("residence_user_id", "" +
                        new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, NewHomeActivity.this)).getInt("id"));
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // Without a location fix, the alert is sent without longitude, latitude, accuracy and
            // address.
            if (currentLocation != null) {
                map.put("longitude", "" + currentLocation.getLongitude());
                map.put("latitude", "" + currentLocation.getLatitude());
            }
            // Concatenating with "" turns a null stored value into the text "null" rather than
            // throwing.
            map.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, this));
            map.put("type_id", "" + mesg);
            // The type is persisted before the request, so it is stored even when the post later
            // fails.
            JTools.saveData(Alarm.PHF, "" + mesg, this);
            if (currentLocation != null) {
                map.put("accuracy", "" + currentLocation.getAccuracy());
                // getAddress runs a synchronous geocoder lookup on the calling thread and yields
                // "" when no address is found.
                map.put("address", "" + getAddress(currentLocation));
            }

            HashMap<String, String> header = new HashMap<>();
            // Same four-header pattern as the other backend calls, except this one is form-encoded
            // to match the map body.
            header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
            header.put("Accept", "application/json");
            header.put("Content-Type", "application/x-www-form-urlencoded");
            HTTPUtils.getInstance(NewHomeActivity.this).setPostResponseListener("/command-centers/add-sos-alert", header, map, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a case-insensitive "Success" message proceeds; any other response is
                    // dropped without feedback.
                    if (("" + jsonObject.getString("message")).equalsIgnoreCase("Success")) {
                        sosJson = jsonObject;
                        Log.e("tarvin", "newSOS.................... " + mesg);
                        try {
                            // Wrapped separately so a failing action does not stop the response
                            // from being persisted below.
                            Utils.selectAction(NewHomeActivity.this, mesg);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }


                        JTools.saveData(Alarm.SOSJson, "" + jsonObject.toString(), NewHomeActivity.this);
                        // For live alerts the id from data.id is stored under SOSInfo and read
                        // back for the alarm; e.g. {"message":"Success","data":{"id":42}} stores
                        // "42" and schedules the alarm with "42".
                        if (location_type.equalsIgnoreCase("1")) {
                            JTools.saveData(Alarm.SOSHomeLive, "" + location_type, NewHomeActivity.this);
                            JTools.saveData(Alarm.SOSInfo, "" + sosJson.getJSONObject("data").getString("id"), NewHomeActivity.this);
                            Log.e("tarvin", "saved sos id " + JTools.loadData(Alarm.SOSInfo, NewHomeActivity.this));
                            Alarm alarm = new Alarm();
                            // Inside a lambda, this still refers to the activity, so the alarm is
                            // set with the activity as context.
                            alarm.setAlarm(this, "" + JTools.loadData(Alarm.SOSInfo, NewHomeActivity.this));
                        } else {
                            // Non-live alerts store their location type only and schedule no
                            // alarm.
                            JTools.saveData(Alarm.SOSHomeLive, "" + location_type, NewHomeActivity.this);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }


            });

        } catch (Throwable t) {
            t.printStackTrace();
            // Posted to the UI thread so the toast can be shown whichever thread reached this
            // catch.
            runOnUiThread(() -> Toast.makeText(NewHomeActivity.this.getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored message-notification value each time the activity is destroyed.
        JTools.saveData(DeviceInfo.MESSAGE_NOTIFICATION, "", this);
        if (home == this) home = null;
    }

    /**
     * Asks the geocoder for a single match and returns its first address line; a null location,
     * empty result list or geocoder error falls into the catch and returns "".
     */
    public String getAddress(Location loc) {
        try {
            Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
            List<Address> matches = geoCoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            String addressLine = matches.get(0).getAddressLine(0);
            Log.e("tarvin", "current Address " + addressLine + ", " +
                    matches.get(0).getLocality() + ", " + matches.get(0).getAdminArea() + ", " + matches.get(0).getCountryName() + ", " + matches.get(0).getPostalCode() + ", " + matches.get(0).getFeatureName());
            // Prefixing with "" returns the text "null" if the match has no first address line.
            return "" + addressLine;
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }

    }


    /**
     * Wires tab selection, builds the two badges and creates the chat login view; a listener that
     * returns true leaves the tapped item selected.
     */
    private void getBottomMenu() {
        mBinding.bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.center:
                    MySosFragment center = new MySosFragment();
                    // Only the SOS tab turns the alert icon on; every other tab resets it to off.
                    mBinding.imageAllert.setImageResource(R.drawable.my_sos_on);
                    return loadFragment(center, true);
                case R.id.home:
                    MyHomeFragment home = MyHomeFragment.newInstance(mBinding.newFrameLayout.getId(), "");
                    mBinding.imageAllert.setImageResource(R.drawable.my_sos_off);
                    return loadFragment(home, false);
                case R.id.notification:
                    MyNotification notification = new MyNotification();
                    // The notification list refreshes the unread badge through this callback.
                    notification.setNotificationAdapter(o -> {
                        getCountNotification();
                    });
                    mBinding.imageAllert.setImageResource(R.drawable.my_sos_off);
                    return loadFragment(notification, true);
                case R.id.my_chat:
                    // The chat tab loads no fragment: the current one stays, isFromChat is raised
                    // for onResume and sign-in runs with isMyChat true.
                    isFromChat = true;
                    getUserSign(true);
                    return true;
                case R.id.my_profile:
                    MyProfileFragment profile = new MyProfileFragment();
                    mBinding.imageAllert.setImageResource(R.drawable.my_sos_off);
                    return loadFragment(profile, true);
            }
            // Any menu id not handled above throws, so a new menu item needs its own case.
            throw new IllegalStateException("Unexpected value: " + item.getItemId());
        });
        BottomNavigationItemView itemViewMyChat = mBinding.bottomNavigationView.findViewById(R.id.my_chat);
        BottomNavigationItemView itemViewNotification = mBinding.bottomNavigationView.findViewById(R.id.notification);
        // Two separate inflations give each tab its own badge binding; both start hidden until a
        // count is known.
        chatBadge = DataBindingUtil.bind(viewBadge());
        notificationBadge = DataBindingUtil.bind(viewBadge());
        notificationBadge.textBadge.setVisibility(View.GONE);
        itemViewNotification.addView(notificationBadge.getRoot());
        chatBadge.textBadge.setVisibility(View.GONE);
        itemViewMyChat.addView(chatBadge.getRoot());
        loginViewChat = new LoginViewChat(NewHomeActivity.this);
        // Same rule as onResume: a count of zero hides the chat badge, any other count is shown.
        loginViewChat.setCountListener(integer -> {
            chatBadge.textBadge.setText(String.valueOf(integer));
            if (integer == 0) {
                chatBadge.textBadge.setVisibility(View.GONE);
            } else {
                chatBadge.textBadge.setVisibility(View.VISIBLE);
            }
        });
        // Initial fetch of the notification badge count.
        getCountNotification();
    }

    private View viewBadge() {
        // Inflated with attachToRoot false: the navigation view only supplies layout params, and
        // the caller adds the view to a tab item.
        return LayoutInflater.from(this).inflate(R.layout.custom_badge_layout, mBinding.bottomNavigationView, false);
    }

    /**
     * GETs the user's unread-notification count; a count of "0" hides the badge, e.g. "3" shows
     * "3", and a missing or null count leaves the badge as it was.
     */
    private void getCountNotification() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/json");
        String url = "/notifications/user/" + JTools.loadData(DeviceInfo.CONST_USER_ID, NewHomeActivity.this) + "/unread-count";
        HTTPUtils.getInstance(NewHomeActivity.this).setGetResponseListener(url, header, response -> {

            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.isNull("count")) {
                    if (("" + jsonObject.getString("count")).equalsIgnoreCase("0")) {
                        notificationBadge.textBadge.setVisibility(View.GONE);
                    } else {
                        notificationBadge.textBadge.setVisibility(View.VISIBLE);
                        notificationBadge.textBadge.setText("" + jsonObject.getString("count"));
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();

            }


        });
    }

    /**
     * Replaces the frame's fragment and returns true, or returns false for a null fragment;
     * isBackStack chooses between pushing an entry and clearing the stack first.
     */
    public boolean loadFragment(Fragment fragment, boolean isBackStack) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(mBinding.newFrameLayout.getId(), fragment);
            if (isBackStack) {
                // The stack depth before this push is captured. The listener treats a drop back to
                // that depth as this entry leaving. The tab selected before the push is checked
                // again on Back.
                int countStack = fm.getBackStackEntryCount();
                // Captured before the push so the listener can reselect this tab once the new
                // entry is gone.
                int checkedId = mBinding.bottomNavigationView.getSelectedItemId();
                // Tagged with the fragment's class name, which the listener later pops by.
                ft.addToBackStack(fragment.getClass().getName());
                fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // Fires on every back-stack change; once the depth drops to the captured
                        // depth, e.g. from 1 back to 0 after Back, this entry is gone and the
                        // previous tab is restored.
                        if (fm.getBackStackEntryCount() <= countStack) {
                            // An inclusive pop by name also clears any entry still carrying this
                            // class name.
                            fm.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            // Removing itself makes each listener restore the tab only once.
                            fm.removeOnBackStackChangedListener(this);
                            mBinding.imageAllert.setImageResource(R.drawable.my_sos_off);
                            mBinding.bottomNavigationView.getMenu().findItem(checkedId).setChecked(true);
                            // Reselecting the SOS tab needs its icon turned back on after the
                            // reset just above.
                            if (checkedId == R.id.center) {
                                mBinding.imageAllert.setImageResource(R.drawable.my_sos_on);
                            }

                        }
                    }
                });
            } else {
                try {
                    // Each pop is executed at once so the replacement below lands on an empty
                    // stack.
                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                        fm.popBackStack(fm.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fm.executePendingTransactions();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Committed in both branches; the transaction was begun before any pops ran.
            ft.commit();
            return true;
        }
        return false;
    }

    /**
     * Guards return at once with no sign-in. Otherwise the stored residence JSON must parse even
     * for property managers, since the URL is built after it; any failure here skips the request
     * but the support sign still runs.
     */
    public void getUserSign(boolean isMyChat) {
        if (DeviceInfo.isGuard) {
            return;
        }
        try {
            JSONObject restoreResidence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getApplicationContext()));
            Map<String, String> map = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
            header.put("Accept", "application/json");
            header.put("Content-Type", "application/json");
            // Property managers query by their user id, e.g. "pm_id=7"; everyone else queries by
            // mmb_id from the stored residence.
            String url = "/instant-message?" + (DeviceInfo.isPropertyManager ? "pm_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, this) : "mmb_id=" + restoreResidence.getString("mmb_id"));
            HTTPUtils.getInstance(this).setGetResponseListener(url, header, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PojoLoginPresenter loginPresenter = new PojoLoginPresenter(loginViewChat);
                    // Residents discard this response and go through registerUserSign, which
                    // issues its own mmb_id request; property managers log in directly with the
                    // data field.
                    if (!DeviceInfo.isPropertyManager) {
                        registerUserSign(isMyChat);
                    } else {
                        loginPresenter.imLoginForDev4(JTools.loadData(DeviceInfo.CONST_USER_ID, this), "" + jsonObject.getString("data"), true, isMyChat);
                    }
                } catch (Throwable t) {
                    // Parsing or login failures surface as a toast with the exception message.
                    Toast.makeText(NewHomeActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            });
        } catch (Throwable t) {
            t.getStackTrace();
        }
        // Runs right after the request is queued, without waiting for its response.
        if (DeviceInfo.isResidence) {
            getSupportSign(false);
        }

    }

    /**
     * Logs the stored residence info and repeats the background chat sign-in.
     */
    public void homeResume() {
        Utils.e("tarvin", "check User info " + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, NewHomeActivity.this));
        getUserSign(false);
    }

    /**
     * Targets the first member of the stored support_team array; an empty array or missing key
     * throws and no request is sent.
     */
    private void getSupportSign(boolean isMychat) {
        try {
            JSONObject restoreResidence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, NewHomeActivity.this));
            Map<String, String> map = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
            header.put("Accept", "application/json");
            header.put("Content-Type", "application/json");
            String url = "/instant-message?support_id=" + restoreResidence.getJSONArray("support_team").getJSONObject(0).getString("id");
            HTTPUtils.getInstance(this).setGetResponseListener(url, header, response -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches sign data by mmb_id and logs in as that member, choosing imLoginForDev4 when reached
     * from the chat tab and imLoginForDev otherwise.
     */
    private void registerUserSign(boolean isMyChat) {
        try {
            JSONObject restoreResidence = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, NewHomeActivity.this));
            Map<String, String> map = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, NewHomeActivity.this));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
            header.put("Accept", "application/json");
            header.put("Content-Type", "application/json");
            String url = "/instant-message?mmb_id=" + restoreResidence.getString("mmb_id");

            HTTPUtils.getInstance(this).setGetResponseListener(url, header, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PojoLoginPresenter loginPresenter = new PojoLoginPresenter(loginViewChat);
                    if (isMyChat) {
                        // The response's data field is passed as the second login argument on both
                        // paths.
                        loginPresenter.imLoginForDev4(restoreResidence.getString("mmb_id"), "" + jsonObject.getString("data"), true, isMyChat);
                    } else {
                        loginPresenter.imLoginForDev(restoreResidence.getString("mmb_id"), "" + jsonObject.getString("data"), true);
                    }
                } catch (Throwable t) {
                    Toast.makeText(NewHomeActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            });
        } catch (Throwable t) {
            // Failures before the request is queued, such as unparseable residence info, show a
            // toast.
            Toast.makeText(NewHomeActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void updateUnread(int count) {
        Log.e("tarvin", "Unread Msg " + count);
    }

    public void setupBluetooth() {
        Log.e("tarvin", "setup bluetooth............");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Fetches the FCM token asynchronously; a failed task is ignored, and a successful one is
     * registered through updateDeviceInfo.
     */
    public void getFirebaseToken() {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        if (!task.isSuccessful()) {
                            return;
                        }
                        updateDeviceInfo(task.getResult());
                    }
                });
    }

    /**
     * Registers this device and its push token with the backend's /devices endpoint; every
     * callback only logs the outcome.
     */
    public void updateDeviceInfo(String regCode) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, this));
        // ANDROID_ID serves as the device identifier sent to the backend.
        map.put("device_id", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("brand", "" + Build.BRAND);
        map.put("model", "" + Build.MODEL);
        map.put("reg_token", "" + regCode);
        Log.e("tarvin", "Reg Token received");
        map.put("package_name", "" + getPackageName());

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, this));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, this));
        JRequest.getInstance().JSONReqQueue(NewHomeActivity.this, (byte) 1,
                DeviceInfo.SERVER + "/devices", header,
                map, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONArray jsonArray) {
                        Log.e("", "" + jsonArray.toString());
                    }

                    @Override
                    public void completedSuccess(JSONObject jsonObject) {
                        Log.e("", "" + jsonObject.toString());
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        Log.e("", "" + error);

                    }

                    @Override
                    public void completedWithFailed(JSONObject jsonObject) {
                        Log.e("", "" + jsonObject.toString());
                    }
                }, false, true);
    }


    /**
     * Built when the activity is constructed, before onCreate; MyBluetoothGat relays GATT events
     * to this listener.
     */
    private final BluetoothGattCallback mGattCallback = new MyBluetoothGat(NewHomeActivity.this, new MyBluetoothGat.BluetoothGattCallbackListener() {
        @Override
        public void onBluetoothGattCallbackListener(BluetoothGatt gattYouGetFromServer, String mesg) {
            NewHomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v(getClass().getSimpleName(), mesg);
                }
            });
            // Stored right after the log is posted, not after it runs on the UI thread.
            currentGatt = gattYouGetFromServer;
        }

        @Override
        public void onCharacteristicChanged(int code, String recMesg, int changedStatus) {
            // Statuses 0 and 1 are only logged; other statuses skip the log but still raise the
            // SOS below.
            if (changedStatus == 0) {
                NewHomeActivity.this.runOnUiThread(() -> {
                    Log.v(getClass().getSimpleName(), recMesg);
                });
            } else if (changedStatus == 1) {
                NewHomeActivity.this.runOnUiThread(() -> {
                    Log.v(getClass().getSimpleName(), recMesg);
                });
            }
            // Any characteristic change from the device raises an SOS
            Utils.notifyGuard(NewHomeActivity.this, "1");
            // Location type "0" means no live tracking: isLiveLocation stays unchanged and no
            // alarm is scheduled.
            newSOS("1", "0");
        }
    });


    // Stops scanning after 10 seconds.

    private void scanLeDevice(final boolean enable) {
        // With enable true, a stop is posted to run after SCAN_PERIOD and the scan starts; false
        // stops it at once.
        if (enable) {
            mHandler.postDelayed(() -> {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                // Redraws the options menu once the timed scan stops.
                invalidateOptionsMenu();
            }, SCAN_PERIOD);
            Log.e("tarvin", "tarvin trying BLE connect");
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }


    /**
     * Scan results hop to the UI thread; a device named "BT", in any case, is recorded and
     * connected through mGattCallback without auto-connect.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    NewHomeActivity.this.runOnUiThread(() -> {
                        try {
                            Log.e("tarvin", "devices name " + device.getName());
                            // Prefixing with "" turns a null device name into "null", so the name
                            // checks cannot throw; a null UUID array is caught below.
                            if (("" + device.getName()).equalsIgnoreCase("BlueTooth Printer")) {
                                for (ParcelUuid id : device.getUuids()) {
                                    Log.e("found", "uuid " + id.getUuid());
                                }
                            }
                            if (("" + device.getName()).equalsIgnoreCase("BT")) {
                                mDeviceAddress = device.getAddress();
                                // autoConnect false asks for a direct connection attempt; GATT
                                // events go to mGattCallback.
                                device.connectGatt(getApplicationContext(), false, mGattCallback);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    });
                }
            };


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (requestCode == MY_REQUEST_CODE) {

        }
    }


}
