/*
 * Shows a two-tab pager, announcements and votes, under a header whose controls depend on the
 * static DeviceInfo.isPropertyManager flag. For property managers it shows the title, parcel, chat
 * and logout controls and hides back. For everyone else it hides the header, parcel and chat, and
 * its back button loads MyHome. Logout goes through a confirmation dialog that blanks a few stored
 * values and switches to LoginCommunity.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;

import org.miriria.base.utils.JTools;

public class Communittee extends Fragment {

    View view;
    MainPagerAdapter adapterFragment;
    ViewPager viewFragment;
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.communittee, container, false);

        // Both views must be assigned before setupViewPager, because it attaches tabLayout to the
        // pager.
        viewFragment = view.findViewById(R.id.vp_view);
        tabLayout = view.findViewById(R.id.al_tab_layout);

        setupViewPager(viewFragment);

        if(DeviceInfo.isPropertyManager) {
            // Only the manager branch sets currentPageView; the other branch leaves it unchanged.
            HomeCommunity.currentPageView = "home";
            view.findViewById(R.id.layout_header).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.property_management);
            view.findViewById(R.id.btn_parcel).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_parcel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeCommunity.home.loadFragment(new MyParcels());
                }
            });
            view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
            view.findViewById(R.id.btn_back).setVisibility(View.GONE);
            view.findViewById(R.id.btn_chat).setVisibility(View.VISIBLE);

            view.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeCommunity.home.enterChat();
                }
            });
        }else {
            // Non-managers get the back button instead of the header, and chat is hidden.
            view.findViewById(R.id.btn_parcel).setVisibility(View.GONE);
            view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_header).setVisibility(View.GONE);
            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeCommunity.home.loadFragment(new MyHome());
                }
            });
            view.findViewById(R.id.btn_chat).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Cancel and No only dismiss the dialog. Yes blanks the username, avatar and HOME_17_ID, then
     * finishes this activity and starts LoginCommunity. Any Throwable thrown while building the
     * dialog is printed, and in that case the dialog is not shown.
     */
    public void showDialog(){
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_confirmation);

            ((TextView) dialog.findViewById(R.id.alert_msg)).setText(R.string.are_you_sure);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.findViewById(R.id.btn_no).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.findViewById(R.id.btn_yes).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only these three keys are blanked here; the user id, password and
                            // token stay in storage.
                            JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
                            JTools.saveData(DeviceInfo.CONST_AVATAR, "", getActivity());
                            JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), LoginCommunity.class));
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the tab pages are nested inside this fragment
        // rather than the activity.
        ViewPagerAdapter frg = new ViewPagerAdapter(getChildFragmentManager());
        MyComtteeAnnouce t1 = new MyComtteeAnnouce();
        // Pages are added in order, announcements first and then votes with a literal,
        // untranslated "Votes" title. setupWithViewPager then builds one tab per adapter page.
        frg.addFragment(t1, getString(R.string.announcement));

        MyVotes t2 = new MyVotes();
        frg.addFragment(t2,"Votes");

        viewPager.setAdapter(frg);
        tabLayout.setupWithViewPager(viewPager);
    }
}
