/*
 * Loads the signed-in user's announcements for one role from the server and shows them in a
 * vertical list, or an empty-state view when none come back. onCreateView restores the arguments,
 * inflates the shared inbox list layout and calls getData. The response callback in getData builds
 * the adapter and wires its click listener. Clicking an unread item opens the detail screen, and
 * every click sends a read-status update through updateRead. announcements and the adapter are set
 * only once the first response arrives, and updateRead relies on both.
 */
package com.solnevex.community.fragment.newUI.inbox.child;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.inbox.InboxAnnouncementAdapter;
import com.solnevex.community.databinding.NewInboxListFragmentLayoutBinding;
import com.solnevex.community.fragment.newUI.inbox.detail.MyDetailAnnouncementFragment;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.model.Announcement;
import com.solnevex.community.request.DeviceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAnnouncementListFragment extends Fragment {
    Gson gson = new Gson();
    NewInboxListFragmentLayoutBinding mBinding;
    ArrayList<Announcement> announcements;
    String roleId;
    /**
     * Container id passed by the host, replaced by R.id.new_frameLayout when it is 0. Only the
     * constructors set it, because it is not put in the arguments Bundle.
     */
    int layout_id;
    /**
     * Drawable id for the empty-state image; 0 keeps the image defined in the layout.
     */
    int resImage;
    /**
     * Passed on to the detail fragment when an item is opened.
     */
    boolean isInbox;

    InboxAnnouncementAdapter inboxAnnouncementAdapter;

    public MyAnnouncementListFragment() {
    }

    public MyAnnouncementListFragment(String roleId) {
        this.roleId = roleId;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        setArguments(args);
    }

    public MyAnnouncementListFragment(String roleId, int layout_id, int resImage, boolean isInbox) {
        this.roleId = roleId;
        this.layout_id = layout_id;
        this.resImage = resImage;
        this.isInbox = isInbox;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        args.putInt("resImage", resImage);
        args.putBoolean("isInbox", isInbox);
        setArguments(args);
    }

    public MyAnnouncementListFragment(String roleId, int layout_id, boolean isInbox) {
        this.roleId = roleId;
        this.layout_id = layout_id;
        this.isInbox = isInbox;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        args.putBoolean("isInbox", isInbox);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            roleId = getArguments().getString("roleId");
            // getInt and getBoolean return 0 and false for absent keys. Constructors that skip
            // resImage therefore leave the layout's own image in place.
            resImage = getArguments().getInt("resImage");
            isInbox = getArguments().getBoolean("isInbox");
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.new_inbox_list_fragment_layout, container, false);
        if (layout_id == 0) layout_id = R.id.new_frameLayout;
        if (resImage != 0) mBinding.imageNoList.setImageResource(resImage);
        // ImageView alpha runs from 0 to 255, so 127 draws the empty-state image at about half
        // opacity.
        mBinding.imageNoList.setAlpha(127);
        getData();
        return mBinding.getRoot();
    }

    private void getData() {
        JTools.loadData(DeviceInfo.CONST_DEVELOPER_INFO, getActivity());
        String resident_id = JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity());
        String user_id = JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity());
        // With resident_id "12", roleId "3" and user_id "7", the request path becomes
        // "/announcements/listannouncement/12/3?user_id=7". The ids are values saved on the device
        // and read through JTools.
        String postfix = "/" + roleId + "?user_id=" + user_id;
        String link = "/announcements/listannouncement/" + resident_id + postfix;

        HTTPUtils.getInstance(getActivity()).setGetResponseListener(link, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                Log.v("ressponse", obj.toString(2));
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Announcement objects rather than generic maps.
                Type user = new TypeToken<ArrayList<Announcement>>() {
                }.getType();
                JSONArray array = obj.optJSONArray("data");
                announcements = gson.fromJson(array.toString(), user);

                // An empty result hides the list and shows the no-history view, but the adapter is
                // still created and attached below.
                if (announcements.isEmpty()) {
                    mBinding.listMenu.setVisibility(View.GONE);
                    mBinding.llNoHistory.setVisibility(View.VISIBLE);
                }
                inboxAnnouncementAdapter = new InboxAnnouncementAdapter(announcements);
                inboxAnnouncementAdapter.setClickListener((menu, isRead, position) -> {
                    if (!isRead) {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.new_frameLayout, new MyDetailAnnouncementFragment(menu, isInbox));
                        ft.addToBackStack(getClass().getName());
                        ft.commit();
                    }
                    // Runs for read and unread items alike, after any detail transaction has been
                    // committed.
                    updateRead(String.valueOf(menu.getId()), isRead, position);
                });
                mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                mBinding.listMenu.setAdapter(inboxAnnouncementAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    public void updateRead(String id, boolean isRead, int position) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String link = "/announcements/update-read-status/" + id + "?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity());

        HTTPUtils.getInstance(getActivity()).setPostResponseListener(link, headers, params, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                // A response counts as a fresh update only when it has a message other than the
                // already-updated text. The local row is marked and redrawn only when the adapter
                // passed isRead as true, so position must still index into announcements.
                if (obj.has("message") && !obj.optString("message").contains("Read at already been updated before")) {
                    if (isRead) {
                        announcements.get(position).setReadAt("read");
                        inboxAnnouncementAdapter.notifyItemChanged(position);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
