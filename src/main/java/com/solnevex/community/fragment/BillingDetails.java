/*
 * Shows one billing as two tabs, a billing view and a receipt view. Both get the id, residence
 * unit, notification flag and billing type passed to the constructor. The title bar leads to the
 * home screen when the fragment was opened from a notification, and otherwise to the billing pager
 * for the residence unit. The receipt tab cannot stay selected while HomeCommunity.paidCheck is
 * false. showAlertMsg is a separate static helper that shows a one-message dialog.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;

public class BillingDetails extends Fragment {

    private View view;
    private String id;
    String residenceUnitId;
    ViewPager viewFragment;
    TabLayout tabLayout;
    String billing_type;
    boolean isNotification = false;

    /**
     * Leaves id, residenceUnitId and billing_type null and isNotification false, and the tabs are
     * then built with those values.
     */
    public BillingDetails() {
    }

    public BillingDetails(String id, String residenceUnitId, boolean isNotification, String billing_type) {
        this.id = id;
        this.residenceUnitId = residenceUnitId;
        this.isNotification = isNotification;
        this.billing_type = billing_type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.billing_details, container, false);

        view.findViewById(R.id.bar_title).setOnClickListener(vw -> {
            try {
                if (isNotification) {
                    HomeCommunity.home.loadFragment(new MyHome());
                } else {
                    HomeCommunity.home.loadFragment(new MyBillingPager(residenceUnitId, "billing"));
                }
            } catch (Exception e) {
                // Reached when navigation through HomeCommunity.home throws, and pops the back
                // stack instead.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        viewFragment = view.findViewById(R.id.vp_view);
        tabLayout = view.findViewById(R.id.al_tab_layout);
        setupViewPager(viewFragment);

        return view;
    }

    /**
     * Both buttons only dismiss the dialog, and any exception while building or showing it is
     * printed and swallowed.
     */
    public static void showAlertMsg(Context mContext, String msg) {
        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_msg);
            ((TextView) dialog.findViewById(R.id.alert_msg)).setText(msg);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(vw -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.btn_submit).setOnClickListener(vw -> {
                dialog.dismiss();
            });
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the tab fragments to this fragment. The addFragment
        // order makes page 0 billing and page 1 receipt, and onPageSelected depends on that order.
        ViewPagerAdapter2 adapter = new ViewPagerAdapter2(getChildFragmentManager());
        final ViewBilling mView = new ViewBilling(id, residenceUnitId, isNotification, billing_type);
        final ViewReceipt vReceipt = new ViewReceipt(id, residenceUnitId, isNotification, billing_type);
        adapter.addFragment(mView, getString(R.string.billing));
        adapter.addFragment(vReceipt, getString(R.string.receipt));
        viewPager.setAdapter(adapter);

        // Runs after the adapter is set, so the tab layout gets a tab for each of the two pages.
        tabLayout.setupWithViewPager(viewPager);

        viewFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the receipt page while paidCheck is false shows a toast and moves back
                // to page 0, so the receipt is not left on screen in that state.
                if (i == 1 && !HomeCommunity.paidCheck) {
                    Toast.makeText(getContext(), "Receipt not available", Toast.LENGTH_LONG).show();
                    viewFragment.setCurrentItem(i-1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
