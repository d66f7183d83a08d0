/*
 * Lists the signed-in user's residences from the server and lets the user filter them by text,
 * delete owned entries after a confirmation, and open either a rent/sell flow or a property
 * management screen for a row. onCreateView wires the back, search and add buttons, starts
 * loadResidenceInfo and starts an auto-scrolling promotion banner. loadResidenceInfo stores the
 * response array in jsonArray and hands it to listDownAllItems, which rebuilds every row again
 * each time the search text changes. A delete runs from a row's icon, which sets
 * deleteResidenceId, through showDialog to deleteProperty, and a successful delete reloads the
 * list.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.newUIAdapter.baner.PromotionBannerAdapter;
import com.solnevex.community.dialog.DialogRentOrSell;
import com.solnevex.community.fragment.newUI.property.PropertyManagementFragment;
import com.solnevex.community.helper.CirclePagerIndicatorDecoration;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JApplication;
import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPropertyRent extends Fragment {

    /**
     * Static, so every instance shares the value from the last constructor that set it; it is
     * passed on to MyPropertyRentForm when a row is tapped.
     */
    public static int pageid;
    public static String backPage = "";
    /**
     * Holds the last "data" array from loadResidenceInfo. Search filtering and the row click
     * handlers index into it by position, so the rows on screen are built from this array.
     */
    public JSONArray jsonArray;
    /**
     * view, inflater and container are kept from onCreateView so that listDownAllItems can inflate
     * rows later, from the network callback and from the search watcher.
     */
    View view;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Set by an owner row's delete icon just before showDialog; the dialog's yes button sends it
     * to deleteProperty. It stays 0 until a row's icon sets it.
     */
    public int deleteResidenceId = 0;
    /**
     * The value "My Profile" makes a row tap open PropertyManagementFragment instead of the
     * rent/sell dialog; any other value, including the default "", uses the dialog.
     */
    String comeFrom = "";
    /**
     * Banner page index shared by the scrolling and reset runnables in getBannerPromotion.
     */
    int count = 0;
    /**
     * Kept so onDestroyView can cancel the banner callbacks that are still pending.
     */
    private Handler bannerHandler;

    /**
     * Leaves comeFrom as "" and does not touch the static pageid, which keeps whatever value it
     * last held.
     */
    public MyPropertyRent() {
    }

    public MyPropertyRent(int pageid) {
        this.pageid = pageid;
    }

    public MyPropertyRent(int pageid, String comeFrom) {
        this.pageid = pageid;
        this.comeFrom = comeFrom;
    }

    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * Captured in onCreateView and sent by clearDeviceID as the package_name and device_id
     * parameters of the device removal request.
     */
    String packageName, deviceID;

    /**
     * Builds the screen and sets up the listeners. loadResidenceInfo is called only after inflater
     * and container are stored, because its callback needs both to inflate rows.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myproperty, container, false);
        // Stops the window from resizing or panning when the keyboard opens for the search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        HomeCommunity.currentPageView = "my property";

        packageName = getActivity().getPackageName();
        // ANDROID_ID identifies this device to the server in clearDeviceID.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The destination comes from MyProperty.backPage, not from this class's
                    // backPage. Values are compared without regard to case, and any unknown value
                    // goes to MyHome.
                    if (MyProperty.backPage.equalsIgnoreCase("home")) {
                        HomeCommunity.home.loadFragment(new MyHome());
                    } else if (MyProperty.backPage.equalsIgnoreCase("avatar")) {
                        HomeCommunity.home.loadFragment(new MyAvatar());
                    } else if (MyProperty.backPage.equalsIgnoreCase("profile")) {
                        HomeCommunity.home.loadFragment(new MyProfile());
                    } else {
                        HomeCommunity.home.loadFragment(new MyHome());
                    }
                } catch (Exception e) {
                    // If loading through HomeCommunity throws, the back button falls back to
                    // popping the fragment back stack.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        ((EditText) view.findViewById(R.id.input_searcg)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    final View v = view;
                    // The query is upper-cased because listDownAllItems upper-cases only the title
                    // and description before comparing. For example, "park" becomes "PARK" and
                    // matches a title "Green Park". On any error the full list is shown.
                    String temp = "" + ((EditText) v.findViewById(R.id.input_searcg)).getText();
                    listDownAllItems(jsonArray, "" + temp.toUpperCase());
                } catch (Throwable e) {
                    listDownAllItems(jsonArray, "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.my_property);
        this.inflater = inflater;
        this.container = container;
        loadResidenceInfo();


        Log.e("wesley", "show add " + JTools.loadData(DeviceInfo.isOwner, getActivity()) + " vs " + JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getActivity()));

        JSONObject info = null;
        try {
            // The stored residence info decides the add button: a "type" of owner or tenant, in
            // any case, shows it and opens AddProperty. Any other type hides it. Missing or bad
            // JSON leaves the button as the layout defines it.
            info = new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            if (info.getString("type").equalsIgnoreCase("owner") || info.getString("type").equalsIgnoreCase("tenant")) {
                view.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_add).setOnClickListener(view -> {
                    try {
                        HomeCommunity.home.loadFragment(new AddProperty());
                    } catch (Exception e) {
                        // Used when loading through HomeCommunity throws; the fragment is placed
                        // in new_frameLayout instead.
                        changeFragment(new AddProperty());
                    }

                });
            } else {
                view.findViewById(R.id.btn_add).setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
            // The header background is the current residence's cover image from stored info. Any
            // error is ignored and the layout's own background stays.
            Picasso.with(getActivity()).load("" + jsonObject.getJSONObject("residence").getString("cover_image_url")).into((ImageView) view.findViewById(R.id.bg_img));
        } catch (Throwable e) {

        }
        getBannerPromotion();
        return view;
    }

    /**
     * Sets up a horizontal, snap-paged banner that advances one page every 5 seconds. When the
     * last page becomes fully visible, both runnables are cancelled and a reset is queued. After 2
     * seconds the reset returns to page 0, and 2 seconds after that scrolling resumes.
     */
    private void getBannerPromotion() {
        final Handler mHandler = new Handler(Looper.getMainLooper());
        bannerHandler = mHandler;
        PromotionBannerAdapter promotionBannerAdapter = new PromotionBannerAdapter(getFragmentManager());
        RecyclerView recyclerView = view.findViewById(R.id.list_banner);
        Runnable SCROLLING_RUNNABLE = new Runnable() {
            @Override
            public void run() {

                // count stops at the last index. With 3 banners it goes 0, 1, 2 and then stays at
                // 2 while the list sits on the last page until the scroll listener triggers the
                // reset.
                if (count != promotionBannerAdapter.getItemCount() - 1) {
                    count++;
                }
                recyclerView.smoothScrollToPosition(count);
                // The runnable reposts itself, so the loop runs until the scroll listener or
                // onDestroyView removes it.
                mHandler.postDelayed(this, 5000);

            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(promotionBannerAdapter);
        recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration());
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // Jumps back to the first page and restarts the 5-second cycle after a 2-second pause.
        Runnable RESET_RUNNABLE = () -> {
            count = 0;
            recyclerView.smoothScrollToPosition(count);
            mHandler.postDelayed(SCROLLING_RUNNABLE, 2000);
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // onScrolled fires many times during one scroll. Removing both runnables before
                // posting keeps only one pending reset and stops the advance loop from running
                // alongside it.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    mHandler.removeCallbacks(SCROLLING_RUNNABLE);
                    mHandler.removeCallbacks(RESET_RUNNABLE);
                    mHandler.postDelayed(RESET_RUNNABLE, 2000);
                }

            }
        });


        // The first advance runs 200 ms after setup.
        mHandler.postDelayed(SCROLLING_RUNNABLE, 200);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback on this handler, so neither runnable scrolls
        // a RecyclerView whose view is gone.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    //loadResidenceInfo
    public void loadResidenceInfo() {
        facilities = new ArrayList<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        byte requestType = 0;
        String url = DeviceInfo.SERVER + "/residence-users?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity());
        JRequest.getInstance().StringReqQueue(getActivity(), requestType, url, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    jsonArray = jsonObject.getJSONArray("data");
                    // Any parse or render error is only logged, and the previous rows stay on
                    // screen.
                    listDownAllItems(jsonArray, "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                // A failure delivered as a JSON object only shows the generic failure toast.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String string) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(string);
                    Log.wtf("wesleysss", jsonObject.get("message").toString());
                    // A failure body whose http_code is "500" ends this activity, opens the login
                    // screen and wipes the stored session through clearDeviceID. Errors from
                    // clearDeviceID are only logged. Other codes and unparsable bodies do nothing
                    // beyond logging.
                    if (jsonObject.get("http_code").toString().equals("500")) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        try {
                            clearDeviceID();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, false, true);


    }

    //deleteResidenceUsers
    public void deleteProperty(int residenceId) {
        facilities = new ArrayList<>();
        final Map<String, String> mheader = new HashMap<>();
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        int methodType = Request.Method.DELETE;
        // The same token and language map is sent as the JSON body and, through getHeaders below,
        // as the request headers.
        JSONObject object = new JSONObject(mheader);
        String newUrl = DeviceInfo.SERVER + "/residence-users/" + residenceId;
        JTools.hideKeyboard(getActivity());
        JApplication.getInstance().showProgressDialog(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(methodType, newUrl,
                object,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JApplication.getInstance().dismissProgressDialog();

                        try {
                            loadResidenceInfo();
                        } catch (Exception err) {
                            err.getStackTrace();
                        }

                    }


                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JApplication.getInstance().dismissProgressDialog();

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // mheader is final and assigned a new map, so this branch never runs and the map
                // is always returned.
                if (mheader == null) {
                    return super.getHeaders();
                }
                return mheader;
            }

        };

        // 60-second timeout, 1 retry, backoff multiplier 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        jsonObjectRequest.setTag("JSONReqPostQueue");
        // The request runs on the shared application queue under the tag "JSONReqPostQueue".
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(jsonObjectRequest);
    }

    /**
     * Public entry point that refetches the list from the server.
     */
    public void onRefreshList() {
        loadResidenceInfo();
    }

    /**
     * Clears the list and inflates one row per array entry. A row is added only if searchText is
     * empty or is contained in its upper-cased title or description, so searchText is expected
     * upper-case. Any exception that escapes a row's inner try blocks ends the loop silently,
     * which leaves only the rows added so far. A null array leaves the list empty.
     */
    public void listDownAllItems(JSONArray jsonArray, String searchText) {

        try {
            ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();

            for (int i = 0; i < jsonArray.length(); i++) {

                View layoutView = inflater.inflate(R.layout.item_property, container, false);
                // Copy of i that the click handlers can capture; it indexes jsonArray when a row
                // or its delete icon is tapped.
                int tempid = i;
                layoutView.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                try {
                    Log.e("wesley", "no " + i + ", " + jsonObject.toString());
                    // With language "th" the Thai names are used. The title falls back to "name"
                    // when name_th reads as the text null. This branch sets no owner or tenant
                    // state.
                    if (JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()).equalsIgnoreCase("th")) {
                        if (("" + jsonObject.getJSONObject("residence").getString("name_th")).equalsIgnoreCase("null")) {
                            ((TextView) layoutView.findViewById(R.id.txt_title)).setText("" + jsonObject.getJSONObject("residence").getString("name"));
                        } else
                            ((TextView) layoutView.findViewById(R.id.txt_title)).setText("" + jsonObject.getJSONObject("residence").getString("name_th"));
                        ((TextView) layoutView.findViewById(R.id.txt_desc)).setText(jsonObject.getJSONObject("residenceUnit").getString("unit") + ", " + jsonObject.getJSONObject("residenceUnit").getString("street") + ", " + jsonObject.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th") + ", " + jsonObject.getJSONObject("residence").getJSONObject("district").getString("name_th") + ", " + jsonObject.getJSONObject("residence").getJSONObject("province").getString("name_th"));
                    } else {
                        ((TextView) layoutView.findViewById(R.id.txt_title)).setText("" + jsonObject.getJSONObject("residence").getString("name"));
                        ((TextView) layoutView.findViewById(R.id.txt_desc)).setText(jsonObject.getJSONObject("residenceUnit").getString("unit") + ", " + jsonObject.getJSONObject("residenceUnit").getString("street") + ", " + jsonObject.getJSONObject("residence").getJSONObject("subdistrict").getString("name") + ", " + jsonObject.getJSONObject("residence").getJSONObject("district").getString("name") + ", " + jsonObject.getJSONObject("residence").getJSONObject("province").getString("name"));
                        // This owner or tenant setup in the non-Thai branch is reset and redone
                        // below for every row regardless of language. The later listener replaces
                        // this one.
                        if (("" + jsonObject.getString("type")).equalsIgnoreCase("Owner")) {
                            layoutView.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                            ((TextView) layoutView.findViewById(R.id.txt_owner)).setText(R.string.owner);
                            layoutView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog();
                                }
                            });
                        } else {
                            layoutView.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
                            ((TextView) layoutView.findViewById(R.id.txt_owner)).setText(R.string.tenant);
                        }

                        layoutView.findViewById(R.id.show_owner).setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                // Both markers are hidden first and then shown again for owner rows below, so the
                // result does not depend on which language branch ran.
                layoutView.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
                layoutView.findViewById(R.id.show_owner).setVisibility(View.INVISIBLE);
                // A missing residence object here is outside the inner try blocks, so it stops the
                // whole list build.
                Picasso.with(getActivity()).load("" + jsonObject.getJSONObject("residence").getString("cover_image_url")).into((ImageView) layoutView.findViewById(R.id.img_claims));


                // "Owner", matched without regard to case, gets the delete icon and the owner
                // label; every other type is labelled tenant and has no visible delete icon.
                if (("" + jsonObject.getString("type")).equalsIgnoreCase("Owner")) {
                    layoutView.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                    ((TextView) layoutView.findViewById(R.id.txt_owner)).setText(R.string.owner);
                    layoutView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The id is read from the current jsonArray when the icon is
                                // tapped and stored before the confirmation dialog opens.
                                deleteResidenceId = jsonArray.getJSONObject(tempid).getInt("id");
                                showDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    layoutView.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
                    ((TextView) layoutView.findViewById(R.id.txt_owner)).setText(R.string.tenant);
                }

                try {
                    JSONObject info = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity()));
                    Log.e("wesley", "compare " + jsonObject.getJSONObject("residenceUnit").getString("id") + " vs " + info.getJSONObject("residenceUnit").getString("id"));
                    // If the row's residenceUnit id equals the stored current unit's id, the label
                    // becomes a green "You're Here". Otherwise the label is blanked, which
                    // replaces the owner or tenant text. On any error the owner or tenant text
                    // stays.
                    if (jsonObject.getJSONObject("residenceUnit").getString("id").equalsIgnoreCase(info.getJSONObject("residenceUnit").getString("id"))) {
                        ((TextView) layoutView.findViewById(R.id.txt_owner)).setText("You're Here");
                        ((TextView) layoutView.findViewById(R.id.txt_owner)).setTextColor(getResources().getColor(R.color.green));
                    } else {
                        ((TextView) layoutView.findViewById(R.id.txt_owner)).setText("");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The label area is shown for every row that reaches this point.
                layoutView.findViewById(R.id.show_owner).setVisibility(View.VISIBLE);
                layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Row taps go to one of two flows depending on comeFrom.
                        if (comeFrom.equals("My Profile")) {
                            try {
                                // optInt gives 0 when residence_unit_id is missing.
                                changeFragment(new PropertyManagementFragment(jsonArray.getJSONObject(tempid).optInt("residence_unit_id")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Records the tapped position on MyHome before the rent/sell dialog
                            // opens.
                            MyHome.tempid = tempid;
                            Log.e("positionMP", "positionMP: " + tempid);
                            try {

                                Log.e("wesley", "Residence Unit " + jsonArray.getJSONObject(tempid).getJSONObject("residenceUnit").toString());
                                Log.e("wesley", "Residence " + jsonArray.getJSONObject(tempid).getJSONObject("residence").toString());

                                String residenceUnit = jsonArray.getJSONObject(tempid).getJSONObject("residenceUnit").toString();
                                DialogRentOrSell dialogRentOrSell = new DialogRentOrSell();
                                // The dialog reports the chosen type. That type, the unit JSON as
                                // a string and pageid build MyPropertyRentForm. If loading through
                                // HomeCommunity throws, changeFragment is used, and the dialog is
                                // dismissed either way.
                                dialogRentOrSell.setSellInterface((dialogView, type) -> {
                                    try {
                                        HomeCommunity.home.loadFragment(new MyPropertyRentForm(pageid, residenceUnit, type));
                                    } catch (Exception e) {
                                        try {
                                            changeFragment(new MyPropertyRentForm(pageid, residenceUnit, type));
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    dialogRentOrSell.dismiss();
                                });
                                dialogRentOrSell.show(getFragmentManager(), dialogRentOrSell.getTag());


                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                String title = "" + ((TextView) layoutView.findViewById(R.id.txt_title)).getText();
                String desc = "" + ((TextView) layoutView.findViewById(R.id.txt_desc)).getText();
                // An empty query adds every row; otherwise the upper-cased title and description
                // are compared with the query as it was passed in.
                if (searchText.equalsIgnoreCase("")) {
                    ((LinearLayout) view.findViewById(R.id.list_claims)).addView(layoutView);
                } else {
                    if (title.toUpperCase().contains(searchText) || desc.toUpperCase().contains(searchText)) {
                        ((LinearLayout) view.findViewById(R.id.list_claims)).addView(layoutView);
                    }
                }

            }

        } catch (Throwable e) {
            return;
        }
    }

    /**
     * Shows the delete confirmation. Cancel and no only close it, while yes deletes
     * deleteResidenceId and then closes it. Any error while building the dialog is logged and no
     * dialog appears.
     */
    public void showDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_confirmation_delete);
            ((TextView) dialog.findViewById(R.id.alert_msg)).setText(R.string.are_you_sure);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteProperty(deleteResidenceId);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content of new_frameLayout and records the transaction on the back stack under
     * this class's name, so back returns here.
     */
    private void changeFragment(Fragment f) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        transaction.replace(R.id.new_frameLayout, f);
        transaction.addToBackStack(getClass().getName());
        transaction.commit();
    }

    /**
     * Blanks the stored login, residence, ownership and tenant keys and the "my_pin" value, then
     * POSTs (method 1) to devices/remove-device with this package and device id. ACCESS_TOKEN is
     * not among the cleared keys, so the Authorization header still carries the stored token. Only
     * a success with http_code 200 shows the logout toast, and failures are ignored.
     */
    public void clearDeviceID() {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("package_name", packageName);
        parameters.put("device_id", deviceID);

        JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
        JTools.saveData(DeviceInfo.isOwner, "", getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
        JTools.saveData(DeviceInfo.addTenantID, "", getActivity());
        // The PIN lives in the SharedPrefUtil store rather than the JTools store, so it is cleared
        // separately.
        SharedPrefUtil.saveString("my_pin", "", getContext());


        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, parameters, new JRequest.CompletedDataProcess() {

            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    // getInt throws if http_code is missing or not numeric; that case is only
                    // logged.
                    if (jsonObject.getInt("http_code") == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {

            }

            @Override
            public void completedWithFailed(String string) {

            }

        }, false, true);
    }


}
