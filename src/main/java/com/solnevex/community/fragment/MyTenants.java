/*
 * Lists the tenants of the stored residence unit and lets the user add, edit and delete them. The
 * list loads in onResume and on every swipe-to-refresh. Each load empties list_claims and rebuilds
 * one item_tenants row per entry, showing edit and delete controls by the user's stored
 * relationship and the row's type. Add and edit open other fragments. Delete goes through a
 * confirmation dialog, then a DELETE request, and on success reloads the list. The fields view,
 * inflater, container and swipeRefreshLayout are set in onCreateView and used by later callbacks,
 * so onCreateView must run first.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;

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

public class MyTenants extends Fragment {


    View view;
    ArrayList<Booking> booking = new ArrayList<>();
    ArrayList<Facility> facilities = new ArrayList<>();
    /**
     * The container and inflater are saved so the asynchronous list callback can inflate rows
     * after onCreateView has returned.
     */
    ViewGroup container;
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.facility_claim, container, false);
        // Assigned here although declared further down; every load callback uses it to stop the
        // refresh spinner.
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        // Records "toProfile" as the home activity's current page.
        HomeCommunity.currentPageView = "toProfile";
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If loading MyProfile through the home activity throws an Exception, the
                    // fragment manager's back stack is popped instead.
                    HomeCommunity.home.loadFragment(new MyProfile());
                } catch (Exception e) {
                    getActivity().getSupportFragmentManager().popBackStack();

                }

            }
        });
        ((ImageView) view.findViewById(R.id.image_no_list)).setImageResource(R.drawable.img_mytenants);
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.my_tenants);
        this.inflater = inflater;
        this.container = container;
        // Pulling down reloads the whole list through the same path as onResume.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadTenantsList();
                    }
                }
        );
        view.findViewById(R.id.btn_add).setOnClickListener(v -> {
            try {

                // Adding is allowed when the stored relationship equals either of the two listed
                // owner values, ignoring case; any other value gets the toast. If nothing is
                // stored, "" + null gives the text "null", which fails to parse as an object. The
                // catch then opens AddTenant through changeFragment instead.
                if (new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getString("relationship").equalsIgnoreCase("Main Owner") || new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getString("relationship").equalsIgnoreCase("เจ้าของบ้านหลัก")) {
                    HomeCommunity.home.loadFragment(new AddTenant());
                } else {
                    Toast.makeText(getActivity(), "Only main owner can add tenant", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                changeFragment(new AddTenant());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTenantsList();
    }

    /**
     * Replaces the content of new_frameLayout and puts this transaction on the back stack under
     * this class's name, so Back returns here. commit() is scheduled, not run at once.
     */
    private void changeFragment(Fragment f) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_frameLayout, f);
        transaction.addToBackStack(getClass().getName());
        transaction.commit();

    }

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Rows are cleared before the request is sent, so a refresh or a post-delete reload rebuilds
     * the list and does not add to it.
     */
    public void loadTenantsList() {

        facilities.clear();
        facilities = new ArrayList<>();
        ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
        Map<String, String> mheader = new HashMap<String, String>();
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // The unit id comes from the CONST_ADDRESS_ID stored value and is sent as
        // residence_unit_id; the headers match those in deleteTenants.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/tenants?residence_unit_id=" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()), mheader, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONArray("data");
                    // The empty-state image and text are shown only for an empty data array and
                    // hidden otherwise, so a refresh after adding a tenant removes them.
                    if (jsonArray.length() == 0) {
                        view.findViewById(R.id.image_no_list).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tex_no_history).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.image_no_list).setVisibility(View.GONE);
                        view.findViewById(R.id.tex_no_history).setVisibility(View.GONE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        View reminderItems = inflater.inflate(R.layout.item_tenants, container, false);
                        // The delete icon starts visible on every row. The checks below narrow it
                        // by role.
                        reminderItems.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);

                        // The stored residence info is parsed again for each row. A "Main Owner"
                        // sees both controls on every row. A "Main Tenant" sees them only on rows
                        // whose type is "Tenant". For any other relationship nothing changes, so
                        // delete stays visible and edit keeps its layout default. A parse failure
                        // jumps to the outer catch, ending the loop and stopping the spinner.
                        if (new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getString("relationship").equalsIgnoreCase("Main Owner")) {

                            reminderItems.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                            reminderItems.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);

                        } else if (new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getString("relationship").equalsIgnoreCase("Main Tenant")) {

                            if (jsonArray.getJSONObject(i).getString("type").equalsIgnoreCase("Tenant")) {
                                reminderItems.findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
                                reminderItems.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);

                            } else {
                                reminderItems.findViewById(R.id.img_delete).setVisibility(View.GONE);
                                reminderItems.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                            }
                        }
                        // The id is kept as a string for the delete URL; the edit handler reads
                        // the same id again as an int.
                        String tenantId = jsonArray.getJSONObject(i).getString("id");
                        ((TextView) reminderItems.findViewById(R.id.txt_title)).setText("" + jsonArray.getJSONObject(i).getString("name"));
                        ((TextView) reminderItems.findViewById(R.id.txt_desc)).setText("" + jsonArray.getJSONObject(i).getString("relationship"));
                        ((TextView) reminderItems.findViewById(R.id.txt_status)).setText("" + jsonArray.getJSONObject(i).getString("contact_no"));
                        // A copy of i that the lambda can capture, because Java lambdas need
                        // effectively final locals.
                        int finalI = i;
                        reminderItems.findViewById(R.id.btn_edit).setOnClickListener(v -> {
                            try {
                                // Any JSON error here is swallowed, so the tap simply does
                                // nothing.
                                changeFragment(new EditTenant(jsonArray.getJSONObject(finalI).getString("relationship"), jsonArray.getJSONObject(finalI).getInt("id"), true));

                            } catch (Throwable e) {

                            }
                        });
                        reminderItems.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The role is checked again at tap time: only "Main Owner"
                                    // reaches the confirmation dialog. A main tenant who sees the
                                    // icon on a "Tenant" row gets the toast instead.
                                    if (new JSONObject("" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getString("relationship").equalsIgnoreCase("Main Owner")) {
                                        showDialog(tenantId);
                                    } else {
                                        Toast.makeText(getActivity(), "Only main owner can add tenant", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        ((LinearLayout) view.findViewById(R.id.list_claims)).addView(reminderItems);
                    }
                    // The spinner stops once the rows are added. The catch below and the failure
                    // callbacks also stop it.
                    swipeRefreshLayout.setRefreshing(false);

                } catch (Throwable e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void completedSuccess(JSONArray response) {

            }

            // A string failure stops the spinner and shows the empty state without a toast; the
            // JSONObject form below adds the toast.
            @Override
            public void completedWithFailed(String response) {
                swipeRefreshLayout.setRefreshing(false);
                view.findViewById(R.id.image_no_list).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tex_no_history).setVisibility(View.VISIBLE);
            }

            @Override
            public void completedWithFailed(JSONObject response) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                view.findViewById(R.id.image_no_list).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tex_no_history).setVisibility(View.VISIBLE);
            }
        }, true, true);


    }

    /**
     * Shows a progress dialog and sends DELETE to /tenants/{id}. On success it shows a toast,
     * clears the rows and reloads the list. On error it only dismisses the progress dialog, with
     * no message.
     */
    private void deleteTenants(String id) {
        facilities = new ArrayList<>();
        Map<String, String> mheader = new HashMap<String, String>();
        mheader.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        mheader.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JTools.hideKeyboard(getActivity());
        JApplication.getInstance().showProgressDialog(getActivity());
        JsonObjectRequest jsonReqPostQueue = new JsonObjectRequest(Request.Method.DELETE, DeviceInfo.SERVER + "/tenants/" + id, new JSONObject(mheader),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        JApplication.getInstance().dismissProgressDialog();
                        try {
                            Toast.makeText(getActivity(), R.string.tenant_deleted, Toast.LENGTH_SHORT).show();
                            ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();
                            loadTenantsList();
                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        JApplication.getInstance().dismissProgressDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when sending, so the bearer token and language travel
                // with the DELETE.
                if (mheader == null)
                    return super.getHeaders();
                else
                    return mheader;
            }
        };
        // Volley's policy arguments are a 60000 ms initial timeout, 1 retry and a 1.0 backoff
        // multiplier. The timeout grows by itself times the multiplier, so the retry waits 60000 +
        // 60000 = 120000 ms.
        jsonReqPostQueue.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Tagged requests can be cancelled as a group through the queue.
        jsonReqPostQueue.setTag("JSONReqPostQueue");
        // The request goes on the shared queue built from the application context, not the
        // activity.
        JHTTPQueue.getRequestQueue(JApplication.getInstance().getContext()).add(jsonReqPostQueue);
    }

    private void shareTextUrl(String url) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        share.putExtra(Intent.EXTRA_SUBJECT,
                "" + getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "" + url);
        startActivity(Intent.createChooser(share, getString(R.string.share_my_tenant)));
    }

    /**
     * Builds a confirmation dialog in which Cancel and No only dismiss it, while Yes starts the
     * delete and then dismisses. If building it throws, for example with no attached activity, the
     * error is only printed and no dialog appears.
     */
    public void showDialog(String id) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            // A transparent window background leaves only the layout's own drawing visible around
            // the dialog content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                    // The delete request is queued before the dialog closes; its progress dialog
                    // then covers the screen until the response.
                    deleteTenants(id);
                    dialog.dismiss();


                }
            });

            dialog.show();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
