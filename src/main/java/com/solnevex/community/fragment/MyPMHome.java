/*
 * Builds the property manager's home from a layout of buttons, with the community name taken from
 * the shared HomeCommunity activity. Each button hands a new screen to
 * HomeCommunity.home.loadFragment, so the activity must already be set before this view is
 * created. On every resume the fragment shows the activity's chat button and refreshes the unread
 * count. Logout opens the activity's dialog, unlike the guard home, which opens a PIN screen.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;


/**
 * Home of a property manager: the community name and one button for each management screen.
 */
public class MyPMHome extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_pm_home, container, false);
        // Static page tag shared through HomeCommunity; the guard home writes the same value.
        HomeCommunity.currentPageView = "home";
        ((TextView) view.findViewById(R.id.txt_title)).setText(HomeCommunity.home.residenceName());

        view.findViewById(R.id.btn_announcement).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyComtteeAnnouce()));
        view.findViewById(R.id.btn_votes).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyVotes()));
        view.findViewById(R.id.btn_claim).setOnClickListener(v -> {
            // A static field keeps whatever an earlier screen left in it, so the tab index is set
            // to 0 before the fragment is created.
            MyFacilities2.tabid = 0;
            HomeCommunity.home.loadFragment(new MyFacilities2());
        });
        view.findViewById(R.id.btn_parcel).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyParcels()));
        view.findViewById(R.id.btn_visitor).setOnClickListener(v ->
                HomeCommunity.home.loadFragment(PreBook.getIstance(HomeCommunity.home, false)));
        view.findViewById(R.id.btn_property_approval).setOnClickListener(v -> HomeCommunity.home.loadFragment(new PropertyApproval()));
        view.findViewById(R.id.btn_user_approval).setOnClickListener(v -> HomeCommunity.home.loadFragment(new UserApproval()));
        view.findViewById(R.id.btn_patrol).setOnClickListener(v -> HomeCommunity.home.loadFragment(new HousePatrolList()));
        view.findViewById(R.id.btn_notification).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyNotification()));
        // Logout here only asks the activity to show its dialog and loads no screen.
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> HomeCommunity.home.showDialog());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chat button lives in the shared activity, and the guard home hides it, so it is
        // shown again on each resume rather than only once.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.VISIBLE);
        HomeCommunity.home.getUnreadMsg();
    }
}
