/*
 * Shows the summary of one visitor pre-booking held in a JSON object: a QR code drawn from its
 * code, plus name, ID number, vehicle, contact and a formatted visit time. The isConfirm flag
 * picks the action area. When it is false, a share button sends the QR link through a chooser.
 * When it is true, a visitor whose resident_status is neither 1 nor 2 gets confirm and
 * not-my-visitor buttons. Those buttons call confirmVisitor or notMyVisitor, which post a decision
 * to the server and, on a success carrying data, return to the PreBook list; confirming also
 * queues a stamp request right after the decision.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreBookSummary extends Fragment {
	View view;
	/**
	 * Pre-booking record; keys code, name, id_no, vehicle_no, contact_no, visit_at, qr_code_url,
	 * resident_status and id are read from it.
	 */
	JSONObject json;
	boolean isConfirm;
	ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
	public PreBookSummary(){
	}
	/**
	 * Copies the record into the arguments bundle as a string, plus the flag, because a fragment
	 * recreated by the system goes through the empty constructor and only its arguments survive;
	 * onCreateView reads them back.
	 */
	public PreBookSummary(JSONObject json, boolean isConfirm){
		this.json = json;
		this.isConfirm = isConfirm;
		Bundle args = new Bundle();
		args.putString("json", json.toString());
		args.putBoolean("isConfirm", isConfirm);
		setArguments(args);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments take priority over the fields; a parse failure is only logged, leaving json as
		// the constructor set it, or null after recreation, in which case the first getString
		// below throws and the outer catch returns the bare layout.
		if (getArguments() != null) {
			isConfirm = getArguments().getBoolean("isConfirm");
			try {
				json = new JSONObject(getArguments().getString("json"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		view = inflater.inflate(R.layout.prebook_summary2, container,false);
		if(isConfirm)
			HomeCommunity.currentPageView = "add visitor";
		else 
			HomeCommunity.currentPageView = "confirm visitor";
		// Back returns to the PreBook list, passing the same isConfirm flag on to it.
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener(){
			public void onClick(View vw){
				if(isConfirm)
					HomeCommunity.home.loadFragment(com.solnevex.community.fragment.PreBook.getIstance(getActivity(), true));
				else 
					HomeCommunity.home.loadFragment(com.solnevex.community.fragment.PreBook.getIstance(getActivity(), false));			}
		});
		// A missing key or other error anywhere in this block jumps to the empty catch at the end,
		// so the fields and buttons after the failing line keep their layout defaults.
		try {
			ImageView imgqr = view.findViewById(R.id.img_qrcode);
			imgqr.setImageBitmap(Utils.encodeAsBitmap(getActivity(), json.getString("code"), 120));
			((TextView)view.findViewById(R.id.input_name)).setText(json.getString("name"));
			((TextView)view.findViewById(R.id.input_idno)).setText(json.getString("id_no"));
			// org.json's getString turns a JSON null into the text "null", so that text is shown
			// as the not-available string instead of a plate number.
			if(json.getString("vehicle_no").equalsIgnoreCase("null")){
				((TextView)view.findViewById(R.id.input_carno)).setText(R.string.n_a);
			} else{
				((TextView)view.findViewById(R.id.input_carno)).setText(json.getString("vehicle_no"));
			}
			((TextView)view.findViewById(R.id.input_contact)).setText(json.getString("contact_no"));
			String temp = json.getString("visit_at");
			try {
				if(!temp.equalsIgnoreCase("null") || temp != null){
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a  dd MMM yyyy ");			
					SimpleDateFormat pdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						String T_Format = JTools.loadData(DeviceInfo.CONST_T_format, getActivity());
						// visit_at is parsed as yyyy-MM-dd HH:mm:ss, then the stored time-format
						// setting picks the output: "0" gives 12-hour with AM/PM, anything else
						// gives 24-hour with no marker, so 14:05:00 shows as 02:05 PM or 14:05,
						// followed by day, month name and year.
						if(T_Format.equalsIgnoreCase("0"))
							sdf = new SimpleDateFormat("hh:mm a  dd MMM yyyy ");
						else 
							sdf = new SimpleDateFormat("HH:mm  dd MMM yyyy ");
						// If parsing fails, the catch below logs it and input_date keeps its
						// layout text; the leading space is added only on success.
						temp = sdf.format(pdf.parse(temp));
						((TextView)view.findViewById(R.id.input_date)).setText(" " + temp);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Unconfirmed mode: the decision buttons are hidden, and the expired marker and share
			// button are shown.
			if(isConfirm == false){
				view.findViewById(R.id.visitor_btn).setVisibility(View.GONE);
				view.findViewById(R.id.btn_expired).setVisibility(View.VISIBLE);
				view.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
				view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener(){
					public void onClick(View vw){
						try {
							Intent i = new Intent(android.content.Intent.ACTION_SEND);
							i.setType("text/plain");
							
							// The message is "Hi ", the name, the share_message resource, a space
							// and qr_code_url, and the subject is the fixed app name; any failure
							// such as a missing key is swallowed, so the tap simply does nothing.
							String strShareMessage = "Hi " + json.getString("name") + getString(R.string.share_message) + " " +  json.getString("qr_code_url");
							String appName = "SolneVex";
							i.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
							i.putExtra(android.content.Intent.EXTRA_TEXT, strShareMessage);
							startActivity(Intent.createChooser(i, getString(R.string.share_via)));
						} catch(Throwable t) {
						}
					}
				});
			} else {
				// visitor already confirmed (1) or rejected (2): no decision buttons
				if(json.getString("resident_status").equalsIgnoreCase("1") || json.getString("resident_status").equalsIgnoreCase("2")){
					view.findViewById(R.id.visitor_btn).setVisibility(View.GONE);
					view.findViewById(R.id.btn_expired).setVisibility(View.GONE);
					view.findViewById(R.id.btn_share).setVisibility(View.GONE);
				} else  {
					// Pending status shows the decision buttons; the visitor id is read from json
					// at tap time, not when the view is built.
					view.findViewById(R.id.visitor_btn).setVisibility(View.VISIBLE);
					view.findViewById(R.id.btn_expired).setVisibility(View.GONE);
					view.findViewById(R.id.btn_share).setVisibility(View.GONE);
					view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View vw) {
							try {
								confirmVisitor(json.getString("id"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					
					view.findViewById(R.id.btn_unknow).setOnClickListener(new View.OnClickListener(){
						public void onClick(View vw){
							try {
								notMyVisitor(json.getString("id"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (Throwable e) {
		}
		
		return view;
	}
	
	/**
	 * Sends resident_status=2 for this visitor id with an empty body, using the stored access
	 * token and language as headers. A success whose data is present and not null reloads PreBook
	 * with isConfirm true; a JSON failure shows the generic failure toast and a string failure is
	 * ignored.
	 */
	private void notMyVisitor(String ID){
		Map<String,String> reqData = new HashMap<>();
		
		Map<String,String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json");
		JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 2, 
				DeviceInfo.SERVER + "/visitors/"+ID+"/decision?resident_status=2",headers, reqData,
				new JRequest.CompletedDataProcess() {
					@Override
					public void completedSuccess(org.json.JSONObject obj_) {
						try {
							if(obj_.isNull("data") == false)
								HomeCommunity.home.loadFragment(com.solnevex.community.fragment.PreBook.getIstance(getActivity(), true));
						} catch(Throwable t) {
						}
					}
					@Override 
					public void completedSuccess(JSONArray array) {
					}
					@Override
					public void completedWithFailed(String resp_) {
					}
					@Override
					public void completedWithFailed(JSONObject resp_) {
						Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
					}
		},true,true);
	}
	
	/**
	 * Same request as notMyVisitor but with resident_status=1, followed by stampVisitor.
	 */
	private void confirmVisitor(String ID){
		Map<String,String> reqData = new HashMap<>();
		
		Map<String,String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json");
		JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 2, 
				DeviceInfo.SERVER + "/visitors/"+ID+"/decision?resident_status=1",headers, reqData,
				new JRequest.CompletedDataProcess() {
					@Override
					public void completedSuccess(org.json.JSONObject obj_) {
						try {
							if(obj_.isNull("data") == false)
								HomeCommunity.home.loadFragment(com.solnevex.community.fragment.PreBook.getIstance(getActivity(), true));
						} catch(Throwable t) {
						}
					}
					@Override 
					public void completedSuccess(JSONArray array) {
					}
					@Override
					public void completedWithFailed(String resp_) {
					}
					@Override
					public void completedWithFailed(JSONObject resp_) {
						Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
					}
		},true,true);
		// Queued straight after the decision request without waiting for its callback, so the
		// stamp is sent whatever the decision's outcome.
		stampVisitor(ID);
	}
	
	/**
	 * Posts a form-encoded update to the visitor record naming who stamped it, taken from the
	 * stored user id and account name; every callback is empty, so the outcome is neither checked
	 * nor shown.
	 */
	private void stampVisitor(String ID){
		Map<String,String> reqData = new HashMap<>();
		// The "" + prefix turns a null from loadData into the text "null" rather than putting a
		// null value in the map.
		reqData.put("stamp_by_sgoc", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));	
		reqData.put("stamp_name", "" + JTools.loadData(DeviceInfo.CONST_ACC_NAME, getActivity()));
		
		Map<String,String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer "+JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, 
				DeviceInfo.SERVER + "/visitors/"+ID,headers, reqData,
				new JRequest.CompletedDataProcess() {
					@Override
					public void completedSuccess(org.json.JSONObject obj_) {
					}
					@Override 
					public void completedSuccess(JSONArray array) {
					}
					@Override
					public void completedWithFailed(String resp_) {
					}
					@Override
					public void completedWithFailed(JSONObject resp_) {
					}
		},false,true);
	}
}
