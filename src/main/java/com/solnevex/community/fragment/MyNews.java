/*
 * Shows a residence's news as a scrolling list of cards, fetched from the server when the screen
 * opens and again on each swipe-down refresh. onCreateView inflates the layout, links the title
 * bar back to the home screen and calls loadInbox. loadInbox clears the list and sends a request
 * through JRequest using the stored token, language and residence id. Its success callback builds
 * one row per entry of the data array, and the object-success and both failure paths turn the
 * refresh spinner off.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.net.Uri;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment class for showing latest news
 */

public class MyNews extends Fragment {

    /**
     * The root view, inflater and container are kept in fields so the asynchronous callback in
     * loadInbox can inflate rows and find the list after onCreateView has returned.
     */
    View view;
    LayoutInflater inflater;
    ViewGroup container;
    ArrayList<Facility> facilities = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.myinbox, container,false);
        // Records on the shared HomeCommunity state that the news page is the one now showing.
        HomeCommunity.currentPageView = "news";
        view.findViewById(R.id.bar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyHome());
            }
        });
        ((TextView)view.findViewById(R.id.txt_title)).setText(R.string.my_developer);
        this.inflater = inflater;
        this.container = container;
        inflater.inflate(R.layout.item_inbox, container,false);
        // loadInbox needs the inflater and container fields set just above, so it must run after
        // those assignments.
        loadInbox();

        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setOnRefreshListener(() -> loadInbox());
        return view;
    }

    /**
     * Clears the list, then fills it asynchronously; the network callback, not this method, adds
     * the rows and stops the spinner.
     */
    public void loadInbox() {
        facilities = new ArrayList<>();
        ((LinearLayout)view.findViewById(R.id.list_items)).removeAllViews();
        Map<String, String> headers = new HashMap<>();
        // The saved access token is sent as a Bearer credential, and the saved language goes in
        // Content-Language.
        headers.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        // The URL is built from the server base, the news path and the saved residence id.
        JRequest.getInstance().StringReqQueue(getActivity(),(byte) 0,
                DeviceInfo.SERVER+"/news/listnews/"+ JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity())+"/9",headers, null,new JRequest.CompletedDataProcess(){
                    @Override
                    public void completedSuccess(JSONObject result) {
                        try {
                            JSONArray results = result.getJSONArray("data");
                            for(int i=0;i<results.length();i++){
                                // Each news entry gets its own freshly inflated row, filled from
                                // that entry's title and description.
                                View tmp_vie = inflater.inflate(R.layout.item_claims, container,false);
                                ((TextView)tmp_vie.findViewById(R.id.txt_title)).setText(""+results.getJSONObject(i).getString("title"));
                                ((TextView)tmp_vie.findViewById(R.id.txt_desc)).setText(""+results.getJSONObject(i).getString("description"));
                                // Image loading has its own catch, so a missing image_url or a
                                // load error leaves the placeholder and the row is still added.
                                try {
                                    Log.e("newsdebug", ">> "+results.getJSONObject(i).getString("image_url"));
                                    Picasso.with(getContext()).load(""+results.getJSONObject(i).getString("image_url")).placeholder(getResources().getDrawable(R.drawable.logo_home)).into(((ImageView)tmp_vie.findViewById(R.id.img_claims)));
                                }catch(Throwable t) {
                                }
                                // The loop counter changes on every pass, so a final copy is taken
                                // for the click listener to capture that row's index.
                                final int tempid = i;
                                tmp_vie.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Entries whose attachment_url reads as the text null,
                                            // in any case, do nothing on tap; any other value is
                                            // opened as a link through an ACTION_VIEW intent.
                                            if(!(""+results.getJSONObject(tempid).getString("attachment_url")).equalsIgnoreCase("null")) {


                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+results.getJSONObject(tempid).getString("attachment_url")));
                                                startActivity(browserIntent);
                                            }
                                        }catch (Throwable t){

                                        }

                                    }
                                });
                                ((LinearLayout)view.findViewById(R.id.list_items)).addView(tmp_vie);
                            }

                            ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                        } catch (Throwable t) {
                            // A missing title or description stops the loop here, and rows added
                            // before it stay on screen.
                            t.printStackTrace();
                            ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A response whose top level is an array is given no handling.
                    @Override
                    public void completedSuccess(JSONArray result) {

                    }

                    // A failed request stops the spinner and shows the shared failure message; the
                    // list stays empty because it was cleared first.
                    @Override
                    public void completedWithFailed(JSONObject result) {
                        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void completedWithFailed(String result) {
                        ((SwipeRefreshLayout)view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                },true, true);

    }
}
