/*
 * Shows the signed-in user's notifications as a paged list, fetched from the server and inflated
 * row by row into a plain LinearLayout inside an observable scroll view. Scrolling drives the
 * paging: reaching the bottom requests the next page, reaching the top reloads page one, and
 * isLoading keeps two loads from running at once. Tapping a row opens a screen chosen from the
 * notification's title or type, marks that notification read, and hands the page response to the
 * registered TriggerListener. House-patrol notifications open a dialog with an image pager whose
 * buttons post a status back. A server "500" reply on a list load or on marking a row read ends
 * the session and returns to login.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ObservableScrollView;
import com.solnevex.community.adapter.ScrollViewListener;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.fragment.newUI.claim.MyClaimFragment;
import com.solnevex.community.fragment.newUI.developer.FragmentMyDeveloper;
import com.solnevex.community.fragment.newUI.inbox.MyInboxFragment;
import com.solnevex.community.fragment.newUI.parcel.fromNotif.ParcelListFragmentNotification;
import com.solnevex.community.fragment.newUI.visitors.MyVisitorFragment;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNotification extends Fragment implements ScrollViewListener {
	ImageAdapter adapter;
	View view;
	ViewGroup container;
	LayoutInflater inflater;
	/**
	 * Shared with ImageAdapter by reference: showHPS clears and refills this same list for each
	 * dialog, so an adapter built earlier sees the new contents.
	 */
	private ArrayList<String> img_list = new ArrayList<>();
	ArrayList<Facility> facilities = new ArrayList<>();
	/**
	 * Set true when loadInbox starts a request and set false in each of its four callbacks, so the
	 * scroll handlers can start a new load only after the previous one has answered.
	 */
	boolean isLoading = false;
	/**
	 * One-based page number sent as the "page" query value; loadInbox treats 1 as a fresh load and
	 * clears the rows first, while any higher value appends.
	 */
	private int pages = 1;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Called with the whole page response after a row is clicked. Set it through
	 * setNotificationAdapter before rows can be tapped, because the click handler calls it
	 * directly.
	 */
	TriggerListener<Object> notificationAdapter;

	/**
	 * Captured in onCreateView and sent later by clearDeviceID as the package_name and device_id
	 * of the remove-device request.
	 */
	String packageName, deviceID;

	public void setNotificationAdapter(TriggerListener<Object> NotificationAdapter) {
		this.notificationAdapter = NotificationAdapter;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mynotif, container, false);
		// Records on the shared static HomeCommunity field which page is current, so other screens
		// reading it see "toHome" while this one is showing.
		HomeCommunity.currentPageView = "toHome";

		// Prefers the package name of the HomeCommunity instance and falls back to the hosting
		// activity when that call throws, for example when no home instance is set.
		try {
			packageName = HomeCommunity.home.getPackageName();
		} catch (Exception e) {
			packageName = getActivity().getPackageName();
		}

		// ANDROID_ID identifies this install to the server when the device is removed at logout.
		deviceID = Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Tapping the title goes to the role's home screen, checked in this order: property
		// manager, then guard, then resident. If loading throws, the back stack is popped instead,
		// so the tap still leaves this screen.
		view.findViewById(R.id.bar_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {
					if (DeviceInfo.isPropertyManager) {
						HomeCommunity.home.loadFragment(new MyPMHome());
					} else if (DeviceInfo.isGuard) {
						HomeCommunity.home.loadFragment(new MySCHome());
					} else {
						HomeCommunity.home.loadFragment(new MyHome());
					}
				} catch (Throwable e) {
					getActivity().getSupportFragmentManager().popBackStack();
				}

			}
		});

		// Marks every notification read; updateAllUnread then reloads this screen whatever the
		// outcome.
		view.findViewById(R.id.btn_markall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				updateAllUnread();

			}
		});

		// The refresh spinner starts hidden. Only onScrollTop turns it on, and the load callbacks
		// turn it off again.
		swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
		swipeRefreshLayout.setRefreshing(false);

		((TextView) view.findViewById(R.id.txt_title)).setText(R.string.notification);

		// Kept in fields because loadInbox inflates rows inside asynchronous callbacks, after
		// onCreateView has returned.
		this.inflater = inflater;
		this.container = container;
		inflater.inflate(R.layout.item_inbox, container, false);
		// Resetting to page 1 makes the first loadInbox clear any old rows before fetching.
		pages = 1;
		loadInbox();

		// Swipe gestures do nothing here. The layout is disabled just below, and reloading from
		// the top is handled by onScrollTop instead.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
			}
		});

		((ObservableScrollView) view.findViewById(R.id.scroll_list)).setScrollViewListener(MyNotification.this);
		((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setEnabled(false);


		// Hides the chat button of the host activity while this list is shown. Failures are only
		// logged so the view is still returned.
		try {
			HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Sends request type 1 to the all-read endpoint for the stored user id, with an empty form
	 * body. All four callbacks, success or failure, load a new MyNotification and refresh the
	 * unread count, so the list and the badge are reread from the server in every case.
	 */
	public void updateAllUnread() {
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/notifications/update-read-status-all/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()), headers, params, new JRequest.CompletedDataProcess() {
			@Override
			public void completedSuccess(JSONArray array) {
				try {
					HomeCommunity.home.loadFragment(new MyNotification());
					HomeCommunity.home.getUnreadMsg();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {
				try {
					HomeCommunity.home.loadFragment(new MyNotification());
					HomeCommunity.home.getUnreadMsg();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void completedWithFailed(String response) {
				try {
					HomeCommunity.home.loadFragment(new MyNotification());
					HomeCommunity.home.getUnreadMsg();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void completedWithFailed(JSONObject jsonObject) {
				try {
					HomeCommunity.home.loadFragment(new MyNotification());
					HomeCommunity.home.getUnreadMsg();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, false, true);
	}

	/**
	 * Fetches one house-patrol record by id and builds a dialog from data[0]: its title,
	 * description, images and status. Only a JSON-object success shows anything; an array reply
	 * and both failure callbacks are ignored.
	 */
	public void showHPS(String hps_id) {


		Map<String, String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json");
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/house-patrol?id=" + hps_id, headers, null, new JRequest.CompletedDataProcess() {
			@Override
			public void completedSuccess(JSONArray array) {

			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {

				try {
					Log.v("test", jsonObject.toString());
					Log.v("testsssss", String.valueOf(jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("image").length()));

					// The transparent window background lets the rounded shape of alert_hps_notif
					// show instead of the default dialog frame.
					final Dialog dialog = new Dialog(getContext());
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					dialog.setContentView(R.layout.alert_hps_notif);

					((TextView) dialog.findViewById(R.id.txt_title)).setText(jsonObject.getJSONArray("data").getJSONObject(0).getString("title") + "");
					((TextView) dialog.findViewById(R.id.txt_desc)).setText(jsonObject.getJSONArray("data").getJSONObject(0).getString("description") + "");

					// Image loading has its own try, so a missing or malformed image array still
					// lets the dialog show with its text and buttons.
					try {
						img_list.clear();
						for (int i = 0; i < jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("image").length(); i++) {
							img_list.add(jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("image").getString(i));
						}
						ViewPager viewPager = dialog.findViewById(R.id.view_pager);
						adapter = new ImageAdapter(getContext(), img_list);
						viewPager.setAdapter(adapter);
						// Opens on the last image: with three URLs the count is 3 and item 2 is
						// selected.
						viewPager.setCurrentItem(adapter.getCount() - 1);
					} catch (Exception e) {
						e.getStackTrace();
					}

					// "Noted" posts status "1" for this patrol together with
					// data[0].residence_unit_id.id. The dialog is dismissed first, so it closes
					// even if reading that id throws.
					dialog.findViewById(R.id.btn_noted).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							try {
								updateHPS(hps_id, "1", jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("residence_unit_id").getString("id"));
							} catch (Throwable e) {

							}
						}
					});

					// The "not my house" choice is offered only while the record's status is "0".
					// INVISIBLE keeps the button's space, so the layout does not shift between the
					// two cases.
					if ((jsonObject.getJSONArray("data").getJSONObject(0).getString("status") + "").equalsIgnoreCase("0")) {
						dialog.findViewById(R.id.btn_notmyhouse).setVisibility(View.VISIBLE);
					} else {
						dialog.findViewById(R.id.btn_notmyhouse).setVisibility(View.INVISIBLE);
					}

					// Posts status "2" through the same updateHPS call as "Noted".
					dialog.findViewById(R.id.btn_notmyhouse).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							try {
								updateHPS(hps_id, "2", jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("residence_unit_id").getString("id"));

							} catch (Throwable e) {

							}
						}
					});

					dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

					dialog.show();

				} catch (Throwable e) {
					try {
						e.printStackTrace();
					} catch (Throwable f) {
						f.printStackTrace();
					}
				}

			}

			@Override
			public void completedWithFailed(String response) {

			}

			@Override
			public void completedWithFailed(JSONObject jsonObject) {

			}
		}, true, true);
	}

	/**
	 * Pages through image URLs, one image_holder view per URL. isViewFromObject and destroyItem
	 * cast to LinearLayout, so the root of image_holder must stay a LinearLayout, or both throw
	 * ClassCastException.
	 */
	public class ImageAdapter extends PagerAdapter {
		Context context;
		private ArrayList<String> img_size;
		LayoutInflater mLayoutInflater;

		ImageAdapter(Context context, ArrayList<String> img_size) {
			this.context = context;
			this.img_size = img_size;
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		@Override
		public int getCount() {
			// Reads the list's size on each call, so it follows whatever showHPS last put in the
			// shared list.
			return img_size.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
			return view == ((LinearLayout) o);
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, final int position) {
			View view = mLayoutInflater.inflate(R.layout.image_holder, container, false);

			ImageView img = view.findViewById(R.id.alert_hps_img);

			// Picasso fetches the URL in the background and fills the ImageView when the image
			// arrives.
			Picasso.with(getContext()).load(img_size.get(position)).into(img);


			// Passes the tapped page's URL to Utils.showImages. The position is captured per page,
			// so each page opens its own image.
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Utils.showImages(getActivity(), img_size.get(position) + "", true);

				}
			});


			// PagerAdapter requires the page to be added to the container before it is returned;
			// destroyItem removes the same view.
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((LinearLayout) object);
		}
	}

	/**
	 * Sends request type 2 to the house-patrol record with the new status and the current user id
	 * as updated_by, as form fields. All callbacks ignore the reply, so the dialog gives no
	 * feedback after a tap.
	 */
	public void updateHPS(String hps_id, String status, String unit_id) {
		Map<String, String> params = new HashMap<>();
		params.put("status", status);
		params.put("updated_by", JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
		Map<String, String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 2, DeviceInfo.SERVER + "/house-patrol/" + hps_id, headers, params, new JRequest.CompletedDataProcess() {
			@Override
			public void completedSuccess(JSONArray array) {

			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {

			}

			@Override
			public void completedWithFailed(String response) {

			}

			@Override
			public void completedWithFailed(JSONObject jsonObject) {

			}
		}, false, true);
	}

	/**
	 * Marks one notification read with request type 1. On success it refreshes the unread count in
	 * the home activity. On a string failure whose JSON http_code is "500", it finishes the
	 * activity, starts LoginCommunity and clears the stored session through clearDeviceID.
	 */
	public void updateRead(String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json");
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/notifications/update-read-status/" + id, headers, params, new JRequest.CompletedDataProcess() {
			@Override
			public void completedSuccess(JSONArray array) {
				try {
					HomeCommunity.home.getUnreadMsg();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {
				try {
					HomeCommunity.home.getUnreadMsg();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void completedWithFailed(String response) {
				try {
					JSONObject jsonObj = new JSONObject(response);
					Log.wtf("jordansss", jsonObj.get("message").toString());
					String error = jsonObj.get("http_code").toString();
					if (error.equals("500")) {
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

			@Override
			public void completedWithFailed(JSONObject jsonObject) {

			}
		}, false, true);
	}

	/**
	 * Loads one page of notifications for the stored user id and appends a row for each entry.
	 * Page 1 first empties the row container, so a reload from the top replaces the list instead
	 * of duplicating it.
	 */
	public void loadInbox() {
		isLoading = true;
		if (pages == 1) {
			facilities.clear();
			facilities = new ArrayList<>();
			((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
		}

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json");
		Log.v("BAHASA", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
		// Request type 0 with no body. The page number goes in the query string, for example
		// "?page=3" when onScrollEnded has run twice after the first load.
		JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/notifications/user/" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "?page=" + pages, headers, null, new JRequest.CompletedDataProcess() {
			@Override
			public void completedSuccess(JSONArray array) {
				swipeRefreshLayout.setRefreshing(false);
				isLoading = false;
			}

			@Override
			public void completedSuccess(JSONObject jsonObject) {
				try {

					isLoading = false;
					Utils.e("jordan", "MyNotification " + jsonObject.toString());
					// Each element of "data" becomes one item_notif row. Nothing limits how many
					// pages are appended.
					final JSONArray array = jsonObject.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						// Copies the loop index into a final local so the click listener can read
						// the matching entry later.
						final int tmpId = i;
						View v = inflater.inflate(R.layout.item_notif, container, false);
						// A JSON null read_at is returned by getString as the text "null", which
						// marks the row unread with a red dot; any real timestamp shows the blue
						// dot. The dot is visible in both cases.
						if ((array.getJSONObject(i).getString("read_at") + "").equalsIgnoreCase("null")) {
							v.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
							((ImageView) v.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_red_bg);
						} else {
							v.findViewById(R.id.show_unread).setVisibility(View.VISIBLE);
							((ImageView) v.findViewById(R.id.show_unread)).setImageResource(R.drawable.circle_blue_bg);
						}

						Log.e("jordan", array.getJSONObject(i).getString("type") + "");

						// Routing relies on the same JSONArray captured from this page's response,
						// so a click always reads the data this row was built from.
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									// Developer events and announcements are recognised by their English or Thai titles
									if ((array.getJSONObject(tmpId).getString("message_title") + "").contains("Developer's New event") || (array.getJSONObject(tmpId).getString("message_title") + "").contains("แจ้งกิจกรรมจากผู้พัฒนาโครงการ")) {

										changeFragment(new FragmentMyDeveloper(1, 0));

									} else if ((array.getJSONObject(tmpId).getString("message_title") + "").contains("Developer's Announcement") || (array.getJSONObject(tmpId).getString("message_title") + "").contains("ประกาศจากผู้พัฒนาโครงการ")) {
										changeFragment(new FragmentMyDeveloper(1, 1));

									} else {
										// These checks use substring matching and are not
										// exclusive, so one type can trigger several branches. The
										// Maintenance branch skips "MaintenanceReport", which
										// opens only the MaintenanceReport branch.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Visitor")) {
											try {
												HomeCommunity.home.loadFragment(new MyVisitorFragment());
											} catch (Exception e) {
												changeFragment(new MyVisitorFragment());
											}
										}

										if ((array.getJSONObject(tmpId).getString("type") + "").contains("MaintenanceReport")) {
											try {
												changeFragment(new MyClaimFragment());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										if ((array.getJSONObject(tmpId).getString("type") + "").contains("PrivateClaimComment")) {
											try {
												changeFragment(new MyClaimFragment());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}


										// The unit id comes from the residence info JSON saved on
										// the device (residenceUnit.id) and the bill id from the
										// entry's model_id. The details screen goes on the back
										// stack so Back returns to this list.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("BillReminder")) {
											try {

												JSONObject residence_info = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getContext()));
												String unitId = residence_info.getJSONObject("residenceUnit").getString("id");

												String id = array.getJSONObject(tmpId).getString("model_id");
												changeFragment(new BillingDetails(id, unitId, true, "bill-reminders"));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										// MyParcels reads the static parcelID, so it is set before
										// the fragment is created. If loading fails, the
										// notification parcel list replaces this screen without a
										// back-stack entry; optString gives an empty id when
										// parcel_id is missing.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Parcel")) {
											try {
												MyParcels.parcelID = array.getJSONObject(tmpId).getString("parcel_id") + "";

												HomeCommunity.home.loadFragment(new MyParcels());
											} catch (Exception e) {
												e.printStackTrace();
												String id = array.optJSONObject(tmpId).optString("parcel_id");
												setFragment(new ParcelListFragmentNotification(id));

											}

										}
										// The static tabid is set before MyBooking is created, so
										// the booking screen opens on tab 1.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Facility")) {
											try {
												MyBooking.tabid = 1;
												HomeCommunity.home.loadFragment(new MyBooking());
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Maintenance") && !(array.getJSONObject(tmpId).getString("type") + "").contains("MaintenanceReport")) {
											try {
												HomeCommunity.home.loadFragment(new MyFacilities2());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										// Opens MyInbox2 with "2" on tab 0. If that throws, it
										// falls back to MyInboxFragment("2", 0), replacing this
										// screen without a back-stack entry.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Announcement")) {
											try {
												MyInbox2.tabid = 0;
												HomeCommunity.home.loadFragment(new MyInbox2("2"));
											} catch (Exception e) {
												e.printStackTrace();
												setFragment(new MyInboxFragment("2", 0));
											}
										}
										// News uses "7" on tab 0 and has no fallback when loading
										// fails.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("News")) {
											try {
												MyInbox2.tabid = 0;
												HomeCommunity.home.loadFragment(new MyInbox2("7"));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										// Events share "2" with announcements but open tab 1, with
										// a matching fallback.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Event")) {
											try {
												MyInbox2.tabid = 1;
												HomeCommunity.home.loadFragment(new MyInbox2("2"));
											} catch (Exception e) {
												e.printStackTrace();
												setFragment(new MyInboxFragment("2", 1));
											}
										}


										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Tenant")) {
											try {
												HomeCommunity.home.loadFragment(new MyTenants());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										// Unlike the other branches this has no try of its own, so
										// a missing hps_id jumps to the outer catch and skips
										// updateRead below.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("GuardCreateHps")) {
											showHPS(array.getJSONObject(tmpId).getString("hps_id") + "");
										}

										// Billing passes a null unit id and the entry's billing_id
										// to BillingDetails, unlike the BillReminder branch, which
										// reads the unit from stored residence info.
										if ((array.getJSONObject(tmpId).getString("type") + "").contains("Billing")) {
											try {
												HomeCommunity.home.loadFragment(new BillingDetails(array.getJSONObject(tmpId).getString("billing_id"), null, true, "Billing"));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										if ((array.getJSONObject(tmpId).getString("type") + "").contains("bill-reminders")) {
											try {
												HomeCommunity.home.loadFragment(new BillingDetails(array.getJSONObject(tmpId).getString("billing_id"), null, true, "bill-reminders"));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}


									}
									// Runs after whichever branches matched, or after the
									// developer routes. A missing type or message_title field
									// throws to the outer catch before this point, and then the
									// row is neither marked read nor reported to the listener.
									updateRead(array.getJSONObject(tmpId).getString("id") + "");
									notificationAdapter.onTriggerListener(jsonObject);

								} catch (Throwable e) {
									e.getStackTrace();
								}
							}
						});
						((TextView) v.findViewById(R.id.txt_desc)).setText(array.getJSONObject(i).getString("message_title") + "");
						((TextView) v.findViewById(R.id.txt_desc_body)).setText(array.getJSONObject(i).getString("message_body") + "");
						// created_at arrives as "yyyy-MM-dd HH:mm:ss". It is reformatted to
						// 12-hour text when the stored time format is "0" and to 24-hour text
						// otherwise, then passed through Utils.changeTime. If parsing fails, the
						// date view keeps its layout text.
						String changeDate = array.getJSONObject(i).getString("created_at");
						try {
							// A JSON null created_at is read as the text "null", so this check
							// skips formatting for entries without a date.
							if (changeDate != null && !changeDate.equalsIgnoreCase("null")) {
								SimpleDateFormat newSDF;
								SimpleDateFormat originalSDF1 = new SimpleDateFormat("dd MMM yyyy hh:mm a ");
								SimpleDateFormat originalSDF2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								try {
									if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
										newSDF = new SimpleDateFormat("dd MMM yyyy hh:mm a ");
									} else {
										newSDF = new SimpleDateFormat("dd MMM yyyy HH:mm ");
									}
									String changedDate = newSDF.format(originalSDF2.parse(changeDate));
									((TextView) v.findViewById(R.id.txt_date)).setText(Utils.changeTime(getContext(), changedDate, "dd MMM yyyy HH:mm", "dd MMM yyyy HH:mm"));
									((TextView) v.findViewById(R.id.txt_date)).getResources().getColor(R.color.grey);
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						// Visitor rows are added only when the guard-panel subscription flag is
						// set; every other type is always added. A skipped Visitor row is inflated
						// and wired but never shown.
						if ((array.optJSONObject(i).getString("type") + "").contains("Visitor")) {
							try {
								if (HomeCommunity.subscribeGuardPanel) {
									((LinearLayout) view.findViewById(R.id.list_items)).addView(v);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							((LinearLayout) view.findViewById(R.id.list_items)).addView(v);
						}
					}
					// Hides the spinner that onScrollTop may have shown, once every row of the
					// page has been processed.
					swipeRefreshLayout.setRefreshing(false);

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			// Uses the same "500" session-end handling as updateRead, after clearing the spinner
			// and the loading flag so a later scroll can retry.
			@Override
			public void completedWithFailed(String response) {
				try {
					swipeRefreshLayout.setRefreshing(false);
					isLoading = false;
					JSONObject jsonObj = new JSONObject(response);
					Log.wtf("jordansss", jsonObj.get("message").toString());
					String error = jsonObj.get("http_code").toString();
					if (error.equals("500")) {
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

			@Override
			public void completedWithFailed(JSONObject jsonObject) {
				swipeRefreshLayout.setRefreshing(false);
				isLoading = false;
			}
		}, true, true);
	}

	/**
	 * Asks for the next page each time the bottom is reached with no load running. The page number
	 * grows on every such call, whether or not the previous page had entries.
	 */
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

		if (!isLoading) {
			pages += 1;
			loadInbox();
		}
	}

	/**
	 * The spinner is shown even when a load is already running; that load's callback then hides
	 * it. Otherwise the list restarts from page 1.
	 */
	@Override
	public void onScrollTop(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		swipeRefreshLayout.setRefreshing(true);
		if (!isLoading) {
			pages = 1;
			loadInbox();
		}

	}

	/**
	 * Replaces the content of new_frameLayout and records the transaction under this class's name,
	 * so Back returns to this list.
	 */
	private void changeFragment(Fragment targetFragment) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.new_frameLayout, targetFragment);
		fragmentTransaction.addToBackStack(getClass().getName());
		fragmentTransaction.commit();
	}

	/**
	 * Same replacement as changeFragment but without a back-stack entry, so Back skips this list.
	 */
	private void setFragment(Fragment targetFragment) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.new_frameLayout, targetFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Blanks the stored login, residence, owner and tenant values and the saved PIN on the device
	 * first, then asks the server to remove this device using packageName and deviceID. The local
	 * values are cleared whatever the server answers. A toast confirms logout only when the
	 * reply's http_code is 200.
	 */
	public void clearDeviceID() {
		Map<String, String> params2 = new HashMap<>();
		params2.put("package_name", packageName);
		params2.put("device_id", deviceID);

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
		SharedPrefUtil.saveString("my_pin", "", getContext());


		// ACCESS_TOKEN is not among the values blanked above, so the stored token is still
		// available for this request's Authorization header.
		Map<String, String> headers2 = new HashMap<String, String>();
		headers2.put("Authorization",
				"Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
		JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1,
				DeviceInfo.SERVER + "/devices/remove-device",
				headers2, params2,
				new JRequest.CompletedDataProcess() {
					@Override
					public void completedSuccess(JSONArray jsonArray) {

					}

					@Override
					public void completedSuccess(JSONObject jsonObject) {
						try {
							if (jsonObject.getInt("http_code") == 200) {
								Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void completedWithFailed(String s) {

					}

					@Override
					public void completedWithFailed(JSONObject jsonObject) {

					}
				}, false, true);
	}

}
