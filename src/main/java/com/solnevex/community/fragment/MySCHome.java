/*
 * Builds the security guard's home: the community name plus buttons that load guard screens
 * through HomeCommunity.home. The checkpoint button works differently from the others and starts a
 * locked-portrait QR scan instead of loading a fragment. On each resume the fragment hides the
 * activity's chat button and refreshes the unread count. Logout goes through a PIN screen rather
 * than a dialog.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.solnevex.community.R;
import com.solnevex.community.activities.CaptureActivityPortrait;
import com.solnevex.community.activities.HomeCommunity;


/**
 * Home of a security guard: the community name and one button for each guard screen.
 */
public class MySCHome extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_sc_home, container, false);
        HomeCommunity.currentPageView = "home";
        ((TextView) view.findViewById(R.id.txt_title)).setText(HomeCommunity.home.residenceName());

        view.findViewById(R.id.btn_sos_list).setOnClickListener(v -> HomeCommunity.home.loadFragment(new SOSFragment()));
        view.findViewById(R.id.btn_patrol).setOnClickListener(v -> HomeCommunity.home.loadFragment(new HousePatrolList()));
        view.findViewById(R.id.btn_checkpoint).setOnClickListener(v -> {
            // The scan result comes back to HomeCommunity, which opens the checkpoint form.
            HomeCommunity.qrcode_screen = "checkpoint";
            // The integrator is built on the host activity, so the scan result is delivered to
            // that activity and not to this fragment.
            IntentIntegrator integrator = new IntentIntegrator(getActivity());
            integrator.setOrientationLocked(true);
            // The custom capture activity is combined with the orientation lock so that the
            // scanner stays in portrait.
            integrator.setCaptureActivity(CaptureActivityPortrait.class);
            integrator.initiateScan();
        });
        view.findViewById(R.id.btn_parcel).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyParcels()));
        view.findViewById(R.id.btn_visitor).setOnClickListener(v ->
                HomeCommunity.home.loadFragment(PreBook.getIstance(HomeCommunity.home, false)));
        view.findViewById(R.id.btn_announcement).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyComtteeAnnouce()));
        view.findViewById(R.id.btn_notification).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyNotification()));
        view.findViewById(R.id.btn_profile).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyProfile()));
        // Guards log out through a PIN screen, not the dialog used on the manager home.
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> HomeCommunity.home.loadFragment(new MyLogoutPin()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards have no chat.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        // Still called even though the chat button is hidden.
        HomeCommunity.home.getUnreadMsg();
    }
}
