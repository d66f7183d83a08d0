/*
 * Shows the resident's family members, vehicles or pets in one scrollable list, with the kind
 * chosen by the title string given to the constructor. onCreateView labels the screen and wires
 * the back, add and pull-to-refresh controls. onResume and each refresh call loadAllList, which
 * builds a server URL from the stored residence info and unit id and hands it to loadList.
 * loadList sends an authorized GET and inflates one row per element of the response's "data"
 * array, each row with edit and delete buttons. Delete goes through showDialog's confirmation to
 * deleteItem, which reloads the list on success.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.fragment.newUI.pet.NewAddPetsFragment;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyList extends Fragment {
    /**
     * Compared case-insensitively with "My Pets", "My Vehicle" and "My Family" throughout. Any
     * other value, including the empty default, matches no branch, so the screen keeps its layout
     * defaults and loadAllList sends no request.
     */
    public String title = "";
    /**
     * Root view from onCreateView; the asynchronous request callbacks and click listeners look up
     * widgets through it.
     */
    View view;
    ArrayList<Facility> facilities = new ArrayList<>();
    ViewGroup container;
    /**
     * Kept with container so loadList's response callback can inflate row views after onCreateView
     * has returned.
     */
    LayoutInflater inflater;

    /**
     * Android recreates fragments through this constructor, and title is not saved in arguments,
     * so a recreated instance has an empty title.
     */
    public MyList() {
    }

    public MyList(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mylist, container, false);
        this.inflater = inflater;
        this.container = container;
        // Publishes this screen's page key through a static field on HomeCommunity.
        HomeCommunity.currentPageView = "toProfile2";
        ((ImageView)view.findViewById(R.id.image_no_list)).setAlpha(127);
        if(title.equalsIgnoreCase("My Pets")){
            ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.my_pet));
            ((ImageView)view.findViewById(R.id.image_button)).setImageResource(R.drawable.ic_pet_white);
            ((ImageView)view.findViewById(R.id.image_no_list)).setImageResource(R.drawable.no_mypets);
        }
        // Vehicles only change the title text and keep the layout's default button and placeholder
        // images.
        if(title.equalsIgnoreCase("My Vehicle")){
            ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.my_vehicle));
        }
        if(title.equalsIgnoreCase("My Family")){
            ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.my_family));
            ((ImageView)view.findViewById(R.id.image_button)).setImageResource(R.drawable.ic_family_white);
            ((ImageView)view.findViewById(R.id.image_no_list)).setImageResource(R.drawable.no_myfamily);
        }
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static flag on MyProfile before it is shown again.
                MyProfile.isPersonal=false;
                try {
                    // HomeCommunity.home is static; if it is null or loading fails, the exception
                    // is caught and the back stack is popped instead.
                    HomeCommunity.home.loadFragment(new MyProfile());
                }catch (Exception e){
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // The add screens read their static jsonObject; clearing it drops any row left
                    // there by an earlier edit click.
                    if(title.equalsIgnoreCase("My Pets")) {
                        AddPets.jsonObject = null;
                        HomeCommunity.home.loadFragment(new AddPets());
                    }
                    if(title.equalsIgnoreCase("My Vehicle")){
                        AddVehicles.jsonObject =null;
                        HomeCommunity.home.loadFragment(new AddVehicles());
                    }
                    if(title.equalsIgnoreCase("My Family")) {
                        // The stored residence info is parsed on each click; a parse failure or a
                        // missing "relationship" key throws into the catch below.
                        JSONObject jsonObject = new JSONObject(""+JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));
                        // Only these four relationship values may add family members; the same
                        // four values decide below whether family rows show edit and delete.
                        if(jsonObject.getString("relationship").equalsIgnoreCase("Main Owner")
                                ||jsonObject.getString("relationship").equalsIgnoreCase("Main Tenant")
                                ||jsonObject.getString("relationship").equalsIgnoreCase("เจ้าของบ้านหลัก")
                                ||jsonObject.getString("relationship").equalsIgnoreCase("ผู้เช่าบ้านหลัก")
                        ) {
                            AddFamily.jsonObject = null;
                            HomeCommunity.home.loadFragment(new AddFamily());
                        }else{
                            Toast.makeText(getActivity(), "Only main owner and only main tenant can add family", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){

                    if(title.equalsIgnoreCase("My Pets")) {
                        AddPets.jsonObject = null;
                        changeFragment(new NewAddPetsFragment());
                    }
                    if(title.equalsIgnoreCase("My Vehicle")){
                        AddVehicles.jsonObject =null;
                        changeFragment(new AddVehicles());
                    }
                    if(title.equalsIgnoreCase("My Family")) {
                        AddFamily.jsonObject = null;
                        changeFragment(new AddFamily());
                    }
                }
            }
        });

        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the swipe is stopped by loadAllList's error paths or by
                // loadList's callbacks.
                loadAllList();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again after returning from an add or edit
        // screen.
        loadAllList();
    }

    /**
     * Builds the list URL for the current title from stored values and calls loadList. With
     * residence id 42 the family URL is SERVER + "/my-family/42".
     */
    public void loadAllList(){
        if(title.equalsIgnoreCase("My Family")) {
            try {
                JSONObject jsonObje = new JSONObject(""+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));
                Utils.e("harlan",""+jsonObje.toString());
                // When parsing fails no request is sent, so the catch must stop the refresh
                // spinner itself.
                loadList(DeviceInfo.SERVER + "/my-family/" + jsonObje.getInt("id"));
            } catch (Throwable e) {
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }
        }
        if(title.equalsIgnoreCase("My Vehicle")) {
            try {
                JSONObject jsonObject = new JSONObject(""+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));
                // The URL holds the stored unit id and then the residence id, for example SERVER +
                // "/user-vehicle/7/user/42".
                loadList(DeviceInfo.SERVER + "/user-vehicle/" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID,getActivity()) + "/user/" + jsonObject.getInt("id"));
            } catch (Throwable e) {
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }
        }
        if(title.equalsIgnoreCase("My Pets")) {
            // Pets need only the unit id, so this branch has no residence-info parse and no try
            // block.
            loadList(DeviceInfo.SERVER + "/my-pets/unit_pets/" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()));
        }
        // Runs right after the request is queued, without waiting for the response; rows write
        // these statics again only when their edit button is clicked.
        try{
            AddVehicles.jsonObject = null;
            AddPets.jsonObject = null;
            AddFamily.jsonObject = null;
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    public static String genSecureHash(String data) {
        byte[] hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            hash = md.digest(data.getBytes("ISO-8859-1"));
        } catch (Exception e) {
        }
        return hex(hash);
    }

    static final char[] HEX_TABLE = new char[] { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Turns each byte into two uppercase hex digits, high nibble first. Byte 0xAB is -85 in Java:
     * -85 >> 4 is -6, and -6 & 0x0f is 10, giving 'A'; -85 & 0x0f is 11, giving 'B'.
     */
    static String hex(byte[] array) {
        StringBuffer sb = new StringBuffer(array.length * 2);
        for (int i = 0; i < array.length; ++i) {
            // The mask is needed because >> keeps the sign bit, so without it negative bytes would
            // index below zero.
            sb.append(HEX_TABLE[(array[i] >> 4) & 0x0f]);
            sb.append(HEX_TABLE[array[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Old rows are removed before the request is sent and again when a response arrives, so
     * overlapping reloads never show rows twice.
     * A successful object response must carry a "data" array.
     */
    public void loadList(String url){
        facilities = new ArrayList<>();
        facilities.clear();
        ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
        Map<String, String> map = new HashMap<String, String>();
        // Each request reads the access token and language from storage, so values saved after
        // this fragment opened are still picked up.
        map.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        map.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        // request type 0: GET
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, url, map, null, new JRequest.CompletedDataProcess() {
            // An array response only stops the spinner; the rows cleared before the request stay
            // cleared.
            @Override
            public void completedSuccess(JSONArray jsonArray) {
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }

            @Override
            public void completedSuccess(JSONObject jsonObjec) {
                try {
                    Utils.e("harlan",""+jsonObjec.toString());
                    // Throws when "data" is missing or not an array; the outer catch then leaves
                    // the list empty and stops the spinner.
                    JSONArray jsonArray = jsonObjec.getJSONArray("data");
                    ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
                    // The current user's residence info decides whether family rows get edit and
                    // delete. It is parsed before any row is drawn, for every title, so if it
                    // fails to parse, no rows appear for pets or vehicles either.
                    final JSONObject jsonObject = new JSONObject(""+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));
                    // An empty "data" array shows the placeholder, and a non-empty one hides it.
                    if(jsonArray.length()==0) {
                        view.findViewById(R.id.image_no_list).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tex_no_history).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.image_no_list).setVisibility(View.GONE);
                        view.findViewById(R.id.tex_no_history).setVisibility(View.GONE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if(title.equalsIgnoreCase("My Family")) {
                            // Each family row has its own try block, so a row with a missing field
                            // is skipped while the others are still drawn.
                            final View view1 = inflater.inflate(R.layout.item_family, container, false);
                            try {
                                ((TextView) view1.findViewById(R.id.txt_name)).setText("" + jsonArray.getJSONObject(i).getJSONObject("user").getString("name").trim());
                                ((TextView) view1.findViewById(R.id.txt_relationship)).setText("" + jsonArray.getJSONObject(i).getString("relationship").trim());
                                // Matching is case-sensitive: "Approved" shows the verified text
                                // in green, "Pending" the pending text in yellow, and any other
                                // value is shown as-is in black.
                                if (jsonArray.getJSONObject(i).getString("resident_status").equals("Approved")) {
                                    ((TextView) view1.findViewById(R.id.txt_status)).setText(getResources().getString(R.string.verified_status));
                                    ((TextView) view1.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.green));
                                } else if (jsonArray.getJSONObject(i).getString("resident_status").equals("Pending")) {
                                    ((TextView) view1.findViewById(R.id.txt_status)).setText(getResources().getString(R.string.pending_status));
                                    ((TextView) view1.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.yellow));
                                } else {
                                    ((TextView) view1.findViewById(R.id.txt_status)).setText(jsonArray.getJSONObject(i).getString("resident_status"));
                                    ((TextView) view1.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.black));
                                }
                                // Copies the loop index into a final local so the listeners can
                                // capture it; they read the row from jsonArray again at click
                                // time.
                                final int tempid = i;
                                view1.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            showDialog("" + jsonArray.getJSONObject(tempid).getInt("id"));
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });
                                view1.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Family edits go straight to EditTenant through
                                            // changeFragment, passing the row's relationship and
                                            // id.
                                            changeFragment(new EditTenant(jsonArray.getJSONObject(tempid).getString("relationship"), jsonArray.getJSONObject(tempid).getInt("id"), false));
                                        } catch (Throwable throwable) {
                                        }
                                    }
                                });

                                // Uses the same four relationship values as the add button, read
                                // from the signed-in user's residence info rather than from the
                                // row.
                                if(jsonObject.getString("relationship").equalsIgnoreCase("Main Owner")
                                        ||jsonObject.getString("relationship").equalsIgnoreCase("Main Tenant")
                                        ||jsonObject.getString("relationship").equalsIgnoreCase("เจ้าของบ้านหลัก")
                                        ||jsonObject.getString("relationship").equalsIgnoreCase("ผู้เช่าบ้านหลัก")
                                ) {
                                    view1.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                                    view1.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
                                }else{
                                    view1.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                                    view1.findViewById(R.id.btn_delete).setVisibility(View.GONE);
                                }
                                ((LinearLayout) view.findViewById(R.id.list_claims)).addView(view1);
                            }catch (Throwable t){
                                t.printStackTrace();
                            }
                        }
                        // Vehicle and pet rows reuse the family row layout: name shows the plate,
                        // relationship the brand and status the model. They have no per-row try,
                        // so one bad element ends the loop and skips the rows after it.
                        if(title.equalsIgnoreCase("My Vehicle")){
                            final View view1 = inflater.inflate(R.layout.item_family,container,false);
                            ((TextView)view1.findViewById(R.id.txt_name)).setText(""+jsonArray.getJSONObject(i).getString("plate_no").trim());
                            // When brand is "Others" the free-text field is appended, so brand
                            // "Others" with brand_others "Custom" shows "Others: Custom". Model is
                            // treated the same way below.
                            if((""+jsonArray.getJSONObject(i).getString("brand").trim()).equalsIgnoreCase("Others")){
                                ((TextView)view1.findViewById(R.id.txt_relationship)).setText(jsonArray.getJSONObject(i).getString("brand").trim()+": "+jsonArray.getJSONObject(i).getString("brand_others").trim());
                            }else{
                                ((TextView)view1.findViewById(R.id.txt_relationship)).setText(""+jsonArray.getJSONObject(i).getString("brand").trim());
                            }
                            if((""+jsonArray.getJSONObject(i).getString("model").trim()).equalsIgnoreCase("Others")){
                                ((TextView)view1.findViewById(R.id.txt_status)).setText(jsonArray.getJSONObject(i).getString("model").trim()+": "+jsonArray.getJSONObject(i).getString("model_others").trim());
                            }else{
                                ((TextView)view1.findViewById(R.id.txt_status)).setText(""+jsonArray.getJSONObject(i).getString("model").trim());
                            }
                            // Family rows leave this image area in its layout state; vehicle and
                            // pet rows make it visible.
                            view1.findViewById(R.id.show_img).setVisibility(View.VISIBLE);
                            // Picasso loads the image asynchronously. An empty image_url makes
                            // Picasso throw IllegalArgumentException, which is caught here so the
                            // row still draws without an image.
                            try {
                                Picasso.with(getContext()).load(jsonArray.getJSONObject(i).getString("image_url").trim()).into(((ImageView)view1.findViewById(R.id.img_claims)));
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }
                            final int tempid = i;
                            view1.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        showDialog(""+jsonArray.getJSONObject(tempid).getInt("id"));
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                            view1.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Hands the row to AddVehicles through its static field
                                        // before opening it.
                                        AddVehicles.jsonObject = jsonArray.getJSONObject(tempid);
                                        HomeCommunity.home.loadFragment(new AddVehicles());
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                        // optJSONObject returns null instead of throwing, so this
                                        // fallback cannot fail again on the row lookup.
                                        AddVehicles.jsonObject = jsonArray.optJSONObject(tempid);
                                        changeFragment(new AddVehicles());
                                    }
                                }
                            });
                            ((LinearLayout)view.findViewById(R.id.list_claims)).addView(view1);
                        }
                        if(title.equalsIgnoreCase("My Pets")){
                            // Pet rows show breed as the name and type as the relationship line.
                            final View view1 = inflater.inflate(R.layout.item_family,container,false);
                            ((TextView)view1.findViewById(R.id.txt_name)).setText(""+jsonArray.getJSONObject(i).getString("breed").trim());
                            ((TextView)view1.findViewById(R.id.txt_relationship)).setText(""+jsonArray.getJSONObject(i).getString("type").trim());
                            try {
                                int year = Integer.parseInt(""+jsonArray.getJSONObject(i).getString("year").trim());
                                Calendar calendar = Calendar.getInstance();
                                int currentYear = calendar.get(Calendar.YEAR);
                                ((TextView)view1.findViewById(R.id.txt_status)).setText(""+(currentYear-year)+" Year Old");
                            }catch (Throwable throwable){
                                throwable.printStackTrace();
                            }
                            ((TextView)view1.findViewById(R.id.txt_status)).setText(""+jsonArray.getJSONObject(i).getString("year").trim());
                            final int tempid=i;
                            view1.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        showDialog("" + jsonArray.getJSONObject(tempid).getInt("id"));
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                            view1.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        AddPets.jsonObject = jsonArray.getJSONObject(tempid);

                                        // When HomeCommunity.home is null, NewHomeActivity.home is
                                        // used instead; a failure there is only printed.
                                        if (HomeCommunity.home != null) {
                                            Log.e("harl", "Its Not NULL......");
                                            HomeCommunity.home.loadFragment(new AddPets());
                                        } else {
                                            Log.e("harl", "Its NULL......");
                                            NewHomeActivity.home.loadFragment(new AddPets(),true);
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                            view1.findViewById(R.id.show_img).setVisibility(View.VISIBLE);
                            try {
                                // Pets load their image from "img_url_front"; an empty value is
                                // caught as with vehicles.
                                Picasso.with(getContext()).load(jsonArray.getJSONObject(i).getString("img_url_front").trim()).into(((ImageView)view1.findViewById(R.id.img_claims)));
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }
                            ((LinearLayout)view.findViewById(R.id.list_claims)).addView(view1);
                        }

                    }
                } catch (Throwable e) {
                    // Any failure outside a family row's own try ends the drawing here, and the
                    // rows already added stay on screen.
                    e.printStackTrace();
                }
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }

            @Override
            public void completedWithFailed(String msg) {
                // Both failure callbacks show the empty placeholder; rows were already removed
                // before the request.
                view.findViewById(R.id.image_no_list).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tex_no_history).setVisibility(View.VISIBLE);
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                view.findViewById(R.id.image_no_list).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tex_no_history).setVisibility(View.VISIBLE);
                ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);

            }
        }, false, true);
    }

    /**
     * Asks for confirmation before deleting the row whose id arrives as a string. The endpoint is
     * picked by title, and creating or showing the dialog never throws to the caller.
     */
    public void showDialog(final String deleteId) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            // The transparent window background lets the layout's own background draw without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_confirmation_delete);
            ((TextView) dialog.findViewById(R.id.alert_msg)).setText(R.string.are_you_sure);
            // Cancel and No both just close the dialog.
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example id "15" with title "My Pets" calls deleteItem(SERVER +
                    // "/my-pets/destroy/15").
                    if (title.equalsIgnoreCase("My Family")) {
                        deleteItem(DeviceInfo.SERVER + "/my-family/destroy/" + deleteId);
                    }
                    if (title.equalsIgnoreCase("My Vehicle")) {
                        deleteItem(DeviceInfo.SERVER + "/user-vehicle/destroy/" + deleteId);
                    }
                    if (title.equalsIgnoreCase("My Pets")) {
                        deleteItem(DeviceInfo.SERVER + "/my-pets/destroy/" + deleteId);
                    }
                    // Closes the dialog at once; the deletion and the reload it triggers finish
                    // later.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Puts the target fragment in this activity's new_frameLayout and records the transaction
     * under this class's name, so Back returns to this list. commit() applies the change
     * asynchronously.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_frameLayout, targetFragment);
        transaction.addToBackStack(this.getClass().getName());
        transaction.commit();
    }


    /**
     * Sends the delete with the same headers as loadList. Either success callback reloads the
     * whole list through loadAllList, while failures change nothing on screen.
     */
    public void deleteItem(String url){
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN,getActivity()));
        map.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()));
        // request type 3: DELETE
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 3, url, map, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {
                loadAllList();
            }

            @Override
            public void completedSuccess(JSONObject jsonObjec) {
                loadAllList();
            }

            @Override
            public void completedWithFailed(String msg) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }
        }, true, true);
    }
}
