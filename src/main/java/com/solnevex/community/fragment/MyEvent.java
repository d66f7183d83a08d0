/*
 * Lists community events for the current residence and role, fetched from the server and drawn as
 * one inflated row per event inside a scroll view. onCreateView reads role_id from the fragment
 * arguments and calls loadInbox, which runs again whenever the list is scrolled to its top.
 * Tapping a row opens EventDetails and calls updateRead, which on success asks the host activity
 * to recount unread items. A failed call whose body carries http_code 500 closes the activity,
 * opens the login screen and runs clearDeviceID, which blanks the stored session values and
 * unregisters the device.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ObservableScrollView;
import com.solnevex.community.adapter.ScrollViewListener;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.solnevex.community.request.DeviceInfo.*;

public class MyEvent extends Fragment {
	ViewGroup container;
	LayoutInflater inflater;
	View view;
	String packageName, deviceID;
	ArrayList<Facility> facilities = new ArrayList<Facility>();
	/**
	 * Role filter sent as a path segment of the event list URL and passed on to EventDetails;
	 * stays empty when the no-argument constructor is used and no arguments are set.
	 */
	public String role_id="";

	public MyEvent(){
	}

	/**
	 * Copies role_id into the arguments Bundle as well as the field, so a fragment the system
	 * rebuilds through the empty constructor still gets it back in onCreateView.
	 */
	public MyEvent(String role_id){
		this.role_id=role_id;
		Bundle args=new Bundle();
		args.putString("role_id",role_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments win over the field; without them role_id keeps whatever the constructor set,
		// or stays empty.
		if (getArguments() != null) {
			role_id=getArguments().getString("role_id");
		}
		view = inflater.inflate(R.layout.myinbox, container, false);
		view.findViewById(R.id.bar_title).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.txt_title)).setText(R.string.event);
		this.inflater = inflater;
		this.container = container;
		inflater.inflate(R.layout.item_inbox, container, false);
		// Package name and Android ID are kept for clearDeviceID, which sends them so the server
		// can identify this device.
		packageName = getContext().getPackageName();
		deviceID =  Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		loadInbox();

		final SwipeRefreshLayout t=view.findViewById(R.id.refresh_swipe);
		t.setOnRefreshListener(() -> {
		});
		// The swipe gesture is switched off, so the spinner is only shown by onScrollTop and
		// hidden again by each response handler of loadInbox.
		view.findViewById(R.id.refresh_swipe).setEnabled(false);
		((ObservableScrollView) view.findViewById(R.id.scroll_list)).setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollTop(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Reaching the top acts as pull-to-refresh: it shows the spinner and reruns the
				// whole request.
				t.setRefreshing(true);
				loadInbox();
			}

			@Override
			public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
			}

		});

		return view;
	}

	public void loadInbox(){
		// Old rows are removed first and again when a response arrives, so repeated or
		// overlapping loads replace the list instead of appending to it.
		facilities = new ArrayList<Facility>();

		((LinearLayout)view.findViewById(R.id.list_items)).removeAllViews();
		// This map is sent as the request headers; the bearer token and language come from values
		// saved earlier through JTools.
		Map<String, String> params = new HashMap<String, String>();
		params.put("Authorization", "Bearer "+ JTools.loadData(ACCESS_TOKEN ,getActivity()));
		params.put("Content-Language", JTools.loadData(CONST_LANGUAGE ,getActivity()));
		params.put("Accept", "application/json");
		params.put("Content-Type", "application/x-www-form-urlencoded");


		// The URL carries the residence ID and role_id as path segments and the user ID as a query
		// parameter.
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,SERVER+"/events/listevent/"+
				JTools.loadData(CONST_RESIDENCE_ID ,getActivity())+"/"+role_id+"?user_id="+JTools.loadData(CONST_USER_ID ,getActivity()),

				params,null,new JRequest.CompletedDataProcess() {
					@Override
					public void completedWithFailed(String response) {
						((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
						try {
							JSONObject object = new JSONObject(response);
							Log.wtf("devlog", object.get("message").toString());
							// http_code is compared as text, so it matches whether the server
							// sends 500 as a number or as a string.
							if(object.get("http_code").toString().equals("500")) {
								getActivity().finish();
								startActivity(new Intent(getContext(), LoginCommunity.class));
								Toast.makeText(getContext(), object.get("message").toString(), Toast.LENGTH_SHORT).show();
								try {
									// Errors from clearDeviceID are printed and swallowed so the
									// move to the login screen goes ahead regardless.
									clearDeviceID();
								}catch (Throwable t){
									t.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void completedWithFailed(JSONObject jsonObject) {
						Toast.makeText(getActivity(), FAILED_MSG,Toast.LENGTH_SHORT).show();
						((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
					}

					@Override
					public void completedSuccess(JSONArray jsonArray) {
						((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
					}
					@Override
					public void completedSuccess(JSONObject jsonObject) {
						try {
							// A missing data array throws into the outer catch, leaving the list
							// empty because loadInbox already cleared it.
							final JSONArray jsonArray =jsonObject.getJSONArray("data");
							((LinearLayout)view.findViewById(R.id.list_items)).removeAllViews();
							for(int i=0;i<jsonArray.length();i++){
								View v = inflater.inflate(R.layout.item_event, container, false);

								// start_at, end_at, title and status are read outside the
								// per-field guards, so a row missing any of them aborts the loop
								// into the outer catch and keeps only the rows added before it.
								final String startAt =jsonArray.getJSONObject(i).getString("start_at");
								final String endAt =jsonArray.getJSONObject(i).getString("end_at");
								((TextView) v.findViewById(R.id.txt_title)).setText(""+jsonArray.getJSONObject(i).getString("title"));

								// Status "0" marks the event expired, "1" shows its time range,
								// and any other value shows it as cancelled.
								if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0")){
									((TextView) v.findViewById(R.id.txt_status)).setText(R.string.event_expired);
									((TextView) v.findViewById(R.id.txt_status)).setTextColor(Color.RED);
								}else if(jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("1")){
									// A saved time-format flag of "0" picks the 12-hour pattern
									// with an AM/PM marker, anything else the 24-hour one; a start
									// time of 14:30:00 renders as "02:30 PM" in the first case and
									// "14:30" in the second.
									if (JTools.loadData(CONST_T_format,getActivity()).equalsIgnoreCase("0")){
										((TextView) v.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
												startAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a ")+" to "+
												Utils.changeTime(getActivity(),
														endAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a "));
									}else {
										((TextView) v.findViewById(R.id.txt_status)).setText(Utils.changeTime(getActivity(),
												startAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm")+" to "+
												Utils.changeTime(getActivity(),
														endAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm "));
									}
									((TextView) v.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.grey));
								}
								else{
									((TextView) v.findViewById(R.id.txt_status)).setText(R.string.event_cancelled);
									((TextView) v.findViewById(R.id.txt_status)).setTextColor(Color.RED);
								}

								try{
									// Image failures are caught per row, so the row is still
									// added, just without its picture.
									Picasso.with(getContext()).load(""+jsonArray.getJSONObject(i).getString("image_url"))
											.placeholder(getResources().getDrawable(R.drawable.logo_home))
											.into(((ImageView) v.findViewById(R.id.img_claims)));
								} catch (Throwable ex) {
									ex.getStackTrace();
								}
								try{
									// A JSON null read_at comes back from getString as the text
									// "null", which marks the event unread with a red dot; any
									// read time gives a blue dot, and the dot is made visible in
									// both branches.
									if (((""+jsonArray.getJSONObject(i).getString("read_at")).equalsIgnoreCase("null"))){
										v.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
										((ImageView) v.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_red_bg);
									}else {
										v.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
										((ImageView) v.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_blue_bg);
									}

								}catch (Throwable ex){
									ex.getStackTrace();
								}
								try{
									// rsvp_status "1" means joined (green), a null status means
									// still awaiting confirmation (yellow), and any other value
									// means not joining (red).
									if (((""+jsonArray.getJSONObject(i).getString("rsvp_status")).equalsIgnoreCase("1"))){
										((TextView) v.findViewById(R.id.txt_desc)).setText(R.string.join);
										((TextView) v.findViewById(R.id.txt_desc)).setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
									}else if (((""+jsonArray.getJSONObject(i).getString("rsvp_status")).equalsIgnoreCase("null"))) {
										((TextView) v.findViewById(R.id.txt_desc)).setText(R.string.waiting_confirm);
										((TextView) v.findViewById(R.id.txt_desc)).setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow));
									}else {
										((TextView) v.findViewById(R.id.txt_desc)).setText(R.string.no_join);
										((TextView) v.findViewById(R.id.txt_desc)).setTextColor(Color.RED);
									}

								}catch (Throwable e){
									e.printStackTrace();
								}
								// The loop index is copied into a final local so each click
								// listener opens the row it was built for.
								final int tempid = i;
								v.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										try {
											// Details are opened before updateRead; if reading the
											// row or its id throws, the catch drops the rest of
											// the click without a message.
											HomeCommunity.home.loadFragment(new EventDetails(jsonArray.getJSONObject(tempid),role_id));
											updateRead(""+jsonArray.getJSONObject(tempid).getString("id"));
										}catch (Throwable t){

										}
									}
								});
								((LinearLayout)view.findViewById(R.id.list_items)).addView(v);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
					}
				},false,true);
	}

	/**
	 * Tells the server the event with this id was read by the current user; on either success
	 * shape the host refreshes its unread counter, while a failure given as a JSON object is
	 * ignored.
	 */
	public void updateRead(String id){
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> header = new HashMap<String, String>();
		header.put("Authorization", "Bearer "+ JTools.loadData(ACCESS_TOKEN, getActivity()));
		header.put("Content-Language", JTools.loadData(CONST_LANGUAGE, getActivity()));
		header.put("Accept", "application/json");
		header.put("Content-Type", "application/x-www-form-urlencoded");

		// params goes out as an empty body; the user ID travels in the query string.
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, SERVER +"/events/update-read-status/"+id +"?user_id="+JTools.loadData(CONST_USER_ID ,getActivity()), header, params, new JRequest.CompletedDataProcess() {
			@Override
			public void completedWithFailed(String response) {
				try {
					JSONObject object = new JSONObject(response);
					Log.wtf("devlog", object.get("message").toString());
					// Same http_code 500 handling as in loadInbox, ending the session and
					// returning to login.
					if(object.get("http_code").toString().equals("500")) {
						getActivity().finish();
						startActivity(new Intent(getContext(), LoginCommunity.class));
						Toast.makeText(getContext(), object.get("message").toString(), Toast.LENGTH_SHORT).show();
						try {
							clearDeviceID();
						}catch (Throwable t){
							t.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void completedWithFailed(JSONObject jsonObject) {

			}

			@Override
			public void completedSuccess(JSONArray jsonArray) {
				HomeCommunity.home.getUnreadMsg();
			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {
				HomeCommunity.home.getUnreadMsg();

			}
		},false,true);

	}

	/**
	 * Fetches one user's RSVP for one event and writes the answer into the given TextView: a data
	 * status of "1" shows join in green, while any other status and both failure callbacks show
	 * no-join in red. An array response leaves the view unchanged.
	 */
	public void getRsvp(final TextView desc,String event_id,String user_id){
		facilities = new ArrayList<Facility>();

		Map<String, String> params = new HashMap<String, String>();
		params.put("Authorization", "Bearer "+ JTools.loadData(ACCESS_TOKEN ,getActivity()));
		params.put("Content-Language", JTools.loadData(CONST_LANGUAGE ,getActivity()));

		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,SERVER+"/events/"+
						event_id+"/rsvp/"+user_id,

				params,null,new JRequest.CompletedDataProcess() {
					@Override
					public void completedWithFailed(String response) {
						desc.setText(R.string.no_join);
						desc.setTextColor(Color.RED);
					}
					@Override
					public void completedWithFailed(JSONObject jsonObject) {
						desc.setText(R.string.no_join);
						desc.setTextColor(Color.RED);
					}

					@Override
					public void completedSuccess(JSONArray jsonArray) {

					}
					@Override
					public void completedSuccess(JSONObject jsonObject) {
						try {
							// A missing data object or status is printed and leaves desc as it
							// was.
							if(jsonObject.getJSONObject("data").getString("status").equalsIgnoreCase("1")){
								desc.setText(R.string.join);
								desc.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
							}else {
								desc.setText(R.string.no_join);
								desc.setTextColor(Color.RED);
							}
						}catch (Throwable e){
							e.printStackTrace();
						}
					}
				},false,true);
	}

	/**
	 * Blanks the saved login and residence values and the stored PIN before the request is sent,
	 * so the local logout holds even if the server call fails or never answers.
	 */
	public void clearDeviceID(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("package_name",packageName);
		params.put("device_id", deviceID);

		JTools.saveData(CONST_USERNAME, "", getActivity());
		JTools.saveData(CONST_PASSWORD, "", getActivity());
		JTools.saveData(CONST_USER_ID, "", getActivity());
		JTools.saveData(CONST_RESIDENCE_ID, "", getActivity());
		JTools.saveData(CONST_ADDRESS_ID, "", getActivity());
		JTools.saveData(CONST_COMMUNITY_HEAD_ID, "", getActivity());
		JTools.saveData(CONST_PROPERTY_TYPE, "", getActivity());
		JTools.saveData(HOME_17_ID, "", getActivity());
		JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
		JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
		JTools.saveData(isOwner, "", getActivity());
		JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
		JTools.saveData(DeviceInfo.addTenantID, "", getActivity());
		SharedPrefUtil.saveString("my_pin","",getContext());

		Map<String, String> header = new HashMap<String, String>();
		// ACCESS_TOKEN is not among the blanked keys, so the token is still there for this header.
		header.put("Authorization", "Bearer "+ JTools.loadData(ACCESS_TOKEN , getActivity()));

		JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, SERVER +"/devices/remove-device", header, params, new JRequest.CompletedDataProcess() {
			@Override
			public void completedWithFailed(String response) {

			}

			@Override
			public void completedWithFailed(JSONObject jsonObject) {

			}

			@Override
			public void completedSuccess(JSONArray jsonArray) {

			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {
				try{
					// Only an http_code of exactly 200 confirms the logout with a toast; other
					// codes and all failure callbacks stay silent.
					if(jsonObject.getInt("http_code")==200){
						Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();

					}
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		},false,true);
	}
}
