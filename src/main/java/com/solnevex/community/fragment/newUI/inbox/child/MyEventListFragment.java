/*
 * Shows the user's events for one role in a vertical list, taking its data from EventRepository
 * rather than from a direct request. The repository callback stores the events, builds the
 * adapter, switches to the empty-state view when nothing arrives and wires the clicks. Clicking an
 * unread item opens the event detail screen, and every click posts a read-status update; a
 * successful update marks the row as read. events and inboxEventAdapter stay null until that
 * callback runs, and updateRead depends on both.
 */
package com.solnevex.community.fragment.newUI.inbox.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.inbox.InboxEventAdapter;
import com.solnevex.community.databinding.NewInboxListFragmentLayoutBinding;
import com.solnevex.community.fragment.newUI.inbox.detail.MyDetailEventFragment;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.EventRepository;
import com.solnevex.community.model.repository.model.Event;
import com.solnevex.community.request.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEventListFragment extends Fragment {
    NewInboxListFragmentLayoutBinding mBinding;
    ArrayList<Event> events;
    String roleId;
    /**
     * Container id from the host, replaced by R.id.new_frameLayout when it is 0. Only the
     * constructors set it, because it is not stored in the arguments Bundle.
     */
    int layout_id;
    int resImage;
    InboxEventAdapter inboxEventAdapter;

    public MyEventListFragment() {
    }

    public MyEventListFragment(String roleId) {
        this.roleId = roleId;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        setArguments(args);
    }

    public MyEventListFragment(String roleId, int layout_id) {
        this.roleId = roleId;
        this.layout_id = layout_id;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        setArguments(args);
    }

    public MyEventListFragment(String roleId, int layout_id, int resImage) {
        this.roleId = roleId;
        this.layout_id = layout_id;
        this.resImage = resImage;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        args.putInt("resImage", resImage);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            roleId = getArguments().getString("roleId");
            // A missing "resImage" key reads as 0, which leaves the layout's own empty-state image
            // in place.
            resImage = getArguments().getInt("resImage");
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.new_inbox_list_fragment_layout, container, false);
        if (layout_id == 0) layout_id = R.id.new_frameLayout;
        if (resImage != 0) mBinding.imageNoList.setImageResource(resImage);
        // Alpha uses a 0 to 255 scale, so 127 draws the image at about half opacity.
        mBinding.imageNoList.setAlpha(127);
        getData();
        return mBinding.getRoot();
    }

    private void getData() {
        // The repository is requested with the activity and roleId. Its callback receives the
        // loaded list and does all the view setup, so the list stays unset until it fires.
        EventRepository.getInstance(getActivity(), roleId).setDataWrapper(eventsTmp -> {
            events = eventsTmp;
            inboxEventAdapter = new InboxEventAdapter(events);

            // An empty result swaps the list for the no-history view. The adapter is still created
            // and attached, so the click wiring below runs either way.
            if (events.isEmpty()) {
                mBinding.listMenu.setVisibility(View.GONE);
                mBinding.llNoHistory.setVisibility(View.VISIBLE);
            }

            inboxEventAdapter.setClickListener((menu, isRead, position) -> {
                if (!isRead) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.new_frameLayout, new MyDetailEventFragment(menu));
                    ft.addToBackStack(getClass().getName());
                    ft.commit();
                }
                // Called on every click, read or unread, after any detail transaction has been
                // committed.
                updateRead(String.valueOf(menu.getId()), isRead, position);
            });
            mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mBinding.listMenu.setAdapter(inboxEventAdapter);
        });
    }

    public void updateRead(String id, boolean isRead, int position) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // For event id "42" and user id "7", this posts to
        // "/events/update-read-status/42?user_id=7" with an empty form body and with the saved
        // bearer token and language as headers.
        String link = "/events/update-read-status/" + id + "?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity());

        HTTPUtils.getInstance(getActivity()).setPostResponseListener(link, headers, params, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                // Only a message other than the already-updated text counts as a new change. The
                // row is refreshed locally only when isRead was true.
                if (obj.has("message") && !obj.optString("message").contains("Read at already been updated before")) {
                    if (isRead) {
                        events.get(position).setReadAt("read");
                        inboxEventAdapter.notifyItemChanged(position);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
