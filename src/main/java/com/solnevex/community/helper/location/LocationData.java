package com.solnevex.community.helper.location;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the fused location provider, the location settings check and the conversion of geocoder
 * results to JSON for one activity.
 */
public class LocationData {
    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;


    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    LocationRequest mLocationRequest;
    /**
     * Provides access to the Fused Location Provider API.
     */

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;
    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;
    /**
     * Time when the location was updated represented as a String.
     */
    private String mLastUpdateTime;
    /**
     * Stores the types of location services the client is interested in using.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Settings request checked before location updates are requested.
     */
    LocationSettingsRequest mLocationSetingRequest;
    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;


    /**
     * This field is static, so all instances share one value.
     */
    public static String datLoct;
    Activity activity;
    Geocoder geocoder;
    List<Address> addressList;
    protected LocationManager locationManager;
    Location location;
    LocationModel locationModel;
    private TriggerListener<LocationModel> detailLocation;
    Double lati, longi;


    public LocationData(Activity activity) {
        this.activity = activity;
        // The geocoder is built on the application context and uses its default locale.
        geocoder = new Geocoder(this.activity.getApplicationContext());
    }

    /**
     * The permission check runs before any location is read. If both fine and coarse
     * location are denied, the method returns before storing the listener, so that listener never
     * receives a result.
     */
    public void start(TriggerListener<LocationModel> detailLocation) {
        // Called for the dialog it shows where Play services are missing or out of date; the
        // permission check below runs either way.
        Utils.isGooglePlayServicesAvailable(activity);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The listener is stored before getLocation runs, so any result it produces can reach the
        // caller.
        this.detailLocation = detailLocation;
        getLocation();
    }

    /** The last known fix (GPS, else network) with its address goes to the listener; without a fix nothing is sent. */
    private void getLocation() {
        locationManager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        lati = location.getLatitude();
        longi = location.getLongitude();
        try {
            addressList = geocoder.getFromLocation(lati, longi, 1);
            if (addressList == null) {
                addressList = new ArrayList<>();
            }
        } catch (Exception e) {
            addressList = new ArrayList<>();
        }
        locationModel = new LocationModel(activity, lati, longi, addressList,
                addressList.isEmpty() ? new JSONObject() : loctObject(addressList), location);
        detailLocation.onTriggerListener(locationModel);
    }


    /**
     * Updates are requested only after the settings check succeeds. mSettingsClient,
     * mLocationSetingRequest, mFusedLocationClient, mLocationRequest and mLocationCallback must
     * already be set, or this method throws.
     */
    private void startUpdateLocation() {
        mSettingsClient.checkLocationSettings(mLocationSetingRequest)
                .addOnSuccessListener(activity, locationSettingsResponse -> {
                    // Permission is checked again because this callback runs later, when the grant
                    // may have changed.
                    if (Utils.isGooglePlayServicesAvailable(activity))
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    // Activity-scoped listeners run on the main thread, so updates are delivered
                    // on the main looper.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                })
                .addOnFailureListener(activity, e -> {
                    // Settings failures are expected to arrive as ApiException; another exception
                    // type would fail this cast.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        // The user can fix this through a system dialog. Its result returns to the
                        // activity under REQUEST_CHECK_SETTINGS.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the
                                // result in onActivityResult().
                                ResolvableApiException rae = (ResolvableApiException) e;
                                rae.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sie) {
                                sie.printStackTrace();
                            }
                            break;
                        // No dialog can fix this case, so the user is only told. Any other status
                        // code is ignored.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            String errorMessage = "Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.";
                            Log.e(LocationData.class.toString(), errorMessage);

                            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });

    }


    private JSONObject loctObject(List<Address> addressList1) {
        JSONObject objek = new JSONObject();
        Address address = addressList1.get(0);
        ArrayList<String> rateArray = new ArrayList<>();
        rateArray.add(address.getAddressLine(0));
        try {
            objek.put("addressLine", new JSONArray(rateArray));
            objek.put("adminArea", address.getAdminArea());
            objek.put("countryCode", address.getCountryCode());
            objek.put("countryName", address.getCountryName());
            objek.put("featureName", address.getFeatureName());
            objek.put("latitude", address.getLatitude());
            objek.put("locale", address.getLocale());
            objek.put("locality", address.getLocality());
            objek.put("longitude", address.getLongitude());
            objek.put("postalCode", address.getPostalCode());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objek;
    }

}
