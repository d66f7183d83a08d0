/*
 * Lists visitor records for the current residence unit, fetched from the server's visitors
 * endpoint, in one of two modes: pre-registered visitors (qr_status "0") or visitors who have
 * already arrived (qr_status "1"). onCreateView reads the mode, sets the title and add button, and
 * requests page 1 through loadVisitorsPaging. Each successful page is appended to the shared
 * vistors list behind a VisitorAdapter, whose load-more callback asks for the next page until
 * last_page is passed. Guards also get a search box that filters the loaded rows by vehicle
 * number. loadVisitors is a separate unpaged path that inflates item_book views into the
 * list_claims layout instead of the RecyclerView.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.VisitorAdapter;
import com.solnevex.community.model.Booking;
import com.solnevex.community.model.Visitors;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class PreBook extends Fragment {
    /**
     * Points at the latest instance whose view was created; only onCreateView assigns it.
     */
    public static PreBook prebook;
    View view;
    /**
     * Kept from onCreateView so the loadVisitors callback can inflate item_book rows with the same
     * parent.
     */
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * The local prebook shadows the static field, so this never sets PreBook.prebook; onCreateView
     * does that. Context and isVisited are set straight on the instance; isVisited is also kept in
     * the arguments so it survives recreation.
     */
    public static PreBook getIstance(Context c, boolean isV){
        PreBook prebook = new PreBook();
        prebook.context = c;
        prebook.isVisited = isV;
        Bundle args = new Bundle();
        args.putBoolean("isVisited", isV);
        prebook.setArguments(args);
        Log.d("check", "is " + isV);
        return prebook;
    }
    /**
     * false lists pre-registered visitors, shows the add button and sends qr_status "0"; true
     * lists arrived visitors, hides the add button, sends "1", and passes true to the adapter and
     * the visitor dialog.
     */
    public boolean isVisited;
    /**
     * Rows from every page loaded so far, in arrival order; the search filter reads from it, and
     * the adapter shows either this list itself or a filtered copy.
     */
    ArrayList<Visitors> vistors;
    RecyclerView rvList;
    VisitorAdapter visitorAdapter;
    /**
     * Filled from the "meta" object of each page response; lastPage bounds the load-more requests.
     */
    int totalItem,lastPage;
    boolean continueLoadPagination;
    Context context;
    ArrayList<Booking> booking = new ArrayList<>();
    /**
     * Sent as the qr_status query parameter, so it must be set before the first request is built.
     */
    String qr_status;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        prebook = this;
        if (getArguments() != null) {
            // An argument overrides the field; when the key is absent the value already on the
            // field is kept.
            isVisited = getArguments().getBoolean("isVisited", isVisited);
        }
        view = inflater.inflate(R.layout.pre_book, container, false);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setNestedScrollingEnabled(false);
        HomeCommunity.currentPageView = "visitor";
        vistors = new ArrayList<>();
        // Reset to empty here and later replaced by each page's "data" array.
        jsonArray = new JSONArray();

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Property manager is checked first, so a user flagged as both manager and
                    // guard returns to MyPMHome; anyone neither manager nor guard goes to MyHome.
                    if (DeviceInfo.isPropertyManager) {
                        HomeCommunity.home.loadFragment(new MyPMHome());
                    }else  if (DeviceInfo.isGuard) {
                        HomeCommunity.home.loadFragment(new MySCHome());
                    } else {
                        HomeCommunity.home.loadFragment(new MyHome());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The vehicle search box is shown only to guards; for others no text watcher is attached.
        if(!DeviceInfo.isGuard){
            view.findViewById(R.id.input_search).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.input_search).setVisibility(View.VISIBLE);
            ((EditText)view.findViewById(R.id.input_search)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        String userInput = ((EditText)view.findViewById(R.id.input_search)).getText().toString();

                        // Empty input points the adapter back at vistors itself rather than at a
                        // copy, so later pages show up in it.
                        if(userInput.equalsIgnoreCase("")){
                            visitorAdapter.visitorsArrayList = vistors;
                            visitorAdapter.notifyDataSetChanged();

                            return;
                        }

                        ArrayList<Visitors> temp=new ArrayList<>();

                        // Matches vehicle_no case-insensitively as a substring, so "b12" finds
                        // "AB1234". A row with no vehicle_no is treated as having an empty one.
                        for(int i=0; i<vistors.size(); i++){
                            if(vistors.get(i).json.optString("vehicle_no", "").toLowerCase().contains(userInput.toLowerCase())){
                                temp.add(vistors.get(i));
                            }
                        }

                        // The filtered copy lives only until the next page arrives, because
                        // loadVisitorsPaging points the adapter back at the full vistors list.
                        visitorAdapter.visitorsArrayList = temp;
                        visitorAdapter.notifyDataSetChanged();

                    }catch (Throwable ex){}
                }
            });
        }

        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddVisitor.json = null;
                HomeCommunity.home.loadFragment(new AddVisitor());
            }
        });

        // The mode decides title, add-button visibility and qr_status in one place; qr_status is
        // set here, before loadVisitorsPaging builds its URL.
        if (!isVisited) {
            ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.myPre_visitor);
            view.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            qr_status = "0";
        } else {
            ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.visitor);
            view.findViewById(R.id.btn_add).setVisibility(View.INVISIBLE);
            qr_status = "1";
        }

        try {
            // Always starts at page 1, which is the call that creates and attaches the adapter;
            // anything thrown while queuing it is only printed.
            loadVisitorsPaging( 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        SwipeRefreshLayout swipe = view.findViewById(R.id.refresh_swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // Vertical list with default item animations; nested scrolling is disabled so the list
        // scrolls only within its own view.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setNestedScrollingEnabled(false);

        try {
            // Hides the host activity's chat button while this screen is open; a missing host or
            // view is only printed.
            HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    JSONArray jsonArray;
    int currentPage = 1, currentPageApi = 0;
    /**
     * Clears the current rows and the list_claims layout, then makes one request without a page
     * parameter and adds an item_book view for each row that fits the current mode.
     */
    public void loadVisitors() {
        vistors.clear();
        vistors = new ArrayList<>();
        ((LinearLayout) view.findViewById(R.id.list_claims)).removeAllViews();

        //header
        Map<String, String> headers = new HashMap<>();
        // Bearer token and language both come from stored preferences; loadVisitorsPaging sends
        // the same two headers.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        // Unit id, qr_status and residence id all go into the query string; no page is given, so
        // the server decides which rows come back.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/visitors?residence_unit_id=" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()) + "&qr_status=" + qr_status + "&residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject rs) {
                try {
                    // This local array shadows the field; each row's click listener captures it
                    // together with the row index tempId.
                    JSONArray jsonArray = rs.getJSONArray("data");

                    for (int a = 0; a < jsonArray.length(); a++) {
                        View UI = inflater.inflate(R.layout.item_book, container, false);
                        final int tempId = a;
                        UI.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The dialog receives the row's raw JSON; the two branches
                                    // differ only in the final flag, which equals isVisited.
                                    if (!isVisited) Utils.showVisitorDialog(getActivity(), "", jsonArray.getJSONObject(tempId), new Utils.DialogListItemsResponse() {
                                        @Override
                                        public void getPosition(int position, String value) {

                                        }
                                    }, false);
                                    else
                                        Utils.showVisitorDialog(getActivity(), "", jsonArray.getJSONObject(tempId), new Utils.DialogListItemsResponse() {
                                            @Override
                                            public void getPosition(int position, String value) {

                                            }
                                        }, true);

                                }catch (Throwable ex){

                                }

                            }
                        });

                        ((TextView) UI.findViewById(R.id.txt_name)).setText("" + jsonArray.getJSONObject(a).getString("name"));

                        // Read with getString, so a row without resident_status throws and the
                        // outer catch ends the loop, leaving later rows unshown.
                        final String resident_status = jsonArray.getJSONObject(a).getString("resident_status");
                        // Values left null on a parse failure make the item be skipped below
                        String visitAt=null, arriveAt=null, date1=null, date2=null;
                        try {
                            // When the stored time format is "0" the time is shown in 12-hour form
                            // with AM/PM, otherwise in 24-hour form; a time of 14:30 becomes
                            // "02:30 PM" or "14:30".
                            if(!jsonArray.getJSONObject(a).getString("visit_at").isEmpty()){
                                visitAt = jsonArray.getJSONObject(a).getString("visit_at");
                                if(JTools.loadData(DeviceInfo.CONST_T_format , getActivity()).equalsIgnoreCase("0")){
                                    date1 = Utils.changeTime(getActivity(), visitAt , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy hh:mm a");
                                }else{
                                    date1 = Utils.changeTime(getActivity(), visitAt , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy HH:mm");
                                }

                            } else visitAt = "null";

                            if(!jsonArray.getJSONObject(a).getString("arrive_at").isEmpty()){
                                arriveAt = jsonArray.getJSONObject(a).getString("arrive_at");
                                if(JTools.loadData(DeviceInfo.CONST_T_format , getActivity()).equalsIgnoreCase("0")){
                                    date2 = Utils.changeTime(getActivity(), arriveAt , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy hh:mm a");
                                }else{
                                    date2 = Utils.changeTime(getActivity(), arriveAt , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy HH:mm");
                                }


                            } else arriveAt = "null";
                        }catch (Throwable e){
                            e.printStackTrace();
                        }

                        ((ImageView) UI.findViewById(R.id.img_qrcode)).setImageBitmap(Utils.encodeAsBitmap(getActivity(), "" + jsonArray.getJSONObject(a).getString("code"), 72));

                        try {
                            // Pre-registered mode adds only rows with a visit time and no arrival
                            // time, using the formatted visit time; visited mode adds only rows
                            // with both, using the formatted arrival time; every other row is
                            // built but never added.
                            if(!isVisited && !visitAt.equals("null")  && arriveAt.equals("null")){
                                ((TextView) UI.findViewById(R.id.txt_date)).setText(getString(R.string.arrival_upon) + date1);
                                ((TextView) UI.findViewById(R.id.txt_time)).setText(R.string.registered);
                                ((TextView) UI.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.green));
                                ((LinearLayout) view.findViewById(R.id.list_claims)).addView(UI);
                            }else if(isVisited && !visitAt.equals("null")  && !arriveAt.equals("null")){
                                ((TextView) UI.findViewById(R.id.txt_date)).setText(getString(R.string.visit_at) + date2);
                                ((TextView) UI.findViewById(R.id.txt_time)).setText(R.string.visited);
                                ((TextView) UI.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.green));
                                ((LinearLayout) view.findViewById(R.id.list_claims)).addView(UI);

                                // resident_status "1" shows the stamp state, "2" not my visitor,
                                // "4" expired; any other value shows waiting for confirmation in
                                // red.
                                if (resident_status.equalsIgnoreCase("1")) {
                                    // A JSON null stamp_by reads as "null" through getString and
                                    // means no one has stamped the visit yet.
                                    if((jsonArray.getJSONObject(a).getString("stamp_by")+"").equalsIgnoreCase("null")){
                                        ((TextView) UI.findViewById(R.id.txt_confirmation)).setText("Stamp");
                                        ((TextView) UI.findViewById(R.id.txt_confirmation)).setTextColor(getResources().getColor(R.color.green));
                                    }else {
                                        ((TextView) UI.findViewById(R.id.txt_confirmation)).setText(getString(R.string.stamp_by) + " " + jsonArray.getJSONObject(a).getString("stamp_by"));
                                        ((TextView) UI.findViewById(R.id.txt_confirmation)).setTextColor(getResources().getColor(R.color.green));
                                    }
                                } else if (resident_status.equalsIgnoreCase("2")) {
                                    ((TextView) UI.findViewById(R.id.txt_confirmation)).setText(getString(R.string.not_my_visitor));
                                    ((TextView) UI.findViewById(R.id.txt_confirmation)).setTextColor(Color.RED);
                                } else if (resident_status.equalsIgnoreCase("4")) {
                                    ((TextView) UI.findViewById(R.id.txt_confirmation)).setText(getString(R.string.expired));
                                    ((TextView) UI.findViewById(R.id.txt_confirmation)).setTextColor(Color.RED);
                                }  else {
                                    ((TextView) UI.findViewById(R.id.txt_confirmation)).setText(getString(R.string.wait_confirmation));
                                    ((TextView) UI.findViewById(R.id.txt_confirmation)).setTextColor(Color.RED);
                                }
                                UI.findViewById(R.id.txt_confirmation).setVisibility(View.VISIBLE);
                            }

                            ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                        }
                        ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                    }
                } catch (Throwable e) {
                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                }
            }

            @Override
            public void completedSuccess(JSONArray rs) {
            }
            @Override
            public void completedWithFailed(String message) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }

            @Override
            public void completedWithFailed(JSONObject rs) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }
        }, true, true);
    }
    /**
     * Requests one page; currentPage is set to the argument and incremented on success, so
     * afterwards it names the next page to fetch.
     */
    public void loadVisitorsPaging( final int curtPage) {
        currentPage = curtPage;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        Log.wtf("look" , DeviceInfo.SERVER + "/visitors?residence_unit_id=" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()) + "&qr_status=" + qr_status + "&residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity())+"&page=" + currentPage );
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/visitors?residence_unit_id=" + JTools.loadData(DeviceInfo.RESIDENCE_UNIT_ID, getActivity()) + "&qr_status=" + qr_status + "&residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity())+"&page=" + currentPage, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject rs) {
                try {
                     // All three meta values are read before any row; if one is missing the catch
                     // skips the whole page, while setLoaded and the spinner reset below still
                     // run.
                     totalItem = rs.getJSONObject("meta").getInt("total");
                    lastPage = rs.getJSONObject("meta").getInt("last_page");
                     currentPageApi = rs.getJSONObject("meta").getInt("current_page");
                    // After page 1 succeeds currentPage is 2; with last_page 3, load-more fetches
                    // 2 and then 3, after which currentPage is 4 and no further request is made.
                    currentPage++;
                    Log.e("sam","check: "+ curtPage +" "+ currentPageApi);

                    // The field now holds only this page's rows; the adapter created on page 1 was
                    // given page 1's array.
                    jsonArray = rs.getJSONArray("data");
                    Log.e("fg","cjeck: "+ jsonArray);
                    for (int a = 0; a < jsonArray.length(); a++) {
                        Visitors visitors = new Visitors();
                         // id, code, name, created_at.date, depart_at and resident_status are
                         // required: a missing key throws, ending the loop through the outer catch
                         // while rows already added stay in vistors.
                         visitors.id =jsonArray.getJSONObject(a).getInt("id");
                        visitors.code = jsonArray.getJSONObject(a).getString("code");
                        visitors.name = jsonArray.getJSONObject(a).getString("name");
                        visitors.createdAt = jsonArray.getJSONObject(a).getJSONObject("created_at").getString("date");
                        // Starts as depart_at, then is replaced by arrive_at when that is
                        // non-empty, or by the string "null" when it is empty.
                        visitors.departAt = jsonArray.getJSONObject(a).getString("depart_at");
                        visitors.residentStatus = jsonArray.getJSONObject(a).getString("resident_status");
                        visitors.json = jsonArray.getJSONObject(a);

                        try {
                            if(!jsonArray.getJSONObject(a).getString("visit_at").isEmpty()){
                                visitors.dateTime = jsonArray.getJSONObject(a).getString("visit_at");
                                Log.e("wesley", ">> visit at " + visitors.dateTime);
                                if(JTools.loadData(DeviceInfo.CONST_T_format , getActivity()).equalsIgnoreCase("0")){
                                    visitors.dateD = Utils.changeTime(getActivity(), visitors.dateTime , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy hh:mm a");
                                }else{
                                    visitors.dateD = Utils.changeTime(getActivity(), visitors.dateTime , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy HH:mm");
                                }
                            } else visitors.dateTime= "null";

                            if(!jsonArray.getJSONObject(a).getString("arrive_at").isEmpty()){
                                visitors.departAt = jsonArray.getJSONObject(a).getString("arrive_at");
                                if(JTools.loadData(DeviceInfo.CONST_T_format , getActivity()).equalsIgnoreCase("0")){
                                    visitors.departAT = Utils.changeTime(getActivity(), visitors.departAt , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy hh:mm a");
                                }else{
                                    visitors.departAT = Utils.changeTime(getActivity(), visitors.departAt , "yyyy-MM-dd HH:mm" ,"dd MMMM yyyy HH:mm");
                                }
                            } else visitors.departAt= "null";


                        }catch (Throwable e){
                            e.printStackTrace();
                        }

                        // Appended to the shared list, so rows accumulate across pages; nothing
                        // here removes duplicates if a page is requested twice.
                        vistors.add(visitors);




                    }
                    // Only page 1 creates and attaches the adapter, passing isVisited; later pages
                    // point the existing adapter at the full vistors list, which also drops any
                    // active search filter.
                    if(curtPage ==1){
                        if (!isVisited){
                            visitorAdapter=new VisitorAdapter(getActivity(),vistors,rvList,jsonArray,false);
                        }else {
                            visitorAdapter=new VisitorAdapter(getActivity(),vistors,rvList,jsonArray,true);
                        }
                        rvList.setAdapter(visitorAdapter);
                    }else {
                        visitorAdapter.visitorsArrayList = vistors;
                    }

                    visitorAdapter.notifyDataSetChanged();
                    // The listener is registered again after every page and always reads the
                    // latest currentPage and lastPage fields.
                    visitorAdapter.setOnLoadMoreListener(new VisitorAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            Log.e("wesley", ">>>>>>>>> " + currentPage + " vs " + lastPage);
                            // currentPage already points at the next page to fetch
                            if (currentPage <= lastPage) {
                                loadVisitorsPaging( currentPage);
                            }
                        }
                    });
                    ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                } catch (Throwable e) {
                }
                try {
                    // Kept in its own try so load state is released even when parsing failed;
                    // before page 1 has created the adapter this throws and is only printed.
                    visitorAdapter.setLoaded();
                }catch (Throwable ex){
                    ex.printStackTrace();
                }

                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);

            }

            @Override
            public void completedSuccess(JSONArray rs) {
            }
            @Override
            public void completedWithFailed(String message) {
                // Every failure path releases the adapter's load state and stops the refresh
                // spinner; the JSON-object failure also shows a toast.
                try {
                    visitorAdapter.setLoaded();
                }catch (Throwable ex){
                    ex.printStackTrace();
                }

                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }

            @Override
            public void completedWithFailed(JSONObject rs) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                try {
                    visitorAdapter.setLoaded();
                }catch (Throwable ex){
                    ex.printStackTrace();
                }

                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
            }
        }, true, true);
    }
}
