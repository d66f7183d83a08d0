/*
 * Shows the user's residence on a map under a header with its name, address, cover image, the
 * avatar and a developer logo, all read from locally stored JSON. onCreateView picks a layout,
 * wires the buttons and requests the map asynchronously. onMapReady then keeps the map, fixes its
 * UI settings and centres on the residence coordinates with a marker. onResume refills the header
 * from storage each time the fragment comes back, and the map-type toggle does nothing until
 * onMapReady has stored googleMap.
 */
package com.solnevex.community.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;
import org.json.JSONObject;

public class MyProfileMap extends Fragment  implements OnMapReadyCallback {
    View view;

    ArrayList<Booking> booking=new ArrayList<>();
    /**
     * Tracks which map type is showing, so each tap on the icon flips to the other type and icon;
     * onMapReady leaves it false.
     */
    boolean isNormalMap=true;
    public GoogleMap googleMap;

    public static double latitude,longtitude;
    public static final int MAP_TYPE_NONE = 0;

    public static final int MAP_TYPE_NORMAL = 1;

    public static final float MAX_ZOOM_LEVEL = 22.0f;
    public static final float MIN_ZOOM_LEVEL = 0.0f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("wesley","brand "+Build.BRAND);
        // Devices reporting this brand, compared without regard to case, get a separate map
        // layout; all others get the default one.
        if (Build.BRAND.equalsIgnoreCase("HUAWEI")) {
            view = inflater.inflate(R.layout.mooban_map_huawei, container, false);
        }else{
            view = inflater.inflate(R.layout.mooban_map, container, false);
        }

        HomeCommunity.currentPageView = "map";

        // MyProperty.backPage is set before the new MyProperty instance is built. If loading
        // through the activity's shared home instance throws, the same page is shown through this
        // fragment's own transaction instead.
        view.findViewById(R.id.btn_property).setOnClickListener(v -> {
            MyProperty.backPage = "home";
            try {
                HomeCommunity.home.loadFragment(new MyProperty(2));
            } catch (Exception e) {
                changeFragment(new MyProperty(2));
            }
        });

        try {

            // The map is a child fragment inside the inflated layout; a missing fragment or failed
            // cast is caught, so the screen still shows without a map.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

        }catch (Throwable e){
            e.printStackTrace();
        }

        view.findViewById(R.id.icon_map).setOnClickListener(v -> {
            // Taps that come before onMapReady find no map and are ignored.
            if (googleMap == null) {
                return;
            }
            if(isNormalMap) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                isNormalMap = false;
                ((ImageView) view.findViewById(R.id.icon_map)).setImageResource(R.drawable.satelite);
            }else{
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                isNormalMap = true;
                ((ImageView) view.findViewById(R.id.icon_map)).setImageResource(R.drawable.map);
            }
        });


        // Property managers get the logo URL from the stored residence info, and all other users
        // go through Utils.getDevLogo; failures are only logged.
        if (DeviceInfo.isPropertyManager){
            try {
                JSONObject residence_info = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                Picasso.with(getActivity()).load(""+
                        residence_info.getString("developer_logo_url"))
                        .into( (ImageView) view.findViewById(R.id.img_logo_dev));
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else{
            Utils.getDevLogo(getContext(),(ImageView) view.findViewById(R.id.img_logo_dev));
        }

        // Hides the activity's chat button while this screen is shown; if the lookup fails, the
        // error is logged and the screen still returns.
        try {
            (HomeCommunity.home).findViewById(R.id.btn_chat).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // A data-URI PNG avatar is decoded to a bitmap and an http(s) URL is loaded with
            // Picasso; any other stored format leaves the image unchanged.
            String s = JTools.loadData(DeviceInfo.CONST_AVATAR, getActivity());
            if (s.startsWith("data:image/png;base64,")) {
                ((ImageView) view.findViewById(R.id.img_avatar)).setImageBitmap(Utils.base64StringToBitmap(s));
            }
            if (s.startsWith("http")) {
                Picasso.with(getActivity()).load(s).into( (ImageView) view.findViewById(R.id.img_avatar));
            }
            // The residence JSON is parsed again on every resume. Any missing key throws into the
            // catch, so the fields after it stay unset: for example, without "cover_image_url" the
            // title and address are never filled.
            JSONObject residence_info = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            Picasso.with(getActivity()).load(""+
                    residence_info.getJSONObject("residence").getString("cover_image_url"))
                    .into( (ImageView) view.findViewById(R.id.bg_img));

            // Any language code other than "th", matched without regard to case, uses the plain
            // name keys; "th" uses the name_th keys for residence, subdistrict, district and
            // province, while unit and street are shared. The parts are joined with ", ", for
            // example "12, Main Rd, A, B, C".
            if(!JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {

                ((TextView) view.findViewById(R.id.txt_title)).setText("" +
                        residence_info.getJSONObject("residence").getString("name"));
                ((TextView) view.findViewById(R.id.txt_desc)).setText(
                        residence_info.getJSONObject("residenceUnit").getString("unit")+", "+
                                residence_info.getJSONObject("residenceUnit").getString("street")+", "+
                                residence_info.getJSONObject("residence").getJSONObject("subdistrict").getString("name")+", "+
                                residence_info.getJSONObject("residence").getJSONObject("district").getString("name")+", "+
                                residence_info.getJSONObject("residence").getJSONObject("province").getString("name"));
            }else{

                ((TextView) view.findViewById(R.id.txt_title)).setText("" +
                        residence_info.getJSONObject("residence").getString("name_th"));
                ((TextView) view.findViewById(R.id.txt_desc)).setText(
                        residence_info.getJSONObject("residenceUnit").getString("unit")+", "+
                                residence_info.getJSONObject("residenceUnit").getString("street")+", "+
                                residence_info.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th")+", "+
                                residence_info.getJSONObject("residence").getJSONObject("district").getString("name_th")+", "+
                                residence_info.getJSONObject("residence").getJSONObject("province").getString("name_th"));
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

    }




    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Initialises the Maps library so the bitmap and camera factories used below can be
        // called.
        MapsInitializer.initialize(getContext());
        this.googleMap = googleMap;

        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setPadding(0,0,0,0);

        // The type is set to normal and then straight away to satellite, so satellite and its icon
        // are what remain, and isNormalMap false makes the first toggle tap switch to normal.
        this.googleMap.setMapType(MAP_TYPE_NORMAL);
        isNormalMap = true;
        ((ImageView) view.findViewById(R.id.icon_map)).setImageResource(R.drawable.map);

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        isNormalMap = false;
        ((ImageView) view.findViewById(R.id.icon_map)).setImageResource(R.drawable.satelite);


        try {
            // The coordinates are stored as strings; if either one cannot be parsed, a
            // NumberFormatException lands in the catch and the map stays uncentred with no marker.
            JSONObject residence_info = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));

            Log.e("wesley",residence_info.getJSONObject("residence").getString("latitude")+" vs "+
                residence_info.getJSONObject("residence").getString("longitude"));


            // The camera animates to the residence at zoom level 16, within the 0 to 22 range
            // given by the constants above.
            LatLng location = new LatLng(Double.parseDouble(""+residence_info.getJSONObject("residence").getString("latitude")),
                    Double.parseDouble(""+residence_info.getJSONObject("residence").getString("longitude")));
            // Zoom in, animating the camera.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
            // The marker uses the app's marker drawable at the same point the camera centres on.
            googleMap.addMarker(new MarkerOptions().position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));


        }catch (Throwable e){
            e.printStackTrace();
        }


    }


    /**
     * Replaces the content of new_frameLayout and pushes the change onto the back stack under this
     * class's name, so Back returns here; it needs an attached activity.
     */
    private void changeFragment(Fragment targetFragment){
        FragmentTransaction transaction= getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_frameLayout, targetFragment);
        transaction.addToBackStack(getClass().getName());
        transaction.commit();
    }
}
