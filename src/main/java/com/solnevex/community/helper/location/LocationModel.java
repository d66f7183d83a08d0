/*
 * Carries one location fix and its reverse-geocoded address data from LocationData.getLocation to
 * a listener. The getters return the stored values as given, while getAddress ignores addressList
 * and geocodes the stored Location again on each call, using the activity and the default locale.
 */
package com.solnevex.community.helper.location;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LocationModel {
    Activity activity;
    Location location;

    private double latitude;
    private double longitude;
    private List<Address> addressList;
    private JSONObject addressObject;


    /**
     * When LocationData builds this with no address found, addressList is empty and addressObject
     * is an empty JSONObject rather than null.
     */
    public LocationModel(Activity activity, double latitude, double longitude, List<Address> addressList, JSONObject addressObject, Location location) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressList = addressList;
        this.addressObject = addressObject;
        this.location = location;
        this.activity = activity;
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public JSONObject getAddressObject() {
        return addressObject;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the first address line of a new geocoder lookup, or an empty string when anything
     * fails. An empty result list makes get(0) throw, and the catch of Throwable turns that, a
     * null location or a geocoder error into the empty default.
     */
    public String getAddress() {
        String add = "";
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
            String addressLine = addresses.get(0).getAddressLine(0);
            Log.e("alex", "current Address " + addressLine + ", " + addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName() + ", " + addresses.get(0).getPostalCode() + ", " + addresses.get(0).getFeatureName());
            add = add + addressLine;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return add;
    }

}
